/*
 * Lets the user pick one Category from a single-choice dialog and shows the pick in a row with a
 * clear control. Two values are kept: unsavedCategory drives the display, while category holds
 * what was last saved. saveChanges copies unsaved to saved, and cancelChanges copies saved back to
 * unsaved. reset and cancelChanges both end in updateViews, which redraws the row, rebuilds
 * selectDialog and notifies the listeners.
 */
package app.filter.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.handlers.DialogClickListener
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.Category
import com.lornera.greenfly.view.FontIcon
import com.google.gson.Gson
import androidx.viewbinding.ViewBindings
import org.json.JSONException
import org.json.JSONObject

class CategoryFilterView(context: Context) : BaseFilterView(context, null, 0, 0) {
    val views: Views
    /**
     * Assigned by updateViews, which init calls, so it is set before any click can show it. It is
     * replaced on each redraw.
     */
    lateinit var selectDialog: AlertDialog
    @JvmField
    var category: Category? = null
    @JvmField
    var unsavedCategory: Category? = null

    init {
        val top = LayoutInflater.from(context).inflate(R.layout.category_filter, this, false)
        addView(top)
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + top.resources.getResourceName(id))
        // The icon and the label are only required to be present
        ViewBindings.findChildViewById(top, R.id.icon) as FontIcon? ?: throw missingView(R.id.icon)
        val clear = ViewBindings.findChildViewById(top, R.id.clear) as TextView? ?: throw missingView(R.id.clear)
        ViewBindings.findChildViewById(top, R.id.label) as TextView? ?: throw missingView(R.id.label)
        val value = ViewBindings.findChildViewById(top, R.id.value) as TextView? ?: throw missingView(R.id.value)
        val valueWrapper = ViewBindings.findChildViewById(top, R.id.value_wrapper) as RelativeLayout? ?: throw missingView(R.id.value_wrapper)
        views = Views(valueWrapper, clear, value)
        // Type 0 on the value row opens the dialog, and type 1 on clear resets the selection.
        valueWrapper.setOnClickListener(CategoryClickListener(this, 0))
        clear.setOnClickListener(CategoryClickListener(this, 1))
        // Needed here so selectDialog is initialised. The listener list is still empty at this
        // point, so nobody is notified.
        updateViews()
    }

    override fun reset() {
        unsavedCategory = null
        updateViews()
    }

    /**
     * Does not redraw, because the row already shows the unsaved value, which now equals the saved
     * one.
     */
    override fun saveChanges() {
        category = unsavedCategory
    }

    override fun cancelChanges() {
        unsavedCategory = category
        updateViews()
    }

    @Throws(JSONException::class)
    override fun getData(): JSONObject {
        val jsonObject = JSONObject()
        val serializer = Gson()
        jsonObject.put(CategoryFilterView::class.java.getName(), serializer.toJson(category))
        return jsonObject
    }

    override fun isFiltered(unsaved: Boolean): Boolean {
        return if (unsaved) {
            unsavedCategory != null
        } else {
            category != null
        }
    }

    class Views(val valueWrapper: RelativeLayout, val clear: TextView, val value: TextView)

    fun updateViews() {
        /**
         * The text colour starts at the placeholder value and is switched when a category is set.
         * The clear control is hidden unless there is something to clear.
         */
        var textColor = -0x535354
        views.clear.setVisibility(View.GONE)
        val value = views.value
        value.setText(context.getString(R.string.select_category))
        value.setTextColor(textColor)
        if (unsavedCategory != null) {
            textColor = -0x1000000
            views.clear.setVisibility(View.VISIBLE)
            value.setText(context.getString(unsavedCategory!!.nameId))
            value.setTextColor(textColor)
        }
        /**
         * Dialog labels follow Category.entries order, so a list position matches the enum ordinal
         * used for preselection. For example, the third entry has ordinal 2.
         */
        val strings = java.util.ArrayList<String>()
        for (category in Category.entries) {
            val text: String = context.getString(category.nameId)
            strings.add(text)
        }
        val builder = AlertDialog.Builder(context, R.style.FilterDialogTheme)
        builder.setTitle(R.string.choose_category)
        val stringAdapter = ArrayAdapter(context, R.layout.alert_dialog_single_choice_item, R.id.list_item, strings)
        // The unsaved category is preselected, or item 0 when there is none. Selections go through
        // DialogClickListener with code 5 back to this view.
        builder.setSingleChoiceItems(stringAdapter, unsavedCategory?.ordinal ?: 0, DialogClickListener(5, this))
        selectDialog = builder.create()
        notifyFilterChanged()
    }
}
