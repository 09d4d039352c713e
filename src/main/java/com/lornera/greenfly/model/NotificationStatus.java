package com.lornera.greenfly.model;

import java.io.Serializable;

/**
 * One notification channel's status in the notificationStatus reply; the app only carries it.
 */
public class NotificationStatus implements Serializable {
}
