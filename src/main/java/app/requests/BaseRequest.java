package app.requests;

/**
 * Base of the small request holders handed to dialog listeners (NotificationNagRequest); each
 * subclass carries its own values.
 */
public abstract class BaseRequest {
}
