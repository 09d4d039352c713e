/*
 * Base for one tab of selectable items. Subclasses load items through getData and override open
 * flags such as multi-select, count, pin, chevron and load-more, which all default to false. The
 * base class holds selection state in maps keyed by selectableId and in lists. Text defaults come
 * from string resources through the application context, and photos default to circular rounding.
 */
package com.lornera.greenfly.model

import app.session.AppHelper
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.MyApplication
import java.util.ArrayList
import java.util.HashMap

abstract class SelectableTab {
    var list: ArrayList<Selectable> = ArrayList()

    var initiallySelectedMap: HashMap<String, Selectable> = HashMap()
    var selectedList: ArrayList<Selectable> = ArrayList()
    var selectedListSearched: ArrayList<Selectable> = ArrayList()
    var selectedMap: HashMap<String, Selectable> = HashMap()

    var addedMap: HashMap<String, Selectable> = HashMap()
    var removedMap: HashMap<String, Selectable> = HashMap()
    var searchCounter: Int = 0
    var createdSize: Int = 0
    var recentsSize: Int = 0
    var pinnedSize: Int = 0
    var pinnedIds: ArrayList<String> = ArrayList()

    open fun initialize() {
    }

    abstract fun getData(query: String?)

    open fun getTabName(): String {
        return MyApplication.context.getString(R.string.selector_types)
    }

    open fun getMissingPhoto(): ImageRequest {
        return ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_tag_missing)
            .build()
    }

    open fun isMultiSelectable(): Boolean {
        return false
    }

    open fun showView(): Boolean {
        return false
    }

    open fun showCount(): Boolean {
        return false
    }

    open fun isPinnable(): Boolean {
        return false
    }

    fun addInitialSelectedItem(item: Selectable) {
        // Repeats are detected only by id in initiallySelectedMap.
        if (!initiallySelectedMap.containsKey(item.selectableId)) {
            // selectableId must be non-null here, or the !! throws NullPointerException.
            initiallySelectedMap[item.selectableId!!] = item
            selectedMap[item.selectableId!!] = item
            selectedList.add(item)
            // Re-sorted after every add so that selectedList stays ordered by selectableName.
            selectedList.sortWith(compareBy { it.selectableName })
        }
    }

    open fun showPhoto(): Boolean {
        return true
    }

    open fun getRoundingParams(): RoundingParams? {
        // setRoundAsCircle(true) draws the photo as a circle; subclasses may return other params
        // or null.
        val roundingParams = RoundingParams.fromCornersRadius(5f)
        roundingParams.setRoundAsCircle(true)
        return roundingParams
    }

    fun getRoundedCornersParams(): RoundingParams? {
        // The radius is the Int result of AppHelper.dpToPx(4.0), converted to Float.
        val radius = AppHelper.dpToPx(4.0).toFloat()
        return RoundingParams.fromCornersRadius(radius)
    }

    open fun isShowChevron(): Boolean {
        return false
    }

    open fun isOnLoadMore(): Boolean {
        return false
    }

    open fun getOnLoadMore(offset: Int) {
    }

    open fun addData(selectable: Selectable) {
    }

    open fun getEmptyMessage(): String {
        return MyApplication.context.getString(R.string.selector_empty)
    }

    /**
     * Declared above the init block because property initializers and init blocks run top to
     * bottom; if these were placed after it, they would still be null when init writes to them.
     */
    val mixpanelProps: HashMap<String, String> = HashMap()
    val mixpanelEvents: HashMap<String, String> = HashMap()

    /**
     * Runs during base construction, before any subclass initializer, so both event keys exist
     * with empty values from the start.
     */
    init {
        mixpanelEvents["SELECTOR_SELECT_ROW"] = ""
        mixpanelEvents["SELECTOR_UNSELECT_ROW"] = ""
    }
}
