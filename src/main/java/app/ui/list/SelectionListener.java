package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.view.FontIcon;

/**
 * The views of one conversation row of the messages list (date, last message, selection check
 * mark, muted icon, one or two avatars, title, unread dot).
 */
public final class SelectionListener {
    public final LinearLayout root;
    public final TextView dateText;
    public final TextView messageText;
    public final View checkMark;
    public final FontIcon mutedIcon;
    public final SimpleDraweeView singleAvatar;
    public final SimpleDraweeView topAvatar;
    public final SimpleDraweeView topRightAvatar;
    public final RelativeLayout rowLayout;
    public final TextView titleText;
    public final ImageView unreadIndicator;

    public SelectionListener(LinearLayout root, TextView dateText, TextView messageText, View checkMark,
                             FontIcon mutedIcon, SimpleDraweeView singleAvatar, SimpleDraweeView topAvatar,
                             SimpleDraweeView topRightAvatar, RelativeLayout rowLayout, TextView titleText,
                             ImageView unreadIndicator) {
        this.root = root;
        this.dateText = dateText;
        this.messageText = messageText;
        this.checkMark = checkMark;
        this.mutedIcon = mutedIcon;
        this.singleAvatar = singleAvatar;
        this.topAvatar = topAvatar;
        this.topRightAvatar = topRightAvatar;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
        this.unreadIndicator = unreadIndicator;
    }
}
