/*
 * Restores a chat row's white background when a popup window or popup menu over it closes; the two
 * dismiss callbacks run the same code.
 */
package app.expert;

import android.graphics.Color;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupMenu;

public final class PopupDismissListener implements PopupWindow.OnDismissListener, PopupMenu.OnDismissListener {

    public final ChatMessageViewHolder holder;

    public final MessagesAdapter adapter;

    public PopupDismissListener(MessagesAdapter messagesAdapter, ChatMessageViewHolder chatMessageViewHolder) {
        this.adapter = messagesAdapter;
        this.holder = chatMessageViewHolder;
    }

    @Override  // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        MessagesAdapter messagesAdapter = this.adapter;
        ChatMessageViewHolder chatMessageViewHolder = this.holder;
        // getClass() only makes a null adapter throw; the adapter is otherwise unused.
        messagesAdapter.getClass();
        chatMessageViewHolder.layout.setBackgroundColor(Color.WHITE);
    }

    @Override  // androidx.appcompat.widget.PopupMenu.OnDismissListener
    public final void onDismiss(PopupMenu menu) {
        // The menu argument is ignored.
        onDismiss();
    }
}
