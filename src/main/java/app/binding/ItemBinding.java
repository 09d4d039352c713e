package app.binding;

import com.lornera.greenfly.model.SimpleCallback;
import com.lornera.greenfly.view.activity.ShareRequestDetailActivity;

/**
 * Listener of the notification nag dialog: onComplete when the nag closes or is not shown,
 * notifyClicked when its button is tapped. Kind 21: a share request screen, which then runs its
 * dismiss callback and reloads the request.
 */
public final class ItemBinding {
    public final int kind;
    public final Object target;
    public final Object callback;

    public ItemBinding(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    public void onComplete() {
        if (kind == 21) {
            ((SimpleCallback) callback).execute();
            ((ShareRequestDetailActivity) target).loadShareRequest(true);
        }
    }

    public void notifyClicked() {
        onComplete();
    }
}
