package app.ui.conversation

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.model.UserChip
import com.lornera.greenfly.model.graphql.ConversationSearchResult
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.GroupMembersActivity
import app.expert2.RequestCardView
import app.expert2.RequestListView

/**
 * The list adapter whose rows come from the view or activity that owns it; [kind] says which list.
 * Kind 11: the request cards of a RequestListView, one RequestCardView per request, sharing the
 * list's callback. Kind 3: the search results of ComposeMessageActivity; a person becomes a
 * recipient chip, a conversation opens. Kind 6: the members of GroupMembersActivity's group, one name a row.
 */
class ConversationAdapter(@JvmField val kind: Int, @JvmField val owner: Any) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CardHolder(val card: RequestCardView) : RecyclerView.ViewHolder(card)
    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = when (kind) {
        11 -> (owner as RequestListView).requests.size
        3 -> (owner as ComposeMessageActivity).items.size
        6 -> (owner as GroupMembersActivity).members.size
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (kind) {
        3, 6 -> RowHolder(TextView(parent.context).apply { textSize = 16f; setPadding(48, 32, 48, 32) })
        else -> CardHolder(RequestCardView(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (kind == 6) {
            (holder as RowHolder).text.text = (owner as GroupMembersActivity).members[position].selectableName
            return
        }
        if (kind == 3) {
            val activity = owner as ComposeMessageActivity
            val result = activity.items[position] as ConversationSearchResult
            val user = result.user
            val row = (holder as RowHolder).text
            row.text = user?.name ?: result.conversation?.title
            row.setOnClickListener {
                if (user != null) activity.binding.chipsInput.addChip(UserChip(user.id, user.name, null, ""))
                else activity.openConversation(result.conversation)
            }
            return
        }
        val listView = owner as RequestListView
        val card = (holder as CardHolder).card
        card.request = listView.requests[position]
        card.callback = listView.callback
        // A lone card spans the screen; with more, each has the fixed width so the next one shows.
        card.setupCardSize(listView.requests.size)
    }
}
