/*
 * Shows each entry of the activity's visibleFields as a row. Each row has a label, the chosen
 * option or a placeholder, and a red error state for required fields listed in invalidFieldIds.
 * Fields that depend on another field also get connector layouts. The list is read live from the
 * activity, so the item count and binding see the same list. Tapping a row's spinner hands the
 * field, activity, row binding and current value to ActionClickListener.
 */
package app.ui.handlers

import app.profile.ActionClickListener
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue
import com.lornera.greenfly.view.activity.EditProfileActivity
import app.filter.ScopeType
import app.fragments.MyActivityFragmentBinding

class EditProfileFieldAdapter(private val activity: EditProfileActivity) :
    RecyclerView.Adapter<AssetItemViewHolder>() {

    override fun onBindViewHolder(holder: AssetItemViewHolder, position: Int) {
        val fieldHolder = holder
        val newBinding = fieldHolder.binding
        val selected = activity.visibleFields
        val field = selected[position]
        // If no value is stored, this falls back to a fresh value that is not in userFieldValues.
        // Its option is null, which is the case DialogClickHandler treats as new and appends.
        val userFieldValue = activity.userFieldValues.find { it.field?.id == field.id }
            ?: CompanyUserFieldValue()

        newBinding.fieldLabel.text = field.label
        val win = newBinding.fieldError
        // Rows are recycled, so the error text and plain background are reset on every bind before
        // the required check may turn them red.
        win.setVisibility(View.GONE)
        var drawable: Drawable? =
            activity.getDrawable(R.drawable.custom_spinner_states)
        newBinding.fieldSpinner.background = drawable
        if (field.required) {
            newBinding.fieldLabel.text =
                activity.getString(R.string.custom_field_required, field.label)
            if (activity.invalidFieldIds.contains(field.id)) {
                drawable = activity.getDrawable(
                    R.drawable.custom_spinner_states_red
                )
                newBinding.fieldSpinner.background = drawable
                win.setVisibility(View.VISIBLE)
            }
        }
        newBinding.fieldValue.text =
            userFieldValue.option?.value ?: activity.getString(R.string.custom_field_placeholder)
        // handle visibility of root field layout
        newBinding.conditionLayout.visibility = View.GONE
        newBinding.nestedConditionLayout.visibility = View.GONE
        // Only FIELD conditions get a connector. If this field's parent is itself
        // FIELD-conditioned, the nested layout shows and the top line hides. For example, if C
        // depends on B and B depends on A, C's row shows the nested layout and B's row shows the
        // top line. A parent missing from visibleFields counts as unconditioned.
        if (field.condition != null) {
            if (field.condition!!.type == ScopeType.FIELD) {
                newBinding.conditionLayout.visibility = View.VISIBLE
                val dependsOnField = selected.find {
                    it.id == field.condition?.field?.id
                }
                val topLine = newBinding.topLine
                if (dependsOnField?.condition != null) {
                    if (dependsOnField!!.condition!!.type == ScopeType.FIELD) {
                        newBinding.nestedConditionLayout.visibility = View.VISIBLE
                        topLine.visibility = View.GONE
                    } else {
                        topLine.visibility = View.VISIBLE
                    }
                } else {
                    topLine.visibility = View.VISIBLE
                }
            }
        }
        newBinding.fieldSpinner.setOnClickListener(
            ActionClickListener(field, activity, newBinding, userFieldValue, 1)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetItemViewHolder {
        // Inflate the custom layout
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_my_activity, parent, false)

        // Create a binding object for the view
        val binding = MyActivityFragmentBinding.bind(view)

        // Return a new AssetItemViewHolder
        return AssetItemViewHolder(view).also { it.binding = binding }
    }

    override fun getItemCount(): Int {
        val selected = activity.visibleFields
        val count = selected.size
        return count
    }
}
