/*
 * Bundles a nag type, an ordered parameter map and an ItemBinding listener into one request object
 * with final fields; it adds no behavior of its own to BaseRequest.
 */
package app.session;

import com.lornera.greenfly.model.NotificationNag;

import app.binding.ItemBinding;
import app.requests.BaseRequest;

import java.util.LinkedHashMap;

public final class NotificationNagRequest extends BaseRequest {
    public final NotificationNag.Type type;
    public final LinkedHashMap params;
    public final ItemBinding listener;

    public NotificationNagRequest(NotificationNag.Type type, LinkedHashMap params, ItemBinding listener) {
        this.type = type;
        this.params = params;
        this.listener = listener;
    }
}
