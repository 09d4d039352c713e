/*
 * Lists the chips followed by one trailing row for the text input field. Binding fills each chip
 * view and wires its delete and click listeners. removeChipAt takes a chip out, tells every
 * listener registered on chipsInput, and then redraws the whole list. chipsInput, context and
 * chips must be assigned before the adapter is used.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chips.ChipItem
import app.chips.views.ChipInputField
import core.common.tools.logging.Logger
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.pchmn.materialchips.ChipsInput
import java.util.ArrayList
import java.util.Collections

/**
 * Adapter that shows the chips followed by the input field.
 */
class ChipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val className = ChipAdapter::class.java.toString()
    }

    /**
     * Supplies the chip view for new rows, the m0 flag that enables chip clicks, and the listener
     * list s0.
     */
    lateinit var chipsInput: ChipsInput
    var recyclerView: RecyclerView? = null
    lateinit var context: Context
    lateinit var chips: ArrayList<ChipItem>
    var hint: String? = null
    /**
     * Must be non-null before the trailing row is created or bound, because those paths use !!.
     */
    var inputField: ChipInputField? = null

    override fun getItemId(position: Int): Long {
        return chips[position].hashCode().toLong()
    }

    /**
     * The position just past the last chip is the field (type 0). With 3 chips, positions 0–2 are
     * chips and 3 is the field.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == chips.size) {
            0
        } else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == 0) {
            TitleTextWatcher(inputField!!)
        } else TalraRenUpdateService(chipsInput.chipView)
    }

    /**
     * The extra row is the field, so an empty chip list still shows it.
     */
    override fun getItemCount(): Int {
        return chips.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (position == chips.size) {
            // The hint shows only while there are no chips.
            if (chips.size == 0) {
                inputField!!.hint = hint
            }
            val params = inputField!!.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                inputField!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            } else {
                inputField!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
            inputField!!.layoutParams = params
            // Registers a GlobalLayoutListener each time this row is bound.
            inputField!!.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(0, this))
        } else if (itemCount > 1) {
            val talraRenUpdateService = holder as TalraRenUpdateService
            val chip = chips[position]
            talraRenUpdateService.chipView.chipItem = chip
            talraRenUpdateService.chipView.label = chip.label
            talraRenUpdateService.chipView.avatarUri =
                talraRenUpdateService.chipView.chipItem.avatarUri
            talraRenUpdateService.chipView.avatarDrawable =
                talraRenUpdateService.chipView.chipItem.avatarDrawable
            talraRenUpdateService.chipView.refresh()
            // Each listener keeps the position it was bound at. Mode 0 deletes; mode 1 handles
            // clicks and is attached only when m0 is set.
            talraRenUpdateService.chipView.setOnDeleteClicked(CancelListener(this, position, 0))
            if (chipsInput.m0) {
                talraRenUpdateService.chipView
                    .setOnChipClicked(CancelListener(this, position, 1))
            }
        }
    }

    /**
     * Method to remove an entire chip
     *
     * @param position of the chip
     */
    fun removeChipAt(position: Int) {
        // The chip is kept before removal so that listeners can match it.
        val chip = chips[position]

        chips.removeAt(position)
        val chipsLength = chips.size
        for (listener in chipsInput.s0) {
            when (listener.type) {
                0 -> {
                    val panel = listener.target as ContentCallback
                    for (c in panel.allChips) {
                        // On the first match, the chip goes back into both selected and pending,
                        // each list is re-sorted, and the panel refreshes.
                        if (c == chip) {
                            panel.selectedChips.add(chip)
                            panel.pendingChips.add(chip)
                            Collections.sort(panel.selectedChips, panel.comparator)
                            Collections.sort(panel.pendingChips, panel.comparator)
                            panel.refresh()
                            break
                        }
                    }
                }

                else -> {
                    // Any listener type other than 0 is cast to the compose screen, which logs the
                    // remaining count and reruns its search.
                    val activity = listener.target as ComposeMessageActivity
                    Logger.log(activity.tag10, "chip removed, $chipsLength")
                    activity.searchConversations(1, null)
                }
            }
        }
        if (chips.size == 0) {
            inputField!!.hint = hint
        }
        // A full refresh rebinds every row, which renews the positions held by the listeners.
        notifyDataSetChanged()

    }
}
