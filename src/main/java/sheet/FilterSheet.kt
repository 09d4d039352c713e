package sheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.dialogs.JsonCallback
import app.filter.ui.BaseFilterView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lornera.greenfly.R
import org.json.JSONObject

/**
 * The filter dialog of a list screen (gallery, library, activity feed): a bottom sheet with a
 * title, the filter views in the order they were added, a reset button and Done. Done saves every
 * filter and hands their data, merged into one JSON object keyed by filter, to the listener;
 * closing the sheet otherwise drops the pending changes. The sheet is built once and shown again
 * with its filters' state.
 */
open class FilterSheet(@JvmField val context: Context, @JvmField val kind: Int) {
    @JvmField var title: String? = null
    @JvmField var hint: String? = null
    /** The label of the reset button; the button is left out without one. */
    @JvmField var button: String? = null
    @JvmField var listener: JsonCallback? = null
    @JvmField var onDismiss: DialogInterface.OnDismissListener? = null
    @JvmField var dialog: Dialog? = null
    /** Whether the screen's list is filtered, as last set after the filters changed. */
    @JvmField var filtered = false
    val filters = ArrayList<BaseFilterView>()
    private var applied = false
    private var scrollView: ScrollView? = null

    fun addFilter(filter: BaseFilterView) {
        filters.add(filter)
    }

    /** The added filter of that class name, or null. */
    fun getFilter(name: String): BaseFilterView? = filters.firstOrNull { it.javaClass.name == name }

    fun getFilterView(name: String): BaseFilterView? = getFilter(name)

    /** Scrolls the sheet to the filter of that class name, e.g. after its picker returned. */
    fun openFilterView(name: String) {
        val filter = getFilter(name) ?: return
        scrollView?.post { scrollView?.smoothScrollTo(0, filter.top) }
    }

    fun setFiltered(filtered: Boolean) {
        this.filtered = filtered
    }

    fun hasActiveFilters(checkQuickFilters: Boolean): Boolean = filters.any { it.isFiltered(checkQuickFilters) }

    fun show() {
        val sheet = dialog ?: build()
        applied = false
        sheet.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    private fun build(): Dialog {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        title?.let {
            val titleView = TextView(context)
            titleView.text = it
            titleView.textSize = 20f
            content.addView(titleView)
        }
        hint?.let {
            val hintView = TextView(context)
            hintView.text = it
            content.addView(hintView)
        }
        for (filter in filters) {
            (filter.parent as ViewGroup?)?.removeView(filter)
            content.addView(filter, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.END
        button?.let {
            val reset = Button(context)
            reset.text = it
            reset.setOnClickListener { resetFilters() }
            buttons.addView(reset)
        }
        val done = Button(context)
        done.setText(R.string.filter_sheet_done)
        done.setOnClickListener { apply() }
        buttons.addView(done)
        content.addView(buttons)
        val scroll = ScrollView(context)
        scroll.addView(content)
        scrollView = scroll

        val sheet = BottomSheetDialog(context)
        sheet.setContentView(scroll)
        sheet.setOnDismissListener { dialogInterface ->
            // Closing without Done keeps the filters as they were saved.
            if (!applied) {
                filters.forEach { it.cancelChanges() }
                listener?.canceled()
            }
            onDismiss?.onDismiss(dialogInterface)
        }
        dialog = sheet
        return sheet
    }

    private fun resetFilters() {
        filters.forEach { it.reset() }
        listener?.reset()
    }

    private fun apply() {
        val data = JSONObject()
        for (filter in filters) {
            filter.saveChanges()
            val filterData = filter.getData()
            for (key in filterData.keys()) {
                data.put(key, filterData.get(key))
            }
        }
        applied = true
        setFiltered(hasActiveFilters(true))
        listener?.onJson(data)
        dialog?.dismiss()
    }
}
