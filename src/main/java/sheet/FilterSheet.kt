package sheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.dialogs.FilterChangeListener
import app.dialogs.JsonCallback
import app.filter.ui.BaseFilterView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject
import com.lornera.greenfly.model.filters.FilterInterface
import java.net.URLEncoder

/**
 * The filter dialog of a list screen: a bottom sheet with a title, an optional hint, the filter
 * views in the order they were added (or one content view), a button (reset all filters unless a
 * button listener is set) and OK. OK saves every filter's pending change and hands the filters'
 * combined JSON to [listener]; cancelling the sheet drops the pending changes. The sheet is built
 * on the first [show] and kept, so it reopens with its filters as they were.
 */
open class FilterSheet(@JvmField val context: Context, @JvmField val kind: Int) {
    var title: String? = null
    var hint: String? = null
    var button: String? = null
    var listener: JsonCallback? = null
    var onDismiss: DialogInterface.OnDismissListener? = null
    @JvmField
    var dialog: Dialog? = null
    var filtered = false
        private set

    private val filters = LinkedHashMap<String, BaseFilterView>()
    private var content: View? = null
    private var buttonListener: View.OnClickListener? = null
    private var buttonView: TextView? = null
    private var scrollView: ScrollView? = null

    fun addFilter(filter: BaseFilterView) {
        filters[filter.javaClass.name] = filter
        filter.addFilterListener(FilterChangeListener(this))
    }

    fun setContent(view: View) {
        content = view
    }

    fun setButtonListener(buttonListener: View.OnClickListener) {
        this.buttonListener = buttonListener
    }

    fun getFilter(name: String): BaseFilterView? = filters[name]

    fun getFilterView(name: String): BaseFilterView? = filters[name]

    /** Scrolls the sheet to the named filter. */
    fun openFilterView(name: String) {
        val filter = filters[name] ?: return
        scrollView?.post { scrollView?.smoothScrollTo(0, filter.top) }
    }

    fun setFiltered(filtered: Boolean) {
        this.filtered = filtered
        buttonView?.alpha = if (filtered) 1f else 0.5f
    }

    /** Whether any filter has a pending value other than its default. */
    fun hasActiveFilters(checkQuickFilters: Boolean): Boolean =
        filters.values.any { it.isFiltered(checkQuickFilters) }

    /**
     * The saved filters, and the content when it is one, as URL query parameters: each key of their
     * data with its value, URL-encoded and joined with '&'. Keys without a value are left out.
     */
    val params: String
        get() {
            val views = ArrayList<FilterInterface>(filters.values)
            (content as? FilterInterface)?.let { views.add(it) }
            val pairs = ArrayList<String>()
            for (view in views) {
                val data = view.data
                for (key in data.keys()) {
                    val value = data.opt(key)
                    if (value == null || value == JSONObject.NULL || value.toString() == "null") continue
                    pairs.add(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8"))
                }
            }
            return pairs.joinToString("&")
        }

    fun show() {
        val dialog = dialog ?: build()
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    private fun build(): Dialog {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)

        val header = LinearLayout(context)
        header.gravity = Gravity.CENTER_VERTICAL
        val titleView = TextView(context)
        titleView.text = title
        titleView.textSize = 18f
        header.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val resetView = TextView(context)
        resetView.text = button
        resetView.setPadding(padding, 0, padding, 0)
        resetView.visibility = if (button == null) View.GONE else View.VISIBLE
        buttonView = resetView
        header.addView(resetView)
        val okView = TextView(context)
        okView.setText(android.R.string.ok)
        header.addView(okView)
        root.addView(header)

        if (hint != null) {
            val hintView = TextView(context)
            hintView.text = hint
            root.addView(hintView)
        }

        val scroll = ScrollView(context)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        content?.let { list.addView(it) }
        for (filter in filters.values) {
            list.addView(filter)
        }
        scroll.addView(list)
        scrollView = scroll
        root.addView(scroll)

        val sheet = BottomSheetDialog(context)
        sheet.setContentView(root)
        sheet.setOnCancelListener {
            for (filter in filters.values) {
                filter.cancelChanges()
            }
            listener?.canceled()
        }
        sheet.setOnDismissListener { onDismiss?.onDismiss(it) }
        resetView.setOnClickListener { view ->
            val custom = buttonListener
            if (custom != null) {
                custom.onClick(view)
            } else {
                for (filter in filters.values) {
                    filter.reset()
                }
                listener?.reset()
            }
        }
        okView.setOnClickListener {
            val json = JSONObject()
            for (filter in filters.values) {
                filter.saveChanges()
                val data = filter.data
                for (key in data.keys()) {
                    json.put(key, data.get(key))
                }
            }
            listener?.onJson(json)
            sheet.dismiss()
        }
        setFiltered(filtered)
        dialog = sheet
        return sheet
    }
}
