/*
 * Handles taps on the inbox toolbar controls, and the mode fixed at construction decides the
 * action. Mode 0 opens the filter menu, mode 1 the edit menu and mode 2 starts composing; any
 * other value clears the fragment's selection. Both menus pass their item clicks to an
 * InboxMenuListener built with the same mode. They read and write filter and away-message state
 * kept on the fragment.
 */
package app.inbox;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.UserCompany;
import com.lornera.greenfly.model.graphql.Company;
import com.lornera.greenfly.model.graphql.enums.CompanyPermission;
import com.lornera.greenfly.view.activity.SelectChannelActivity;

import analytics.AppController;
import app.session.UnifiedChannelUtil;
import core.common.tools.logging.Logger;
import app.util.StringFormatter;

import java.util.Locale;

public final class ConversationActionClickListener implements View.OnClickListener {
    public final int mode;
    public final MyMessagesFragment fragment;

    public ConversationActionClickListener(MyMessagesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = mode;
        MyMessagesFragment owner = fragment;
        switch (action) {
            case 0:
                owner.getClass();
                AppController.getInstance().trackEvent("Expert: Messages - Tap to Filter Messages");
                PopupMenu popupMenu = new PopupMenu(owner.requireContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_conversation_actions, popupMenu.getMenu());
                // Item 0 starts visible only while the fragment's loading flag is set, and the
                // branches below can override that. For example, with archived set, item 0 is
                // hidden even while loading and item 2 is shown. Item 1 keeps whatever visibility
                // the menu resource gives it.
                popupMenu.getMenu().getItem(0).setVisible(owner.loading);
                if (owner.archived) {
                    popupMenu.getMenu().getItem(0).setVisible(false);
                    popupMenu.getMenu().getItem(2).setVisible(true);
                } else if (owner.unreadOnly) {
                    popupMenu.getMenu().getItem(1).setVisible(false);
                    popupMenu.getMenu().getItem(2).setVisible(true);
                } else {
                    popupMenu.getMenu().getItem(2).setVisible(false);
                }
                // Mode 0 tells the shared menu listener that these are filter choices rather than
                // edit choices.
                popupMenu.setOnMenuItemClickListener(new InboxMenuListener(owner, popupMenu, 0));
                popupMenu.show();
                return;
            case 1:
                owner.getClass();
                AppController.getInstance().trackEvent("Expert: Messages - Tap to Edit");
                PopupMenu popupMenu2 = new PopupMenu(owner.requireContext(), view);
                popupMenu2.getMenuInflater().inflate(R.menu.menu_conversation_more, popupMenu2.getMenu());
                // Item 1 appears only when the user's company grants MANAGE_MESSAGING. In that
                // case the fragment's away-message fields are refreshed from that company before
                // the menu opens.
                MenuItem findItem = popupMenu2.getMenu().getItem(1);
                UserCompany userCompany = UnifiedChannelUtil.userCompany;
                Company company = userCompany != null ? userCompany.getCompany() : null;
                boolean showAwayItem;
                if (company != null && company.hasCompanyPermission(CompanyPermission.MANAGE_MESSAGING)) {
                    owner.supportThreadNoticeEnabled = company.getSupportThreadNoticeEnabled();
                    owner.supportThreadNoticeMessage = company.getSupportThreadNoticeMessage();
                    Locale locale = Locale.ENGLISH;
                    Logger.log("u0", "Away message: enabled=" + owner.supportThreadNoticeEnabled + ", message=" + owner.supportThreadNoticeMessage);
                    showAwayItem = true;
                } else {
                    showAwayItem = false;
                }
                findItem.setVisible(showAwayItem);
                // This reads the fragment field only when the permission check above passed, since
                // it may still be set from an earlier open.
                if (showAwayItem && owner.supportThreadNoticeEnabled) {
                    findItem.setTitle(R.string.conversation_menu_support_notice_off);
                } else {
                    // Item 2 stays only while a permitted company has the notice enabled. In every
                    // other case it is hidden.
                    popupMenu2.getMenu().getItem(2).setVisible(false);
                }
                popupMenu2.setOnMenuItemClickListener(new InboxMenuListener(owner, popupMenu2, 1));
                popupMenu2.show();
                return;
            case 2:
                owner.getClass();
                AppController.getInstance().trackEvent("Expert: Messages - Compose Message");
                // The compose target is chosen in this order: the company already selected, then
                // the user's only company when exactly one is attached. Otherwise a channel picker
                // opens, and its result comes back through the fragment's composeLauncher.
                Company company2 = UnifiedChannelUtil.selectedCompany;
                if (company2 != null) {
                    owner.openCompose(company2);
                    return;
                } else if (UnifiedChannelUtil.userCompany != null && UnifiedChannelUtil.userCompany.companyCount() == 1 && UnifiedChannelUtil.userCompany.firstCompany() != null) {
                    owner.openCompose(UnifiedChannelUtil.userCompany.firstCompany());
                    return;
                } else {
                    owner.initialized = true;
                    AppController.getInstance().trackEvent("Expert: Messages - Tap to Filter", StringFormatter.mapOf("type", "channel"));
                    Intent intent = new Intent(owner.getActivity(), SelectChannelActivity.class);
                    intent.setFlags(603979776);
                    owner.composeLauncher.launch(intent);
                    return;
                }
            // Any mode outside 0 to 2 leaves selection mode.
            default:
                owner.resetSelection();
                return;
        }
    }
}
