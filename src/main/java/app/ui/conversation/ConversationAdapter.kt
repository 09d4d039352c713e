package app.ui.conversation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.expert2.RequestCardView
import app.expert2.RequestListView

/**
 * The list adapter whose rows come from the view or activity that owns it; [kind] says which list.
 * Kind 11: the request cards of a RequestListView, one RequestCardView per request, sharing the
 * list's callback.
 */
class ConversationAdapter(@JvmField val kind: Int, @JvmField val owner: Any) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CardHolder(val card: RequestCardView) : RecyclerView.ViewHolder(card)

    override fun getItemCount(): Int = when (kind) {
        11 -> (owner as RequestListView).requests.size
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CardHolder(RequestCardView(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listView = owner as RequestListView
        val card = (holder as CardHolder).card
        card.request = listView.requests[position]
        card.callback = listView.callback
        // A lone card spans the screen; with more, each has the fixed width so the next one shows.
        card.setupCardSize(listView.requests.size)
    }
}
