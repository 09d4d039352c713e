/*
 * Lets the user pick one ActivityFilterEventType from a single-choice dialog, using the same saved
 * and unsaved scheme as the category filter and reusing its Views holder. setEventType, reset and
 * cancelChanges each end in updateViews, which redraws the row, rebuilds selectDialog and notifies
 * the listeners. saveChanges and cancelChanges move the value between the two fields.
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
import com.lornera.greenfly.model.graphql.enums.ActivityFilterEventType
import com.lornera.greenfly.view.FontIcon
import com.google.gson.Gson
import androidx.viewbinding.ViewBindings
import org.json.JSONException
import org.json.JSONObject

class EventTypeFilterView(context: Context) : BaseFilterView(context, null, 0, 0) {
    val views: CategoryFilterView.Views
    /**
     * Assigned by updateViews during init and replaced on each redraw.
     */
    lateinit var selectDialog: AlertDialog
    @JvmField
    var eventType: ActivityFilterEventType? = null
    @JvmField
    var unsavedEventType: ActivityFilterEventType? = null

    init {
        val top = LayoutInflater.from(context).inflate(R.layout.activity_filter_event_type, this, false)
        addView(top)
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + top.resources.getResourceName(id))
        // The icon and the label are only required to be present
        ViewBindings.findChildViewById(top, R.id.icon) as FontIcon? ?: throw missingView(R.id.icon)
        val clear = ViewBindings.findChildViewById(top, R.id.clear) as TextView? ?: throw missingView(R.id.clear)
        ViewBindings.findChildViewById(top, R.id.label) as TextView? ?: throw missingView(R.id.label)
        val value = ViewBindings.findChildViewById(top, R.id.value) as TextView? ?: throw missingView(R.id.value)
        val valueWrapper = ViewBindings.findChildViewById(top, R.id.value_wrapper) as RelativeLayout? ?: throw missingView(R.id.value_wrapper)
        views = CategoryFilterView.Views(valueWrapper, clear, value)
        // Click type 0 is wired to the value row, and type 1 is wired to clear.
        valueWrapper.setOnClickListener(ActivityTypeClickListener(this, 0))
        clear.setOnClickListener(ActivityTypeClickListener(this, 1))
        updateViews()
    }

    /**
     * Sets the saved and unsaved values together, so isFiltered gives the same answer for both
     * until the user edits. After an edit, cancelChanges returns to this value.
     */
    fun setEventType(activityFilterEventType: ActivityFilterEventType) {
        this.eventType = activityFilterEventType
        unsavedEventType = activityFilterEventType
        updateViews()
    }

    override fun reset() {
        unsavedEventType = null
        updateViews()
    }

    override fun saveChanges() {
        // No redraw is needed, since the row already shows the unsaved value.
        eventType = unsavedEventType
    }

    override fun cancelChanges() {
        unsavedEventType = eventType
        updateViews()
    }

    @Throws(JSONException::class)
    override fun getData(): JSONObject {
        val jsonObject = JSONObject()
        val serializer = Gson()
        // Unlike the other filters, the key is the enum's class name rather than this view's class
        // name. Only the saved value is serialised.
        jsonObject.put(ActivityFilterEventType::class.java.getName(), serializer.toJson(eventType))
        return jsonObject
    }

    override fun isFiltered(unsaved: Boolean): Boolean {
        return if (unsaved) {
            unsavedEventType != null
        } else {
            eventType != null
        }
    }

    fun updateViews() {
        // Unlike the category row, the text colour is left unchanged here; only the label text and
        // the clear visibility change.
        views.clear.setVisibility(View.GONE)
        val value = views.value
        value.setText(context.getString(R.string.select_event_type))
        if (unsavedEventType != null) {
            views.clear.setVisibility(View.VISIBLE)
            value.setText(context.getString(unsavedEventType!!.nameId))
        }
        val strings = java.util.ArrayList<String>()
        // Labels follow values() order, so a list index equals an ordinal. For example, a value
        // with ordinal 1 is preselected as the second item.
        for (eventType in ActivityFilterEventType.values()) {
            val text: String = context.getString(eventType.nameId)
            strings.add(text)
        }
        val builder = AlertDialog.Builder(context, R.style.FilterDialogTheme)
        builder.setTitle(R.string.select_event_type)
        // The unsaved value is preselected, or item 0 when there is none. Picks are routed
        // through DialogClickListener with code 4 back to this view.
        builder.setSingleChoiceItems(ArrayAdapter(context, R.layout.alert_dialog_single_choice_item, R.id.list_item, strings), unsavedEventType?.ordinal ?: 0, DialogClickListener(4, this))
        selectDialog = builder.create()
        notifyFilterChanged()
    }
}
