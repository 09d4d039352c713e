package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.messaging.ConversationDetailsParserBean;
import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.model.graphql.enums.ConversationType;

import java.util.ArrayList;

import app.expert.ConversationClickListener;
import app.expert.EditTextWatcher;
import app.expert.MultiTypeViewHolder;
import app.expert.MuteToggleListener;
import app.ui.handlers.ConversationDetailsAdapter;

/**
 * The rows of a conversation's details screen: a thread's title, the members (tap to add people),
 * the mute and archive switches, and, for a conversation that is not a thread yet, the convert to
 * thread action; a thread can be left. The subclass fills in the conversation, its company and its members.
 */
public abstract class ConversationDetailsBaseAdapter extends RecyclerView.Adapter<MultiTypeViewHolder> {
    public static final int ROW_TITLE = 0;
    public static final int ROW_MEMBERS = 1;
    public static final int ROW_MUTE = 2;
    public static final int ROW_ARCHIVE = 3;
    public static final int ROW_CONVERT = 4;
    public static final int ROW_LEAVE = 5;

    public Context context;
    public Conversation conversation;
    public ConversationDetailsParserBean.Company company;
    public ArrayList<ConversationDetailsParserBean.User> users;
    public boolean isDirectMessage;
    public boolean isThread;
    /** Set once the thread title has been edited, so that edit is tracked only once. */
    public boolean showAllMembers;
    public final ArrayList<Integer> items = new ArrayList<>();

    /**
     * Reads the conversation type and rebuilds the rows for it.
     */
    public final void initConversationFlags() {
        isDirectMessage = conversation.getType() == ConversationType.DIRECT_MESSAGE;
        isThread = conversation.getType() == ConversationType.THREAD;
        updateItems();
    }

    /**
     * Rebuilds the rows from the current conversation; the caller notifies the list.
     */
    public final void updateItems() {
        isThread = conversation.getType() == ConversationType.THREAD;
        items.clear();
        if (isThread) {
            items.add(ROW_TITLE);
        }
        items.add(ROW_MEMBERS);
        items.add(ROW_MUTE);
        items.add(ROW_ARCHIVE);
        if (isDirectMessage) {
            items.add(ROW_CONVERT);
        }
        if (isThread) {
            items.add(ROW_LEAVE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View types are those of MultiTypeViewHolder: 4 an input, 1 the members, 3 a switch, 0 an
     * action.
     */
    @Override
    public int getItemViewType(int position) {
        switch (items.get(position)) {
            case ROW_TITLE:
                return 4;
            case ROW_MEMBERS:
                return 1;
            case ROW_CONVERT:
            case ROW_LEAVE:
                return 0;
            default:
                return 3;
        }
    }

    @Override
    public MultiTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_detail, parent, false);
        // One layout serves every type; the views of the other types are hidden.
        view.findViewById(R.id.avatarPrimary).setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.platformLogo).setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.toggleSwitch).setVisibility(viewType == 3 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.multiInput).setVisibility(viewType == 4 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.inputLayout).setVisibility(View.GONE);
        view.findViewById(R.id.hintText).setVisibility(viewType == 2 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.multiActionText).setVisibility(viewType == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.multiTitleText).setVisibility(viewType == 4 || viewType == 0 ? View.GONE : View.VISIBLE);
        return new MultiTypeViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MultiTypeViewHolder holder, int position) {
        ConversationDetailsAdapter adapter = (ConversationDetailsAdapter) this;
        switch (items.get(position)) {
            case ROW_TITLE:
                Object previousWatcher = holder.input.getTag(R.id.multiInput);
                if (previousWatcher instanceof EditTextWatcher) {
                    holder.input.removeTextChangedListener((EditTextWatcher) previousWatcher);
                }
                holder.input.setText(conversation.getTitle());
                EditTextWatcher titleWatcher = new EditTextWatcher(adapter, holder);
                holder.input.addTextChangedListener(titleWatcher);
                holder.input.setTag(R.id.multiInput, titleWatcher);
                return;
            case ROW_MEMBERS:
                int count = users != null ? users.size() : 0;
                holder.titleText.setText(context.getString(R.string.view_group_members, String.valueOf(count)));
                // People are added to threads and group messages; the support conversation keeps
                // its members.
                if (conversation.getType() != ConversationType.SUPPORT) {
                    holder.container.setOnClickListener(new ConversationClickListener(adapter, 0));
                }
                return;
            case ROW_MUTE:
                holder.titleText.setText(R.string.conversation_detail_mute);
                holder.toggle.setOnCheckedChangeListener(null);
                holder.toggle.setChecked(conversation.getMuted());
                holder.toggle.setOnCheckedChangeListener(new MuteToggleListener(adapter, 0));
                return;
            case ROW_ARCHIVE:
                holder.titleText.setText(R.string.conversation_detail_archive);
                holder.toggle.setOnCheckedChangeListener(null);
                holder.toggle.setChecked(conversation.getArchived());
                holder.toggle.setOnCheckedChangeListener(new MuteToggleListener(adapter, 1));
                return;
            case ROW_LEAVE:
                holder.actionText.setText(R.string.conversation_detail_leave);
                holder.container.setOnClickListener(new ConversationClickListener(adapter, 2));
                return;
            default:
                holder.actionText.setText(R.string.conversation_detail_convert);
                holder.container.setOnClickListener(new ConversationClickListener(adapter, 1));
        }
    }
}
