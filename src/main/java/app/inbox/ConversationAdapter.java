/*
 * Feeds the inbox list. Each row shows a conversation's avatars, title, latest-message preview,
 * time, and unread and muted marks, and rows can be multi-selected. Selection lives in a map from
 * conversation id to conversation. Toggling it updates a count and toolbar title on the owning
 * fragment and swaps the row's avatars for a placeholder; removing the last entry leaves selection
 * mode. The fragment's filter flags decide which empty-state text appears, and paging comes from
 * the LoadMoreAdapter base, which reads the list through getItems.
 */
package app.inbox;

import app.data.parse.SharedInstances;
import androidx.viewbinding.ViewBindings;
import app.data.parse.ViewStyler;
import app.session.AppHelper;
import app.session.GlobalData;
import app.session.LocaleHelper;
import app.expert.ActionClickListener3;
import app.expert.ConversationLongClickListener;
import app.expert.LoadMoreAdapter;
import app.expert.SelectionViewHolder;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.ui.list.SelectionListener;
import com.lornera.greenfly.R;
import kotlin.Lazy;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.model.graphql.Conversation;
import com.lornera.greenfly.model.graphql.ConversationMessage;
import com.lornera.greenfly.model.graphql.enums.ConversationType;
import com.lornera.greenfly.view.FontIcon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ConversationAdapter extends LoadMoreAdapter {
    public final FragmentActivity activity;
    public final MyMessagesFragment fragment;
    /**
     * Held by reference as passed in. The load callback appends pages to it and the swipe handler
     * removes rows through getItems, each followed by its own notify call.
     */
    public final List<Conversation> conversations;
    /**
     * Built once for the app locale and used only for messages sent today.
     */
    public final SimpleDateFormat timeFormat;
    /**
     * Keyed by conversation id, so a recycled row can tell on rebind whether its conversation is
     * selected.
     */
    public final HashMap<String, Conversation> selectedConversations;
    /**
     * Placeholder image shown in the single-avatar slot of every selected row.
     */
    public final ImageRequest placeholderRequest;

    public ConversationAdapter(MyMessagesFragment fragment, FragmentActivity activity, List conversations) {
        this.selectedConversations = new HashMap<>();
        this.fragment = fragment;
        this.activity = activity;
        this.conversations = conversations;
        // The empty view is shown here only when the adapter starts with no items. Later emptiness
        // relies on a separate showEmptyState call, as the swipe handler makes.
        if (conversations.size() == 0) {
            showEmptyState();
        }
        this.placeholderRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.conversation_avatar_placeholder).build();
        Lazy lazy = LocaleHelper.localeLazy;
        SharedInstances.getSharedInstance().getClass();
        Locale locale = LocaleHelper.getLocale(activity);
        // getBestDateTimePattern adapts the "h:mm aa" skeleton's field order and separators to the
        // locale.
        this.timeFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "h:mm aa"), locale);
    }

    @Override
    public final int getItemCount() {
        return this.conversations.size();
    }

    @Override
    public final List getItems() {
        return this.conversations;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        SelectionListener listener = ((SelectionViewHolder) holder).listener;
        Conversation conversation = this.conversations.get(position);
        ConversationMessage latestMessage = conversation.getLatestMessage();
        // -1 is the ARGB value 0xFFFFFFFF, opaque white.
        listener.rowLayout.setBackgroundColor(-1);
        bindIcons(listener, conversation);
        listener.titleText.setText(conversation.getTitle());
        if (latestMessage != null) {
            // A latest message without text gets an empty preview rather than an author prefix
            // with nothing after it.
            if (latestMessage.getText() == null) {
                listener.messageText.setText("");
            } else {
                StringBuilder sb = new StringBuilder();
                // The contact id is turned into a string to compare with the creator id. The
                // user's own messages get the localized "you" label, and anyone else's get their
                // name plus ": " before the text.
                if (String.valueOf(GlobalData.getInstance((Context) this.activity).getContactId()).equals(latestMessage.getCreator().getId())) {
                    sb.append(this.activity.getString(R.string.conversation_preview_you));
                } else {
                    sb.append(latestMessage.getCreator().getName());
                    sb.append(": ");
                }
                sb.append(latestMessage.getText());
                listener.messageText.setText(sb.toString());
            }
            Date sent = latestMessage.getSent();
            if (sent != null) {
                String[] labels = AppHelper.dateLabels;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sent);
                // A message from today shows its time, for example 3:05 PM. Older messages show
                // AppHelper's relative day label instead.
                if (AppHelper.isSameDay(calendar, Calendar.getInstance())) {
                    listener.dateText.setText(this.timeFormat.format(sent));
                } else {
                    listener.dateText.setText(AppHelper.relativeDayLabel(this.activity, sent));
                }
            } else {
                listener.dateText.setText("");
            }
            listener.dateText.setVisibility(View.VISIBLE);
        } else {
            // With no latest message the date is removed from layout entirely. Support
            // conversations show a welcome line in place of an empty preview.
            listener.titleText.setText(conversation.getTitle());
            if (conversation.getType() == ConversationType.SUPPORT) {
                listener.messageText.setText(this.activity.getResources().getString(R.string.conversation_support_welcome));
            } else {
                listener.messageText.setText("");
            }
            listener.dateText.setText("");
            listener.dateText.setVisibility(View.GONE);
        }
        if (conversation.getNewMessages()) {
            listener.unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so read and unread rows line
            // up.
            listener.unreadIndicator.setVisibility(View.INVISIBLE);
        }
        // 0 and 8 are View.VISIBLE and View.GONE.
        listener.mutedIcon.setVisibility(conversation.getMuted() ? 0 : 8);
        RelativeLayout row = listener.rowLayout;
        ViewStyler.applyStyle(row, -855310, -1);
        // Both listeners are rebuilt on every bind so they capture the conversation shown now, not
        // the one the recycled row held before.
        row.setOnClickListener(new ActionClickListener3(this, listener, conversation, 3));
        row.setOnLongClickListener(new ConversationLongClickListener(this, listener, conversation));
        View checkMark = listener.checkMark;
        // bindIcons has already set the check mark from the same selection map, so this reset and
        // recheck gives the same result.
        checkMark.setVisibility(View.GONE);
        if (this.selectedConversations.containsKey(conversation.getId())) {
            checkMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflated with no parent and attachToRoot false, so the row is not attached here and its
        // root layout params are not resolved against the list.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_conversation, (ViewGroup) null, false);
        // remembers which child lookup failed for the error message below
        int missingId = R.id.accountErrorText;
        TextView textView = (TextView) ViewBindings.findChildViewById(itemView, R.id.accountErrorText);
        if (textView != null) {
            missingId = R.id.conversationAvatarLayout;
            if (((RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.conversationAvatarLayout)) != null) {
                missingId = R.id.secondText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(itemView, R.id.secondText);
                if (textView2 != null) {
                    missingId = R.id.conversationContentLayout;
                    if (((RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.conversationContentLayout)) != null) {
                        missingId = R.id.conversationActionView;
                        View actionView = ViewBindings.findChildViewById(itemView, R.id.conversationActionView);
                        if (actionView != null) {
                            missingId = R.id.conversationIcon;
                            FontIcon fontIcon = (FontIcon) ViewBindings.findChildViewById(itemView, R.id.conversationIcon);
                            if (fontIcon != null) {
                                missingId = R.id.conversationAvatar1;
                                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(itemView, R.id.conversationAvatar1);
                                if (simpleDraweeView != null) {
                                    missingId = R.id.conversationAvatar2;
                                    SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) ViewBindings.findChildViewById(itemView, R.id.conversationAvatar2);
                                    if (simpleDraweeView2 != null) {
                                        missingId = R.id.conversationAvatar3;
                                        SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) ViewBindings.findChildViewById(itemView, R.id.conversationAvatar3);
                                        if (simpleDraweeView3 != null) {
                                            missingId = R.id.conversationMetaLayout;
                                            if (((RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.conversationMetaLayout)) != null) {
                                                missingId = R.id.conversationTextLayout;
                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.conversationTextLayout);
                                                if (relativeLayout != null) {
                                                    missingId = R.id.conversationRow;
                                                    if (((RelativeLayout) ViewBindings.findChildViewById(itemView, R.id.conversationRow)) != null) {
                                                        missingId = R.id.titleLabel;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(itemView, R.id.titleLabel);
                                                        if (textView3 != null) {
                                                            missingId = R.id.conversationStatusIcon;
                                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.conversationStatusIcon);
                                                            if (imageView != null) {
                                                                // The layout's root must be a LinearLayout; any
                                                                // other root type fails this cast.
                                                                LinearLayout root = (LinearLayout) itemView;
                                                                SelectionListener listener = new SelectionListener(root, textView, textView2, actionView, fontIcon, simpleDraweeView, simpleDraweeView2, simpleDraweeView3, relativeLayout, textView3, imageView);
                                                                SelectionViewHolder selectionViewHolder = new SelectionViewHolder(root);
                                                                selectionViewHolder.listener = listener;
                                                                return selectionViewHolder;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. Because missingId is set just before each lookup,
        // the message names the view that failed. For example, if conversationIcon is absent, the
        // text ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    /**
     * Chooses avatar slots by icon count. Two or more icons fill the top pair, using only the
     * first two, so five icons still show two. One icon fills the single slot, and none hides all
     * three slots. A selected row then overrides all of this with the placeholder.
     */
    public final void bindIcons(SelectionListener listener, Conversation conversation) {
        boolean rounded = true;
        if (conversation.getIcons().size() > 1) {
            listener.topAvatar.setController(AppHelper.buildImageRequest(conversation.getIcons().get(0)));
            listener.topRightAvatar.setController(AppHelper.buildImageRequest(conversation.getIcons().get(1)));
            listener.singleAvatar.setVisibility(View.GONE);
            listener.topAvatar.setVisibility(View.VISIBLE);
            listener.topRightAvatar.setVisibility(View.VISIBLE);
            // The rounding is applied only to the first avatar of the pair. It is a circle except
            // in support conversations, which keep corners of radius 4.
            RoundingParams rounding = RoundingParams.fromCornersRadius(4.0f);
            if (conversation.getType() == ConversationType.SUPPORT) {
                rounded = false;
            }
            rounding.setRoundAsCircle(rounded);
            listener.topAvatar.getHierarchy().setRoundingParams(rounding);
        } else if (conversation.getIcons().size() == 1) {
            listener.singleAvatar.setController(AppHelper.buildImageRequest(conversation.getIcons().get(0)));
            listener.singleAvatar.setVisibility(View.VISIBLE);
            listener.topAvatar.setVisibility(View.GONE);
            listener.topRightAvatar.setVisibility(View.GONE);
        } else {
            listener.singleAvatar.setVisibility(View.GONE);
            listener.topAvatar.setVisibility(View.GONE);
            listener.topRightAvatar.setVisibility(View.GONE);
        }
        // A selected row always shows the placeholder in the single slot and hides the pair,
        // whatever its icon count. The early return keeps the check mark visible.
        if (this.selectedConversations.containsKey(conversation.getId())) {
            listener.checkMark.setVisibility(View.VISIBLE);
            listener.singleAvatar.setImageRequest(this.placeholderRequest);
            listener.singleAvatar.setVisibility(View.VISIBLE);
            listener.topAvatar.setVisibility(View.GONE);
            listener.topRightAvatar.setVisibility(View.GONE);
            return;
        }
        listener.checkMark.setVisibility(View.GONE);
    }

    /**
     * Only ever makes the empty layout visible and picks its text; nothing in this adapter hides
     * it. Archived takes precedence over unread-only, so with both flags set the archived text is
     * shown.
     */
    public final void showEmptyState() {
        this.fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
        if (this.fragment.archived) {
            this.fragment.binding.emptyText.setText(R.string.conversations_empty_archived);
        } else if (this.fragment.unreadOnly) {
            this.fragment.binding.emptyText.setText(R.string.conversations_empty_unread);
        } else {
            this.fragment.binding.emptyText.setText(R.string.conversations_empty);
        }
    }

    /**
     * The count lives on the fragment and is formatted into the selected-count string for the
     * toolbar title. For example, selecting a third row builds the title from 3.
     */
    public final void updateSelectionCount(boolean selected) {
        if (selected) {
            this.fragment.selectedCount++;
        } else {
            this.fragment.selectedCount--;
        }
        this.fragment.binding.toolbar.setTitle((CharSequence) this.fragment.getString(R.string.conversations_selected_count, Integer.valueOf(this.fragment.selectedCount)));
    }

    /**
     * Flips one conversation's selection by id. Deselecting restores the row through bindIcons,
     * and removing the last entry ends selection mode in the fragment. Selecting applies by hand
     * the same placeholder look that bindIcons gives selected rows, so the two places must match.
     */
    public final void toggleSelection(SelectionListener listener, Conversation conversation) {
        String id = conversation.getId();
        if (this.selectedConversations.containsKey(id)) {
            this.selectedConversations.remove(id);
            updateSelectionCount(false);
            listener.checkMark.setVisibility(View.GONE);
            bindIcons(listener, conversation);
            if (this.selectedConversations.size() == 0) {
                this.fragment.resetSelection();
                return;
            }
            return;
        }
        this.selectedConversations.put(id, conversation);
        updateSelectionCount(true);
        listener.checkMark.setVisibility(View.VISIBLE);
        listener.singleAvatar.setVisibility(View.VISIBLE);
        listener.singleAvatar.setImageRequest(this.placeholderRequest);
        listener.topAvatar.setVisibility(View.GONE);
        listener.topRightAvatar.setVisibility(View.GONE);
    }

    /**
     * Finds the old entry with equals and puts the given object in its place, then redraws only
     * that row. If no equal entry is in the list, nothing changes.
     */
    public final void updateConversation(Conversation conversation) {
        if (this.conversations.contains(conversation)) {
            int idx = this.conversations.indexOf(conversation);
            this.conversations.set(idx, conversation);
            notifyItemChanged(idx);
        }
    }
}
