package app.work;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the request list (view_request_list), of the notification nag dialog
 * (dialog_notification_info), of the date sort filter and of the invite code screen, which share this class.
 */
public final class RequestListBinding implements ViewBinding {
    public ViewGroup root;
    public RecyclerView recyclerView;
    public TextView pendingCountText;
    public TextView emptyView;
    public LinearLayout emptyContainer;
    public RelativeLayout rootView;
    public TextView closeButton;
    public TextView messageText;
    public TextView actionButton;
    public LinearLayout firstLayout;
    public TextView firstLabel;
    public LinearLayout secondLayout;
    public TextView secondLabel;
    public View inviteCode;
    public View clearIcon;
    public View progressBar;
    public View submitButton;

    public RequestListBinding() {
    }

    public RequestListBinding(RecyclerView recyclerView, TextView pendingCountText, TextView emptyView, LinearLayout emptyContainer) {
        this.recyclerView = recyclerView;
        this.pendingCountText = pendingCountText;
        this.emptyView = emptyView;
        this.emptyContainer = emptyContainer;
        this.root = (ViewGroup) recyclerView.getParent();
    }

    public RequestListBinding(RelativeLayout root, TextView closeButton, TextView messageText, TextView actionButton) {
        this.root = (ViewGroup) root;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.actionButton = actionButton;
        this.rootView = root;
    }

    public RequestListBinding(RelativeLayout root, LinearLayout firstLayout, TextView firstLabel, LinearLayout secondLayout, TextView secondLabel) {
        this.root = (ViewGroup) root;
        this.firstLayout = firstLayout;
        this.firstLabel = firstLabel;
        this.secondLayout = secondLayout;
        this.secondLabel = secondLabel;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
