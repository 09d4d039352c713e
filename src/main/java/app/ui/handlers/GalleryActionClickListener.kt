/*
 * Handles taps on the gallery's action buttons. A kind of 0 refreshes: it hides the search bar and
 * loads newer media. A kind of 7 hands the tap to GalleryActivity's add-content menu. Any other
 * kind opens the filter dialog, which is built once and cached in activity.filterDialogManager so
 * later taps reuse it. Building inflates the date and pinned filter layouts by hand, checks each
 * required child view, and throws NullPointerException when one is missing. The dialog is stored
 * on the activity only after every check passes, so a failed build leaves nothing cached and the
 * next tap tries again.
 */
package app.ui.handlers

import analytics.AppController
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.bindings.ThreeLabelBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import ai.user.status.ActionCallback
import ai.user.status.HeaderBinding
import app.filter.ui.CategoryFilterView
import app.filter.ui.DateFilter
import app.filter.ui.DateFilterClickListener
import app.filter.ui.DateSortFilterView
import app.filter.ui.FilterSheet
import app.filter.ui.MediaTypeFilterView
import app.filter.ui.PinnedFilterView
import app.filter.ui.TagsFilterView
import selector.AssetViewerFooterBinding
import sheet.FilterSheet as FilterDialogSheet
import androidx.viewbinding.ViewBindings

/**
 * GalleryActionClickListener
 *
 * Click listener bound to gallery action-bar buttons, refresh and filter.
 *
 * Constructor:
 *   - activity: The activity this listener is bound to.
 *   - kind: Which action the user took — 0 = refresh, 7 = add content, otherwise filter.
 *
 * Both branches track an analytics event through AppController.
 */
class GalleryActionClickListener(
    val activity: GalleryBaseActivity,
    val kind: Int
) : View.OnClickListener {

    /**
     * On refresh, the listener tracks the tap, hides the search bar and starts loading.
     * Otherwise, it shows the gallery's filter dialog, building it on first use with
     * media-type, date-sort and date filters, plus the tags sheet, tags, category and
     * pinned filters where the activity enables them.
     */
    override fun onClick(view: View) {
        // 0 means refresh, 7 (the gallery's add-content button) opens the add-content menu; every
        // other value of kind opens the filter dialog.
        if (kind == 0) {
            // The refresh event is tracked before the search bar is hidden and the load starts.
            AppController.getInstance().trackEvent("Expert: Gallery - Tap on Refresh Gallery")
            activity.setSearchBarVisible(false)
            activity.loadNewerMedia(true)
        } else if (kind == 7) {
            (activity as GalleryActivity).showAddContentMenu(view)
        } else {
            // This event is tracked on every filter tap, whether the dialog is reused or newly
            // built.
            AppController.getInstance().trackEvent("Expert: Gallery - Tap to Filter")
            // filterDialogManager is assigned only after all view lookups succeed. A non-null
            // value therefore means a fully built dialog, and the same instance is shown again
            // with the filters it already holds.
            val existing = activity.filterDialogManager
            if (existing != null) {
                existing.show()
            } else {
                // This tag-search sheet gets its title, counted-title and hint string ids before
                // reset(). It joins the dialog only when the activity reports media items.
                val sheet = FilterSheet(activity)
                sheet.titleId = R.string.filter_assets_with_tags_title
                sheet.titleWithCountId = R.string.selected_tags_count
                sheet.hintId = R.string.filter_search_hint_tags
                sheet.reset()
                // Each filter view gets its own listener class. IndexedFilterListener is given
                // index 0 and the activity.
                sheet.addFilterListener(IndexedFilterListener(0, activity))
                val mediaType = MediaTypeFilterView(activity)
                mediaType.addFilterListener(IdleFilterListener())
                val dateSort = DateSortFilterView(activity)
                // The date-sort view is seeded with the activity's current dateSortType, so it
                // opens matching the gallery's present sort.
                dateSort.setDateSortType(activity.dateSortType)
                dateSort.addFilterListener(ThirdActivityFilterListener(activity))
                // The DateFilter is created with null attributes and zero style values. Its layout
                // is inflated against it with attachToRoot false, which gives layout params from
                // the parent, and is then added explicitly with addView.
                val date = DateFilter(activity, null, 0, 0)
                val dp = date
                val inflated_date = LayoutInflater.from(activity).inflate(R.layout.date_filter, dp, false)
                date.addView(inflated_date)
                // Each required child is looked up in turn, and each lookup is nested inside the
                // previous one's success. The first missing view falls through to its own throw at
                // the bottom of the method, so the error names exactly that view.
                val _found_dateIcon = ViewBindings.findChildViewById<FontIcon>(inflated_date, R.id.dateIcon)
                if (_found_dateIcon != null) {
                    val _found_dateText = ViewBindings.findChildViewById<TextView>(inflated_date, R.id.dateText)
                    if (_found_dateText != null) {
                        val _found_dateSort = ViewBindings.findChildViewById<TextView>(inflated_date, R.id.dateSort)
                        if (_found_dateSort != null) {
                            val _found_dateSortContainer = ViewBindings.findChildViewById<RelativeLayout>(inflated_date, R.id.dateSortContainer)
                            if (_found_dateSortContainer != null) {
                                val _found_separatorDate2 = ViewBindings.findChildViewById<TextView>(inflated_date, R.id.separatorDate2)
                                if (_found_separatorDate2 != null) {
                                    val binding = inflated_date as RelativeLayout
                                    // dateIcon must exist, but only the text, sort label, sort
                                    // container and separator are stored in ThreeLabelBinding.
                                    date.binding = ThreeLabelBinding(_found_dateText, _found_dateSort, _found_dateSortContainer, _found_separatorDate2)
                                    // Both click targets share DateFilterClickListener on the same
                                    // DateFilter, with 0 for the sort container and 1 for the date
                                    // text.
                                    _found_dateSortContainer.setOnClickListener(DateFilterClickListener(date, 0))
                                    _found_dateText.setOnClickListener(DateFilterClickListener(date, 1))
                                    // The sort label is drawn only after the binding is set, since
                                    // it reads it.
                                    date.setSortType(DateSortFilterView.DEFAULT_SORT_TYPE)
                                    date.fragmentManager = activity.getSupportFragmentManager()
                                    date.addFilterListener(EmptyFilterListener())
                                    val tags = TagsFilterView(activity)
                                    tags.addFilterListener(ActivityFilterListener(activity))
                                    val category = CategoryFilterView(activity)
                                    category.addFilterListener(SecondActivityFilterListener(activity))
                                    // The pinned filter follows the same inflate-and-check
                                    // pattern. Its separator is looked up under the id
                                    // separatorDate2 inside the pinned_filter layout.
                                    val pinned = PinnedFilterView(activity, null, 0, 0)
                                    val dp2 = pinned
                                    val inflated_pinned = LayoutInflater.from(activity).inflate(R.layout.pinned_filter, dp2, false)
                                    pinned.addView(inflated_pinned)
                                    val _found_separatorPinned = ViewBindings.findChildViewById<TextView>(inflated_pinned, R.id.separatorDate2)
                                    if (_found_separatorPinned != null) {
                                        val _found_pinnedSwitch = ViewBindings.findChildViewById<SwitchCompat>(inflated_pinned, R.id.pinnedSwitch)
                                        if (_found_pinnedSwitch != null) {
                                            val binding2 = inflated_pinned as RelativeLayout
                                            pinned.binding = HeaderBinding(10, _found_pinnedSwitch)
                                            pinned.refresh()
                                            pinned.addFilterListener(NoOpFilterListener())
                                            // The dialog is cached on the activity before its
                                            // filters are added and before it is shown. It is this
                                            // object that later taps reopen.
                                            val sheet2 = FilterDialogSheet(activity, 10)
                                            activity.filterDialogManager = sheet2
                                            sheet2.title = activity.getString(R.string.filter_assets_title)
                                            sheet2.button = activity.getString(R.string.reset_filters)
                                            // Media type, date sort and date are always added. The
                                            // tags sheet depends on hasMediaItems(), the tags view
                                            // on hasMore, category on isSelectionEnabled() and
                                            // pinned on isSearchEnabled(). Filters are added in
                                            // this fixed order.
                                            if (activity.hasMediaItems()) {
                                                sheet2.addFilter(sheet)
                                            }
                                            sheet2.addFilter(mediaType)
                                            sheet2.addFilter(dateSort)
                                            sheet2.addFilter(date)
                                            if (activity.hasMore) {
                                                sheet2.addFilter(tags)
                                            }
                                            if (activity.isSelectionEnabled()) {
                                                sheet2.addFilter(category)
                                            }
                                            if (activity.isSearchEnabled()) {
                                                sheet2.addFilter(pinned)
                                            }
                                            // The callback is attached before show(), so it is in
                                            // place for the dialog's first display.
                                            sheet2.listener = ActionCallback(18, activity)
                                            sheet2.show()
                                            // Returning here skips the chain of throws that follow
                                            // each nested check.
                                            return
                                        }
                                        // Each message names the missing view through
                                        // getResourceName, which resolves the id to its resource
                                        // name.
                                        throw NullPointerException("Missing required view with ID: ".plus(inflated_pinned.resources.getResourceName(R.id.pinnedSwitch)))
                                    }
                                    throw NullPointerException("Missing required view with ID: ".plus(inflated_pinned.resources.getResourceName(R.id.separatorDate2)))
                                }
                                // Both this throw and the one above report separatorDate2. This
                                // one is for the date layout; the one above is for the pinned
                                // layout.
                                throw NullPointerException("Missing required view with ID: ".plus(inflated_date.resources.getResourceName(R.id.separatorDate2)))
                            }
                            throw NullPointerException("Missing required view with ID: ".plus(inflated_date.resources.getResourceName(R.id.dateSortContainer)))
                        }
                        throw NullPointerException("Missing required view with ID: ".plus(inflated_date.resources.getResourceName(R.id.dateSort)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(inflated_date.resources.getResourceName(R.id.dateText)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(inflated_date.resources.getResourceName(R.id.dateIcon)))
            }
        }
    }
}
