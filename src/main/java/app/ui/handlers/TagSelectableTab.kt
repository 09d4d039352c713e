/*
 * Acts as a tag-selection tab. initialize reads stored recent and pinned tag ids. getData starts a
 * fresh search and getOnLoadMore fetches later pages; both build TagCollectionRequests and run
 * them on the activity's lifecycleScope. addData places locally added tags after the recent and
 * pinned rows. Starting any load cancels the job held in loadJob. searchJob remembers the latest
 * search, so page loads wait while it is active.
 */
package app.ui.handlers

import com.lornera.greenfly.control.adapter.AbstractRecyclerViewFooterAdapter
import androidx.lifecycle.lifecycleScope
import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.domain.graphql.TagFilter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.activity.SelectTagsActivity
import app.session.GlobalData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import core.common.tools.logging.Logger

class TagSelectableTab(val activity: SelectTagsActivity) : SelectableTab() {

    /**
     * Holds the recent tag ids. addData removes an id once that tag is added.
     */
    val recentIds = ArrayList<String?>()
    /**
     * Tags added on this screen. With no search term their ids are excluded from queries, and
     * their count becomes createdSize.
     */
    val addedItems = ArrayList<Selectable>()
    var firstLoad = true
    var loadJob: Job? = null
    private var searchJob: Job? = null

    override fun isMultiSelectable(): Boolean {
        return activity.allowMultiple
    }

    override fun isPinnable(): Boolean {
        return activity.addTagsFlow
    }

    /**
     * Stored ids are read only when no gallery is set. The key is companyIds joined with Kotlin's
     * default ", " separator, so ["a","b"] gives "a, b".
     */
    override fun initialize() {
        if (activity.galleryId == null) {
            val globalData = GlobalData.getInstance(activity)
            val recentlySelected = globalData.recentlySelected
            val ids = recentlySelected?.tagIds?.getByKey(activity.companyIds.joinToString())
            ids?.let { recentIds.addAll(it) }
            val pinnedIds = recentlySelected?.pinnedTagIds?.getByKey(activity.companyIds.joinToString())
            pinnedIds?.let { this.pinnedIds.addAll(it) }
        }
    }

    override fun showPhoto(): Boolean {
        return false
    }

    override fun getData(term: String?) {
        activity.searchTerm = term
        // The incremented counter gives each search its own index, which is passed to TagSearchJob
        // with the term.
        val searchLoadIndex = ++searchCounter
        // The gallery id is sent as null for ALL_ASSETS and MY_UPLOADS. Any other value, including
        // null, is sent as is.
        val tagFilter = TagFilter(null, activity.companyIds, if (activity.galleryId == Gallery.Type.ALL_ASSETS.toString() || activity.galleryId == Gallery.Type.MY_UPLOADS.toString()) null else activity.galleryId, null, null, null, null, term)
        val excludeTagIds = ArrayList<String?>()
        // Exclusions apply only to the unfiltered list. Recent, pinned and added tags are left out
        // of it, while a search term leaves nothing excluded.
        if (term == null) {
            excludeTagIds.addAll(recentIds)
            excludeTagIds.addAll(pinnedIds)
            for (addedItem in addedItems) {
                if (null !== addedItem.selectableId) {
                    excludeTagIds.add(addedItem.selectableId)
                }
            }
        }
        tagFilter.excludeTags = excludeTagIds
        val pinnedTagIds = ArrayList<String?>()
        pinnedTagIds.addAll(recentIds)
        pinnedTagIds.addAll(pinnedIds)
        // This second filter asks for the recent and pinned ids as included tags. hasPinned is
        // false when both lists are empty.
        val tagFilterForPinned = TagFilter(null, activity.companyIds, if (activity.galleryId == Gallery.Type.ALL_ASSETS.toString() || activity.galleryId == Gallery.Type.MY_UPLOADS.toString()) null else activity.galleryId, null, null, pinnedTagIds)
        val hasPinned = pinnedTagIds.isNotEmpty()
        val tagCollectionRequest = TagCollectionRequest(activity)
        tagCollectionRequest.setTagFilter(tagFilter)
        tagCollectionRequest.setIncludeTagsFilter(hasPinned, tagFilterForPinned)
        // The first unfiltered load shows the shimmer and later unfiltered loads show the progress
        // bar. A search shows neither. firstLoad is cleared only by an unfiltered load.
        val progressView = if (null == term) (if (firstLoad) {
            firstLoad = false
            activity.binding.shimmer
        } else {
            activity.binding.progress.progressBar
        }) else null
        // Any running search or page load is cancelled. The new job is also kept as searchJob, so
        // getOnLoadMore can see it is still running.
        loadJob?.cancel()
        loadJob = activity.lifecycleScope.launch {
            TagSearchJob(activity, tagCollectionRequest, Ref.ObjectRef<Any?>().also { it.element = progressView }, searchLoadIndex, this@TagSelectableTab, term, this@TagSelectableTab).run()
        }
        searchJob = loadJob
    }

    override fun addData(selectable: Selectable) {
        addedItems.add(selectable)
        // selectableId is cast to String, so an added tag needs a non-null id.
        addedMap[selectable.selectableId as String] = selectable
        activity.addInitialSelection(this, selectable)
        // If the tag is already listed it is taken out first. pinnedSize drops when the tag's
        // index is below pinnedSize.
        val existing = list.firstOrNull { it.selectableId == selectable.selectableId }
        if (null != existing) {
            val i = list.indexOfFirst { it.selectableId == selectable.selectableId }
            if (pinnedSize > 0 && i < pinnedSize) {
                pinnedSize--
            }
            list.remove(existing)
        }
        // A recent tag leaves recentIds and recentsSize shrinks, so the insert index shifts with
        // it.
        if (recentIds.contains(selectable.selectableId)) {
            recentIds.remove(selectable.selectableId)
            recentsSize--
        }
        // The tag goes right after the recent and pinned rows. For example, with recentsSize 2 and
        // pinnedSize 1, a new tag lands at index 3.
        list.add(recentsSize + pinnedSize, selectable)
        createdSize = addedItems.size
        (activity.binding.recyclerView.adapter as AbstractRecyclerViewFooterAdapter<*>?)!!.refreshFooter()
    }

    override fun getOnLoadMore(currentPage: Int) {
        Logger.log(activity.logTag7, "onLoadMore currentPage=" + currentPage)
        // While a search is still running its results replace the list, so no page is loaded yet;
        // the scroll listener starts over so it asks again once the new list is in.
        if (searchJob?.isActive == true) {
            activity.endlessScrollListener.reset()
            return
        }
        // The adapter is marked as loading, and its notify runs later through the RecyclerView's
        // message queue.
        val adapter: AbstractRecyclerViewFooterAdapter<*>? = activity.binding.recyclerView.adapter as AbstractRecyclerViewFooterAdapter<*>?
        adapter!!.isLoading = true
        activity.binding.recyclerView.post(NotifyAdapterRunnable(adapter, 11))
        // This filter matches getData's but takes the stored activity.searchTerm and adds
        // currentPage.
        val tagFilter = TagFilter(null, activity.companyIds, if (activity.galleryId == Gallery.Type.ALL_ASSETS.toString() || activity.galleryId == Gallery.Type.MY_UPLOADS.toString()) null else activity.galleryId, null, null, null, null, activity.searchTerm, currentPage)
        val excludeTagIds = ArrayList<String?>()
        // The same exclusion rule as getData applies, keyed on the stored search term.
        if (null == activity.searchTerm) {
            excludeTagIds.addAll(recentIds)
            excludeTagIds.addAll(pinnedIds)
            for (addedItem in addedItems) {
                if (null !== addedItem.selectableId) {
                    excludeTagIds.add(addedItem.selectableId)
                }
            }
        }
        tagFilter.excludeTags = excludeTagIds
        val tagCollectionRequest = TagCollectionRequest(activity)
        tagCollectionRequest.setTagFilter(tagFilter)
        // Loading another page also cancels any running page load.
        loadJob?.cancel()
        // Page loads are not stored in searchJob, so a running page load never blocks the next
        // page request.
        loadJob = activity.lifecycleScope.launch {
            TagLoadJob(activity, tagCollectionRequest, adapter, this@TagSelectableTab).run()
        }
    }
}
