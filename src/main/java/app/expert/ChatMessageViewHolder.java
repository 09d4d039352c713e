/*
 * Holds the views of one chat row; the constructor leaves every field null, so whoever builds the
 * holder must assign them. PopupDismissListener resets the layout's background through this
 * holder.
 */
package app.expert;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lornera.greenfly.view.custom.ChatAvatar;
import com.lornera.greenfly.view.custom.ChatDate;
import com.lornera.greenfly.view.custom.ChatEmbed;
import com.lornera.greenfly.view.custom.ChatMessage;

public final class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public RelativeLayout layout;
    public ChatEmbed embed;
    public ChatDate dateView;
    public ChatAvatar avatar;
    public ChatMessage message;
    public View spacer;

    public ChatMessageViewHolder(View view) {
        super(view);
    }
}
