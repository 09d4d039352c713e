// Left out of the build (listed in src/main/java-excludes.txt): the first version of FormTextWatcher.
// Modes 0 (chips input: library ChipsInput internals), 1, 2 and 9 have no caller left, and mode 10
// (MainActivity's company search) needs a ProgressBinding kind 17 that the project does not have;
// the kept modes were rewritten in FormTextWatcher.kt, and mode 13 (the pickers' search) moved
// back there as it stood. Kept for reference only.
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.callbacks.ProgressBinding
import app.chips.views.ChipFilterCallback
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import app.session.UnifiedChannelUtil
import app.ui.handlers.CountryCodeAdapter
import app.ui.handlers.MediaSubmitAdapter
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.domain.CountryBean
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.BulkEditNotesActivity
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.CountryCodeActivity
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.CreateTagActivity
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.custom.PasswordView
import com.lornera.greenfly.view.custom.SearchBar
import com.lornera.greenfly.view.custom.request.RequestInstructions
import com.lornera.greenfly.view.custom.request.ShareInstructions
import java.util.Locale

/**
 * One watcher serving many screens; mode selects which cast of target applies, so a mismatched
 * pair throws ClassCastException on the first edit.
 */
class FormTextWatcher(
    val mode: Int,
    val target: Any,
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            // Modes 0 and 6 do their work in onTextChanged instead.
            0, 6 -> {}

            1 -> {
                val adapter = target as MediaSubmitAdapter
                adapter.activity.validateMedia()
            }

            2 -> {
                val view = target as PasswordView
                val binding = view.binding
                // Compares the two fields only while the divider row is visible; otherwise the
                // subtitle is left as it was.
                if ((binding.bottomDividerView as LinearLayout).visibility == View.VISIBLE) {
                    val infoText = (binding.infoText as GEditText).text.toString()
                    val subtitleText = (binding.valueText as GEditText).text.toString()
                    if (infoText == subtitleText) {
                        binding.subtitleText.text = view.context.getString(R.string.password_status_ok)
                    } else {
                        binding.subtitleText.text = view.context.getString(R.string.password_status_mismatch)
                    }
                }
            }

            3 -> {
                val bar = target as SearchBar
                val binding = bar.binding
                (binding.clearIcon as FontIcon).setVisibility(
                    if ("" != editable!!.toString()) View.VISIBLE else View.GONE
                )
            }

            4 -> {
                val activity = target as BulkEditNotesActivity
                activity.invalidateOptionsMenu()
                val binding = activity.binding
                // Only shows the counter once notes exist; it is never hidden here when the text
                // is cleared.
                if (binding.notesText.text.isNotEmpty()) {
                    activity.binding.countView.visibility = View.VISIBLE
                }
            }

            5 -> {
                val activity = target as ComposeMessageActivity
                activity.updateSubmitState()
            }

            7 -> {
                val activity = target as CreateGalleryActivity
                val binding = activity.binding
                // Whitespace-only input counts as empty, so "  " keeps the controls disabled.
                if ((binding.hintText as EditText).text.toString().trim().length > 0) {
                    activity.setShareControlsEnabled(true)
                } else {
                    activity.setShareControlsEnabled(false)
                }
            }

            8 -> {
                val activity = target as CreateTagActivity
                val binding = activity.binding
                if ((binding.tagNameInput as EditText).text.toString().trim().length > 0) {
                    activity.setSubmitEnabled(true)
                } else {
                    activity.setSubmitEnabled(false)
                }
            }

            9 -> {
                val activity = target as EditProfileActivity
                activity.syncProfileNames()
            }

            10 -> {
                // Blank input becomes null, so the fetch is asked for all companies rather than
                // for an empty string.
                val query = editable!!.toString().trim { it <= ' ' }.ifEmpty {
                    null
                }
                val activity = target as MainActivity
                activity.searchButton.visibility = if (query != null) View.VISIBLE else View.GONE
                val uc = UnifiedChannelUtil.getInstance(activity)
                uc.fetchCompanies(query, 1, ProgressBinding(17, this))
                // Pull-to-refresh is allowed only when no search is active.
                activity.swipeRefresh.isEnabled = query == null
            }

            11 -> {
                val activity = target as MediaSubmitterActivity
                val binding = activity.binding
                val currentLength = (binding.priceText as EditText).text.toString().length
                val max = activity.maxDescriptionLength
                // Compares against the fixed 100 rather than max, while both branches count from
                // max; with max 100 and 105 characters the hint shows "- " plus 5.
                if (currentLength > 100) {
                    val left = currentLength - max
                    val hint =
                        "- " + activity.getString(R.string.count_remaining_format, left)
                    binding.descriptionText.text = hint
                    val c = activity.resources
                    val color = c.getColor(R.color.status_green)
                    binding.descriptionText.setTextColor(color)
                } else {
                    val left = max - currentLength
                    val hint = activity.getString(R.string.count_remaining_format, left)
                    binding.descriptionText.text = hint
                    // -6381922 is a packed ARGB int for the normal hint colour.
                    binding.descriptionText.setTextColor(-6381922)
                }
                val submit = activity.currentSubmit
                // The stored description is trimmed even though the length count above is not.
                submit?.setDescription(editable!!.toString().trim())
                activity.updateSubmitButton()
                activity.validateMedia()
            }

            12 -> {
                val search = editable!!.toString().trim()
                val activity = target as PreLoginActivity
                if (search.length == 0) {
                    (activity.binding.clearButton as FontIcon).visibility = View.GONE
                } else {
                    (activity.binding.clearButton as FontIcon).visibility = View.VISIBLE
                }
            }

            14 -> {
                val view = target as RequestInstructions
                val vh = view.unusedHolder
                // Validation runs only when the holder exists.
                if (vh != null) {
                    (vh.activity as CreateMediaRequestActivity).isValidRequest(true)
                }
            }

            else -> {
                val view = target as ShareInstructions
                val vh = view.inputFilter
                // Any mode above 14 lands here and must carry a ShareInstructions.
                if (vh != null) {
                    (vh.activity as CreateShareRequestActivity).isFormValid(true)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, b: Int, c: Int, d: Int) {}

    /**
     * Runs on every keystroke, before afterTextChanged.
     */
    override fun onTextChanged(s: CharSequence?, a: Int, b: Int, c: Int) {
        when (mode) {
            0 -> {
                val adapter = target as ChipAdapter
                val input = adapter.chipsInput
                // Listeners are told only while t0 is set.
                if (input.t0 != null) {
                    for (listener in input.s0) {
                        when (listener.type) {
                            0 -> {
                                val panel = listener.target as ContentCallback
                                panel.listView.i0(0)
                            }

                            else -> {
                                val activity = listener.target as ComposeMessageActivity
                                Logger.log(activity.tag10, "text changed: $s")
                                activity.searchConversations(1, s.toString())
                            }
                        }
                    }
                    input.v0?.let { filterable ->
                        if (s!!.length > 0) {
                            val filter = filterable.filterAdapter.filter
                            filter.filter(s, ChipFilterCallback(filterable))
                            return
                        }
                        filterable.clear()
                    }
                }
            }

            6 -> {
                val activity = target as CountryCodeActivity
                // Keeps countries whose lower-cased name starts with the lower-cased search; names
                // shorter than the search are skipped.
                if (activity.searchInput.text.toString() != "") {
                    val search = activity.searchInput.text.toString()
                    val newList = ArrayList<CountryBean.Country>()
                    val countryBean = activity.countryBean
                    if (countryBean != null) {
                        for (country in countryBean.countries) {
                            val sub =
                                if (search.length <= country.name.lowercase(Locale.getDefault()).length) {
                                    country.name.lowercase(Locale.getDefault()).substring(0, search.length)
                                } else {
                                    null
                                }
                            if (sub != null) {
                                if (search.lowercase(Locale.getDefault()) == sub) {
                                    newList.add(country)
                                }
                            }
                        }
                    }
                    val adapter = CountryCodeAdapter(activity, activity, newList)
                    activity.countryList.adapter = adapter
                } else {
                    // Empty search restores the full list; countryBean is dereferenced here
                    // without the null check used above.
                    val list = activity.countryBean.countries
                    val adapter = CountryCodeAdapter(activity, activity, list)
                    activity.countryList.adapter = adapter
                }
            }
        }
    }
}
