/*
 * Lets direct-message and thread rows in the inbox be swiped away, which archives them. The
 * movement flags decide which rows may move. onSwiped removes the row, shows the empty state if it
 * was the last one, and calls the fragment's archive helper with a MessageMenuListener holding the
 * conversation, adapter and old position. onChildDraw paints a colored band and an icon under the
 * moving row.
 */
package app.inbox;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.model.graphql.enums.ConversationType;
import com.lornera.greenfly.view.activity.MyApplication;

import app.expert.MessageMenuListener;

public final class ConversationSwipeCallback extends ItemTouchHelper.Callback {
    public final MyMessagesFragment fragment;
    /**
     * Loaded once from the application instance when the callback is built, then reused on every
     * frame.
     */
    public final Drawable icon = MyApplication.instance.getDrawable(R.drawable.swipe_left_icon);
    public final ColorDrawable background = new ColorDrawable(MyApplication.instance.getColor(R.color.primary_blue));

    public ConversationSwipeCallback(MyMessagesFragment myMessagesFragment) {
        this.fragment = myMessagesFragment;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows are never dragged.
        return false;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // -1 is RecyclerView.NO_POSITION, meaning the row has no current adapter position; such
        // rows get no flags.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition == -1) {
            return 0;
        }
        Conversation conversation = (Conversation) ((ConversationAdapter) this.fragment.binding.recyclerView.getAdapter()).getItems().get(adapterPosition);
        // Swiping is off while the selection view is not GONE or the static selecting flag is set,
        // and for every conversation type other than DIRECT_MESSAGE and THREAD.
        if (this.fragment.selectionView.getVisibility() == 8 && !MyMessagesFragment.selecting && (conversation.getType() == ConversationType.DIRECT_MESSAGE || conversation.getType() == ConversationType.THREAD)) {
            // Swipes in both directions (3084); other rows return 0, so they cannot be swiped.
            return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }
        return 0;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        if (this.fragment.binding.recyclerView.getAdapter() != null) {
            ConversationAdapter conversationAdapter = (ConversationAdapter) this.fragment.binding.recyclerView.getAdapter();
            // Read before removal so the archive call below still has the conversation and its old
            // position.
            Conversation conversation = (Conversation) conversationAdapter.getItems().get(adapterPosition);
            if (adapterPosition < conversationAdapter.getItems().size()) {
                conversationAdapter.getItems().remove(adapterPosition);
                conversationAdapter.notifyItemRemoved(adapterPosition);
            }
            // Removing the last row shows the empty view at once, without waiting for the archive
            // request.
            if (conversationAdapter.getItems().size() == 0) {
                conversationAdapter.showEmptyState();
            }
            MyMessagesFragment.archiveConversation(this.fragment.getActivity(), conversation, this.fragment.selectionView, new MessageMenuListener(this, conversation, conversationAdapter, adapterPosition, 1));
        }
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        View view = holder.itemView;
        // The vertical gap that centers the icon is reused as its inset from the side. For
        // example, a 100 px row with a 40 px icon gives 30, so the icon spans top+30 to top+70 and
        // sits 30 px in from the uncovered edge.
        int height = (view.getHeight() - this.icon.getIntrinsicHeight()) / 2;
        int top = view.getTop() + ((view.getHeight() - this.icon.getIntrinsicHeight()) / 2);
        int intrinsicHeight = this.icon.getIntrinsicHeight() + top;
        // A right swipe, with positive dX, uncovers the left edge, so the band runs from the row's
        // left to left plus dX. A left swipe mirrors this from the right edge.
        if (dX > 0.0f) {
            this.icon.setBounds(view.getLeft() + height, top, view.getLeft() + height + this.icon.getIntrinsicWidth(), intrinsicHeight);
            this.background.setBounds(view.getLeft(), view.getTop(), view.getLeft() + ((int) dX), view.getBottom());
        } else if (dX < 0.0f) {
            this.icon.setBounds((view.getRight() - height) - this.icon.getIntrinsicWidth(), top, view.getRight() - height, intrinsicHeight);
            this.background.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
        } else {
            // With no offset the background and icon are made zero-sized so nothing from an
            // earlier frame remains.
            this.icon.setBounds(0, 0, 0, 0);
            this.background.setBounds(0, 0, 0, 0);
        }
        // The background is drawn first so the icon stays on top of it.
        this.background.draw(canvas);
        this.icon.draw(canvas);
    }
}
