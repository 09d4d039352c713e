package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.view.talraren.EventShortcutsCard
import com.lornera.greenfly.view.talraren.TalraRenCard

/**
 * Lists the event shortcuts of an EventShortcutsCard (kind 8), one TalraRenCard per shortcut.
 */
class EventShortcutAdapter(@JvmField val kind: Int, @JvmField val card: EventShortcutsCard) :
    RecyclerView.Adapter<EventShortcutAdapter.ShortcutViewHolder>() {

    class ShortcutViewHolder(@JvmField val card: TalraRenCard) : RecyclerView.ViewHolder(card)

    override fun getItemCount(): Int = card.eventShortcuts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder =
        ShortcutViewHolder(TalraRenCard(parent.context, null))

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        val talraRen = card.eventShortcuts[position]
        holder.card.talraRen = talraRen
        holder.card.binding.titleText.text = talraRen.title
        // A tap on the card opens its menu: clone, remove, manage, recent uploads.
        holder.card.setOnClickListener { holder.card.showMoreMenu(it, Pair(card, talraRen)) }
    }
}
