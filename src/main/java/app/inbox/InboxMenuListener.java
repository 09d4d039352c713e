package app.inbox;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * The messages tab's popup menus, told apart by menu: 0 is the filter menu (archived, unread only,
 * all), 1 the edit menu (select, support notices on or off).
 */
public final class InboxMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MyMessagesFragment fragment;
    public final PopupMenu popupMenu;
    public final int menu;

    public InboxMenuListener(MyMessagesFragment fragment, PopupMenu popupMenu, int menu) {
        this.fragment = fragment;
        this.popupMenu = popupMenu;
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int index = -1;
        for (int i = 0; i < this.popupMenu.getMenu().size(); i++) {
            if (this.popupMenu.getMenu().getItem(i) == item) {
                index = i;
            }
        }
        if (this.menu == 0) {
            if (index < 0) {
                return false;
            }
            this.fragment.archived = index == 0;
            this.fragment.unreadOnly = index == 1;
            this.fragment.refresh();
            return true;
        }
        switch (index) {
            case 0:
                this.fragment.startSelection();
                return true;
            case 1:
                String message = this.fragment.supportThreadNoticeMessage;
                this.fragment.setSupportThreadNotice(message == null ? "" : message, this.fragment.supportThreadNoticeEnabled);
                return true;
            default:
                return false;
        }
    }
}
