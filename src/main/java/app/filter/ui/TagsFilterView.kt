/*
 * Tag filter panel that keeps committed savedTags and pending unsavedTags, and shows the pending
 * list as removable chips under a count title. setupFilter is the single path that replaces the
 * pending list and rebuilds the chips, and it ends by notifying filter listeners; cancelChanges
 * and reset both go through it. openTagSelector asks each ActivityFilterListener's activity to
 * start SelectTagsActivity, seeded with the pending tags. saveChanges copies pending into
 * committed, and only committed tags feed getData and isFiltered(false).
 */
package app.filter.ui

import app.expert.ActionClickListener3
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.handlers.ActivityFilterListener
import app.ui.dialog.ActionModeBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.SelectTagsActivity
import core.common.tools.logging.Logger
import java.util.ArrayList
import com.google.gson.Gson
import org.json.JSONObject

class TagsFilterView constructor(context: Context)
    : BaseFilterView(context, null, 0, 0) {
    private val views: ActionModeBinding
    @JvmField
    var savedTags: List<Selectable>?
    @JvmField
    var unsavedTags: List<Selectable>?
    val gaLog = "Gallery"
    /**
     * Inflates a fresh chip layout on each call, so each tag gets its own Chip instance.
     */
    private fun getChip(): Chip {
        val chipLayout: View = LayoutInflater.from(context).inflate(R.layout.filter_tags_chip, null)
        return chipLayout.findViewById(R.id.chip)
    }

    /**
     * Rebuilds the pending list and chips from the committed tags, discarding unsaved edits.
     */
    override fun cancelChanges() {
        setupFilter(savedTags)
    }

    fun openTagSelector() {
        BaseFilterView.logAnalyticsEvent("Expert: %s - Tap to Filter - Tap Tag Selector",
                gaLog)
        for (filterListener in filterListeners!!) {
            if (filterListener is ActivityFilterListener) {
                // Captured once, so the size that is logged and the list passed to the selector
                // are the same value.
                val tagFilter = unsavedTags
                filterListener.activity!!.run {
                    Logger.log(logTag, "GalleryBaseActivity - in changeTagClicked, unsavedFilterTags=" + (tagFilter?.size
                            ?: 0))
                    val intent = Intent(this, SelectTagsActivity::class.java)
                    intent.putExtra("companyId", selectedTagId)
                    intent.putExtra("COMPANY_PERMISSIONS", pendingItems)
                    intent.putExtra("COMPANY_FEATURES", companyFeatures)

                    selectedUserId?.let { intent.putExtra("galleryId", it) }
                    intent.putExtra("FLOW_TYPE", SelectTagsActivity.FlowType.GALLERY_FILTERING)
                    // The initial-selection extra is sent only when pending tags exist, and it is
                    // copied into an ArrayList.
                    if (tagFilter != null) {
                        intent.putExtra("INITIALLY_SELECTED_TAGS",
                                ArrayList(tagFilter))
                    }
                    // SINGLE_TOP with CLEAR_TOP reuses an existing selector instance instead of
                    // stacking a new one. The result comes back under request code 4001.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivityForResult(intent, 4001)
                }
            }
        }
    }

    fun setupFilter(tags: List<Selectable>?) {
        unsavedTags = tags
        updateTitle()
        // Chips are fully rebuilt rather than updated in place; with null tags the group stays
        // empty.
        views.chipGroup.removeAllViews()
        if (tags != null) {
            for (tag in tags) {
                val chip = getChip()
                chip.text = tag.selectableName
                // Each chip's close icon is given the view, its tag and the chip itself through
                // ActionClickListener3.
                chip.setOnCloseIconClickListener(ActionClickListener3(this, tag, chip, 6))
                views.chipGroup.addView(chip)
            }
        }
        notifyFilterChanged()
    }

    fun updateTitle() {
        val title: String
        // Null and empty lists both show the empty label. For example, three pending tags hide it
        // and format tags_message with 3.
        if (unsavedTags.isNullOrEmpty()) {
            views.emptyLabel.visibility = View.VISIBLE
            views.summaryLabel.visibility = View.GONE
            title = context.getString(R.string.no_tags_message)
        } else {
            views.emptyLabel.visibility = View.GONE
            views.summaryLabel.visibility = View.VISIBLE
            title = context.getString(R.string.tags_message, unsavedTags?.size)
        }
        views.titleLabel.text = title
    }

    override fun getData(): JSONObject {
            val data = JSONObject()
            // With no committed tags the result is an empty object, while an empty committed list
            // still writes an empty JSON array. Tags with null names are skipped.
            if (savedTags != null) {
                val tagNames = ArrayList<String>()
                for (tag in savedTags!!) {
                    val tagName = tag.selectableName
                    if (tagName != null) {
                        tagNames.add(tagName)
                    }
                }
                data.put(TagsFilterView::class.java.name,
                        Gson().toJson(tagNames))
            }
            return data
        }

    override fun isFiltered(unsaved: Boolean): Boolean {
        return if (unsaved) {
            !unsavedTags.isNullOrEmpty()
        } else {
            !savedTags.isNullOrEmpty()
        }
    }

    override fun reset() {
        setupFilter(null)
    }

    /**
     * Shares the pending list reference rather than copying it; later setupFilter calls replace
     * unsavedTags instead of mutating it.
     */
    override fun saveChanges() {
        savedTags = unsavedTags
    }

    init {
        savedTags = null
        unsavedTags = null
        val tagFilterLayout = LayoutInflater.from(context)
                .inflate(R.layout.filter_tags, this, false)
        addView(tagFilterLayout)
        fun missingView(id: Int) = NullPointerException(
                "Missing required view with ID: " + tagFilterLayout.resources.getResourceName(id))
        val closeButton = ViewBindings.findChildViewById<FontIcon>(tagFilterLayout, R.id.clearButton)
                ?: throw missingView(R.id.clearButton)
        val chipGroup = ViewBindings.findChildViewById<ChipGroup>(tagFilterLayout, R.id.chipGroup)
                ?: throw missingView(R.id.chipGroup)
        val emptyLabel = ViewBindings.findChildViewById<TextView>(tagFilterLayout, R.id.emptyLabel)
                ?: throw missingView(R.id.emptyLabel)
        val changeTagsButton = ViewBindings.findChildViewById<RelativeLayout>(tagFilterLayout, R.id.itemList)
                ?: throw missingView(R.id.itemList)
        val summaryLabel = ViewBindings.findChildViewById<TextView>(tagFilterLayout, R.id.summaryLabel)
                ?: throw missingView(R.id.summaryLabel)
        val titleLabel = ViewBindings.findChildViewById<TextView>(tagFilterLayout, R.id.titleLabel)
                ?: throw missingView(R.id.titleLabel)

        views = ActionModeBinding(tagFilterLayout as RelativeLayout, chipGroup, emptyLabel, summaryLabel, titleLabel)
        summaryLabel.setOnClickListener(TagsFilterClickListener(this, 0))
        changeTagsButton.setOnClickListener(TagsFilterClickListener(this, 1))
        closeButton.setOnClickListener(TagsFilterClickListener(this, 2))
        // Runs while savedTags is still null, so the panel starts with the empty label, no chips
        // and one listener notification.
        setupFilter(savedTags)
    }
}
