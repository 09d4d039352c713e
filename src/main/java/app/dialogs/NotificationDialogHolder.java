package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.work2.RequestListBinding;

/**
 * Inflates the notification dialog layout and checks that every required view is present.
 */
public final class NotificationDialogHolder {
    public final RequestListBinding binding;
    public final Context context;

    public NotificationDialogHolder(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(2131558577, null, false);
        // Tracks the id of the view being checked, for the error message.
        int missingId = 2131362316;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131362316);
        if (firstText != null) {
            // The root view is cast, not searched for; the layout must have a RelativeLayout at
            // its root.
            RelativeLayout root = (RelativeLayout) view;
            missingId = 2131362473;
            // The image is only checked for presence and is not kept in the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, 2131362473) != null) {
                missingId = 2131362670;
                TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131362670);
                if (secondText != null) {
                    missingId = 2131362780;
                    TextView thirdText = (TextView) ViewBindings.findChildViewById(view, 2131362780);
                    if (thirdText != null) {
                        this.binding = new RequestListBinding(root, firstText, secondText, thirdText);
                        return;
                    }
                }
            }
        }
        // The id is turned into its resource name so the error message is readable.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
