/*
 * Reacts to invite-code validation for one of three screens, stored as mode by the constructor
 * used: 0 for MainActivity, 1 for MyChannelsActivity, 2 for PendingApprovalActivity. On success,
 * the main screen starts its refresh spinner and fetches companies from page 1. The channels
 * screen reloads its companies, and the pending-approval screen rechecks approval status with
 * true. Dismissal acts only in mode 2, where it clears that screen's invitePending flag.
 */
package app.ui.handlers;

import android.content.Context;

import app.dialogs.EntryPoint;
import app.dialogs.InviteCodeDialog;

import com.lornera.greenfly.control.GSmoothProgressBar;
import com.lornera.greenfly.model.Company;
import com.lornera.greenfly.model.ValidCode;
import com.lornera.greenfly.view.activity.MainActivity;
import com.lornera.greenfly.view.activity.MyChannelsActivity;
import com.lornera.greenfly.view.activity.PendingApprovalActivity;

import app.session.UnifiedChannelUtil;
import app.expert.ChooserClickListener;

public final class ValidationCallback extends InviteCodeDialog {

    /**
     * Cast back to the owner's concrete type according to mode, so both fields must always be set
     * by the same constructor.
     */
    public final ReskinBaseActivity target;
    public final int mode;

    public ValidationCallback(MyChannelsActivity owner, EntryPoint activity, String previousCode, GSmoothProgressBar busyControl) {
        super(owner, activity, previousCode, busyControl);
        this.mode = 1;
        this.target = owner;
    }

    public ValidationCallback(PendingApprovalActivity owner, PendingApprovalActivity context, EntryPoint activity, GSmoothProgressBar busyControl) {
        // No previous code is passed on this path.
        super(context, activity, null, busyControl);
        this.mode = 2;
        this.target = owner;
    }

    public ValidationCallback(MainActivity owner, Context context, EntryPoint activity, String previousCode) {
        // No progress bar is passed on this path.
        super(context, activity, previousCode, null);
        this.mode = 0;
        this.target = owner;
    }

    @Override
    public void onDismiss() {
        switch (mode) {
            case 2: ((PendingApprovalActivity) target).invitePending = false;
        }
    }

    @Override
    public final void onValidated(ValidCode validCode, Company company) {

        switch (mode) {
            case 0:
                final MainActivity context = (MainActivity) target;
                context.swipeRefresh.setRefreshing(true);
                UnifiedChannelUtil instance = UnifiedChannelUtil.getInstance(context);
                // Fetches page 1 with no filter and hands the result to a ChooserClickListener
                // built with this callback and the shared instance.
                instance.fetchCompanies(null, 1, new ChooserClickListener(11, this, instance));
                break;
            case 1:
                ((MyChannelsActivity) target).loadCompanies();
                break;
            case 2:
                ((PendingApprovalActivity) target).checkApprovalStatus(true);
                break;
        }
    }
}
