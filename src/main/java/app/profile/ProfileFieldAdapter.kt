/*
 * Binds a ProfileView's matched fields to RecyclerView rows, one row per entry of matchedFields.
 * Each row shows the label and chosen option of the stored value whose field id matches, plus two
 * marker views that reflect how the field's condition chains to another matched field.
 * onCreateViewHolder checks the inflated layout for each required child before it builds the
 * binding. onBindViewHolder reads profileView's lists on every bind, so they must be filled before
 * the adapter is notified.
 */
package app.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.filter.ScopeType
import app.ui.dialog.ActionModeBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue

/**
 * Holds no rows of its own: the item count and every bound row are read live from profileView, so
 * changing its lists needs a notify call before the rows refresh.
 */
class ProfileFieldAdapter(val profileView: ProfileView) : RecyclerView.Adapter<ProfileFieldHolder>() {

    override fun getItemCount(): Int {
        return profileView.matchedFields.size
    }

    override fun onBindViewHolder(holder: ProfileFieldHolder, position: Int) {
        val field = profileView.matchedFields[position]
        // This is a linear search on each bind, and the first value whose field id equals this
        // row's field id wins; later duplicates are ignored.
        var value = profileView.values.firstOrNull { it.field?.id == field.id }

        // With no stored value, an empty CompanyUserFieldValue is bound instead, so the text lines
        // below need no null check on value itself.
        if (value == null) {
            value = CompanyUserFieldValue()
        }

        // Both texts come from the value rather than from field, so even the label depends on the
        // value's own field reference.
        val binding = holder.binding
        (binding.label as TextView).text = value.field?.label
        val optionText = value.option?.value
        (binding.value as TextView).text = optionText

        // Both markers are hidden first on every bind because holders are recycled; without this,
        // a row could keep a marker shown for an earlier field.
        val divider1 = binding.divider1 as View
        divider1.visibility = View.GONE
        val divider2 = binding.divider2 as View
        divider2.visibility = View.GONE

        // Fields with a non-role condition show the first marker; the second one
        // shows when the field they depend on has a field condition itself.
        if (field.condition != null && field.condition!!.type != ScopeType.ROLE) {
            divider1.visibility = View.VISIBLE

            val conditionFieldId = field.condition?.field?.id
            // The parent is searched only among matchedFields; if the condition's field is absent
            // there, parentField is null and the second marker stays hidden.
            val parentField = profileView.matchedFields.firstOrNull { it.id == conditionFieldId }
            if (parentField?.condition?.type == ScopeType.FIELD) {
                divider2.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileFieldHolder {
        // The row is inflated against parent with attachToRoot false, because RecyclerView
        // attaches the row itself.
        val inflater = LayoutInflater.from(profileView.context)
        val view = inflater.inflate(R.layout.profile_field_item, parent, false)

        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.label
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)

        // Children are checked in the order label, divider1, divider2, value, and missingId moves
        // forward before each lookup, so the exception names the first absent one; a layout
        // lacking divider2 fails with that id's resource name.
        if (label != null) {
            // The layout root must be a LinearLayout; any other root type throws
            // ClassCastException here.
            val container = view as LinearLayout
            missingId = R.id.divider1
            val divider1 = ViewBindings.findChildViewById<View>(view, R.id.divider1)

            if (divider1 != null) {
                missingId = R.id.divider2
                val divider2 = ViewBindings.findChildViewById<View>(view, R.id.divider2)

                if (divider2 != null) {
                    missingId = R.id.value
                    val value = ViewBindings.findChildViewById<TextView>(view, R.id.value)

                    if (value != null) {
                        val binding = ActionModeBinding(container, label, divider1, divider2, value)
                        val holder = ProfileFieldHolder(container)
                        holder.binding = binding
                        return holder
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
