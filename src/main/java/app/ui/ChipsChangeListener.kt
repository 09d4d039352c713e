package app.ui

import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.pchmn.materialchips.ChipsInput
import com.pchmn.materialchips.model.ChipInterface

/**
 * Changes of a chips field; kind 1: the recipients of a new message, whose conversations are
 * searched again on every change.
 */
class ChipsChangeListener(private val kind: Int, private val target: Any) : ChipsInput.ChipsListener {
    override fun onChipAdded(chip: ChipInterface, newSize: Int) {
        changed(null)
    }

    override fun onChipRemoved(chip: ChipInterface, newSize: Int) {
        changed(null)
    }

    override fun onTextChanged(text: CharSequence?) {
        changed(text?.toString()?.trim()?.ifEmpty { null })
    }

    private fun changed(query: String?) {
        when (kind) {
            1 -> {
                val activity = target as ComposeMessageActivity
                activity.updateSubmitState()
                activity.searchConversations(1, query)
            }
        }
    }
}
