/*
 * Long-press listener for a chat message row that hands the row's holder, message and position,
 * all captured at construction, to MessagesAdapter.showLongPressMenu.
 */
package app.expert;

import android.view.View;

import com.lornera.greenfly.model.messaging.Message;

public final class MessageLongClickListener implements View.OnLongClickListener
{
    public final int mode;
    public final MessagesAdapter handler;
    public final ChatMessageViewHolder holder;
    public final Message message;
    public final int position;

    public MessageLongClickListener(final MessagesAdapter handler, final ChatMessageViewHolder holder, final Message message, final int position, final int mode) {
        this.mode = mode;
        this.handler = handler;
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View view) {
        this.handler.showLongPressMenu(this.holder, this.message, this.position);
        // Returning true consumes the long press so no click is delivered afterwards.
        return true;
    }
}
