/*
 * Inflates the notification info layout and binds its views into a RequestListBinding, failing
 * fast if an expected child is absent. The constructor looks up the views in a fixed order: first
 * text, icon, second text, third text. It stops at the first one that is missing and throws a
 * NullPointerException that names it.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.work.RequestListBinding;
import com.lornera.greenfly.R;

public final class NotificationDialogHolder {
    public final RequestListBinding binding;
    public final Context context;

    public NotificationDialogHolder(Context context) {
        this.context = context;
        // Inflated with no parent and not attached, which leaves placement to whoever uses
        // binding.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notification_info, null, false);
        // Tracks the id of the view being checked, for the error message.
        int missingId = R.id.firstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.firstText);
        if (firstText != null) {
            // The layout root must be a RelativeLayout; any other root type throws
            // ClassCastException here.
            RelativeLayout root = (RelativeLayout) view;
            missingId = R.id.dialogIcon;
            // The icon is only checked for presence and is not kept in the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.dialogIcon) != null) {
                missingId = R.id.secondText;
                TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.secondText);
                if (secondText != null) {
                    missingId = R.id.thirdText;
                    TextView thirdText = (TextView) ViewBindings.findChildViewById(view, R.id.thirdText);
                    if (thirdText != null) {
                        this.binding = new RequestListBinding(root, firstText, secondText, thirdText);
                        return;
                    }
                }
            }
        }
        // Example: if firstText and the icon exist but secondText does not, missingId is
        // R.id.secondText, and its resource name ends the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
