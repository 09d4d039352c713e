package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import analytics.AppController
import app.progress.ProgressBinding
import app.share.ShareOptionsDialogHolder
import app.text.Contact
import app.ui.handlers.CountryCodeAdapter
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.CountryBean
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.BulkEditNotesActivity
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.CountryCodeActivity
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.CreateTagActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.custom.SearchBar
import com.lornera.greenfly.view.custom.request.RequestInstructions
import com.lornera.greenfly.view.custom.request.ShareInstructions
import java.util.Locale

/**
 * One watcher serving many screens; mode selects which cast of target applies, so a mismatched
 * pair throws ClassCastException on the first edit:
 * 3 SearchBar, 4 BulkEditNotesActivity, 5 ComposeMessageActivity, 6 CountryCodeActivity (in
 * onTextChanged), 7 CreateGalleryActivity, 8 CreateTagActivity, 11 MediaSubmitterActivity,
 * 12 PreLoginActivity, 13 SelectBaseActivity, 14 RequestInstructions, 15 and above
 * ShareInstructions; mode -1 runs the function given to the one-argument constructor.
 */
class FormTextWatcher(
    val mode: Int,
    val target: Any,
) : TextWatcher {

    /**
     * A watcher that only hands each edited text to [afterChange].
     */
    constructor(afterChange: (Editable) -> Unit) : this(-1, afterChange)

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            -1 -> (target as (Editable) -> Unit)(editable)

            // Mode 6 does its work in onTextChanged instead.
            6 -> {}

            3 -> {
                // The search bar's action (clear) icon shows only while there is text.
                val bar = target as SearchBar
                (bar.binding.primary as FontIcon).visibility =
                    if (editable.toString() != "") View.VISIBLE else View.GONE
            }

            4 -> {
                val activity = target as BulkEditNotesActivity
                activity.invalidateOptionsMenu()
                // Only shows the label once notes exist; it is never hidden here when the text is
                // cleared.
                if (activity.binding.editField.text.isNotEmpty()) {
                    activity.binding.nameText.visibility = View.VISIBLE
                }
            }

            5 -> (target as ComposeMessageActivity).updateSubmitState()

            7 -> {
                val activity = target as CreateGalleryActivity
                // Whitespace-only input counts as empty, so "  " keeps the controls disabled.
                activity.setShareControlsEnabled(activity.binding.galleryNameEditText.text.toString().trim().isNotEmpty())
            }

            8 -> {
                val activity = target as CreateTagActivity
                activity.setSubmitEnabled((activity.binding.etTag as EditText).text.toString().trim().isNotEmpty())
            }

            11 -> {
                val activity = target as MediaSubmitterActivity
                val binding = activity.binding
                val currentLength = editable.length
                val max = activity.maxDescriptionLength
                // Over the limit the counter shows "- " and the excess in the error colour;
                // otherwise the characters left in the normal hint colour.
                if (currentLength > max) {
                    binding.descriptionText.text = "- " + activity.getString(R.string.count_remaining_format, currentLength - max)
                    binding.descriptionText.setTextColor(activity.resources.getColor(R.color.status_green, activity.theme))
                } else {
                    binding.descriptionText.text = activity.getString(R.string.count_remaining_format, max - currentLength)
                    // -6381922 is a packed ARGB int for the normal hint colour.
                    binding.descriptionText.setTextColor(-6381922)
                }
                // The stored description is trimmed even though the length count above is not.
                activity.currentSubmit?.setDescription(editable.toString().trim())
                activity.updateSubmitButton()
                activity.validateMedia()
            }

            12 -> {
                val activity = target as PreLoginActivity
                activity.binding.clearIcon.visibility =
                    if (editable.toString().trim().isEmpty()) View.GONE else View.VISIBLE
            }

            13 -> {
                // Zero-length text counts as empty; each tab then gets null as its query.
                val empty = editable.length == 0
                val activity = target as SelectBaseActivity
                activity.setSearchIconVisible(!empty)
                for (tab in activity.tabs) {
                    if (empty) {
                        tab.getData(null)
                    } else {
                        tab.getData(editable.toString())
                    }
                }
                // Runs after every tab has been given the new query.
                activity.filterTabsBySearch()
            }

            14 -> {
                // Validation runs only when the request screen is listening.
                val holder: ShareOptionsDialogHolder? = (target as RequestInstructions).listener
                if (holder != null) {
                    (holder.target as CreateMediaRequestActivity).isValidRequest(true)
                }
            }

            else -> {
                // Any mode above 14 lands here and must carry a ShareInstructions.
                val callback: ProgressBinding? = (target as ShareInstructions).callback
                if (callback != null) {
                    (callback.target as CreateShareRequestActivity).isFormValid(true)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Runs on every keystroke, before afterTextChanged. Mode 6 filters the country list: the
     * countries whose lower-cased name starts with the lower-cased search; an empty search restores
     * the full list.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (mode != 6) return
        val activity = target as CountryCodeActivity
        val search = activity.searchInput.text.toString()
        val countries: List<CountryBean.Country> = activity.countryBean?.countries ?: emptyList()
        val list = ArrayList<Contact>()
        if (search != "") {
            val prefix = search.lowercase(Locale.getDefault())
            for (country in countries) {
                if (country.name.lowercase(Locale.getDefault()).startsWith(prefix)) {
                    list.add(country)
                }
            }
        } else {
            list.addAll(countries)
        }
        activity.countryList.adapter = CountryCodeAdapter(activity, activity, list)
    }
}
