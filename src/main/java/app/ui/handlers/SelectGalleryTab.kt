/*
 * Supplies the gallery list for the gallery picker. It loads recently selected gallery ids, builds
 * gallery collection queries for the first page or a search and for later pages, and inserts newly
 * created galleries into the shared list. The inherited list is ordered as pinned entries, then
 * recent entries, then the rest, and pinnedSize, recentsSize and createdSize track those sections.
 * initialize should run before getData, since recentIds decides which galleries are requested by
 * id and which are excluded from the main query.
 */
package app.ui.handlers

import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.expert.LoadMoreAdapter
import app.session.AppHelper
import app.session.GlobalData
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import com.facebook.drawee.generic.RoundingParams
import com.google.gson.Gson
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GalleryCollectionRequest
import com.lornera.greenfly.domain.graphql.GalleryFilter
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.view.activity.SelectGalleryActivity

open class SelectGalleryTab(activity: SelectGalleryActivity) : SelectableTab() {

    val activity: SelectGalleryActivity = activity

    /**
     * Holds gallery ids chosen earlier for this company, filled by initialize.
     */
    val recentIds = ArrayList<String>()

    /**
     * Holds galleries created while the picker is open; they are excluded from queries made
     * without a search.
     */
    val createdIds = ArrayList<Selectable>()

    override fun addData(selectable: Selectable) {
        createdIds!!.add(selectable)
        // selectableId must be non-null here, or this throws.
        addedMap[selectable.selectableId!!] = selectable
        activity.addInitialSelection(this, selectable)
        // Drop the item from its old position before inserting it after the pinned and recent entries
        val existingSelectable = list!!.find { it.selectableId == selectable.selectableId }
        if (existingSelectable != null) {
            val index = list!!.indexOfFirst { it.selectableId == selectable.selectableId }
            // Removing an item from inside the pinned section shrinks that section, so the insert
            // index stays correct.
            if (pinnedSize > 0 && index < pinnedSize) {
                pinnedSize--
            }
            list!!.remove(existingSelectable)
        }
        // A recent item is likewise taken out of the recent section.
        if (recentIds.contains(selectable.selectableId)) {
            recentIds.remove(selectable.selectableId)
            recentsSize--
        }
        // For example, with pinnedSize 2 and recentsSize 3, a pinned item at index 1 lowers
        // pinnedSize to 1 and is reinserted at index 4.
        list!!.add(recentsSize + pinnedSize, selectable)
        createdSize = createdIds!!.size
        (activity.binding.recyclerView.adapter as LoadMoreAdapter).notifyDataSetChanged()
    }

    override fun getData(query: String?) {
        activity.searchQuery = query
        // The counter value for this request is captured and passed to the result handler.
        searchCounter++
        val currentCounter = searchCounter
        var loadingView: View? = null
        // With no query a shimmer is shown, but once the list has items the progress bar is used
        // instead; a search on an empty list shows neither.
        if (query == null) {
            loadingView = activity.binding.shimmer
        }
        if (list!!.size > 0) {
            loadingView = activity.binding.progressLayout.progressBar as GSmoothProgressBar
        }
        // Both media filters request pages of one item, and one of them is limited to the current
        // user's uploads.
        val mediaFilter = MediaFilter().apply {
            companyId = activity.companyId
            pageSize = 1
        }
        val myUploadsMediaFilter = MediaFilter().apply {
            companyId = activity.companyId
            pageSize = 1
            createdByCurrentUser = true
        }
        val galleryFilter = GalleryFilter().apply {
            keywords = query
            pageSize = 25
            companyId = activity.companyId
            orderBy = "MEDIA_LAST_ADDED_DESC"
        }
        // Without a search, galleries already shown as recent or created are left out
        val excludeIds = ArrayList<String>()
        if (query == null) {
            excludeIds.addAll(recentIds)
            for (selectable in createdIds!!) {
                selectable.selectableId?.let {
                    excludeIds.add(it)
                }
            }
        }
        galleryFilter.excludeIds = excludeIds
        // allowUpload is only set when the activity gives a non-null canUploadToGalleryOnly.
        val canUploadToGalleryOnly = activity.canUploadToGalleryOnly
        canUploadToGalleryOnly?.let {
            galleryFilter.allowUpload = it
        }
        val endpoint: ApiEndpoint = ApiEndpoint.GALLERY_COLLECTION
        var galleryCollectionRequest = GalleryCollectionRequest(activity, endpoint)
        galleryCollectionRequest.setGalleryFilter(galleryFilter)
        galleryCollectionRequest.setMediaFilter(mediaFilter)
        galleryCollectionRequest.addVariable("includeMediaCollection", true)
        galleryCollectionRequest.setMyUploadsFilter(myUploadsMediaFilter)
        galleryCollectionRequest.addVariable("includeMyUploads", true)
        // Recent galleries are fetched by id in the same request only when there are any.
        if (!recentIds.isEmpty()) {
            val recentGalleryFilter = GalleryFilter().apply {
                companyId = activity.companyId
                galleryIds = recentIds
            }
            galleryCollectionRequest.setGalleryIdsFilter(recentGalleryFilter)
        }
        val apiRequest = ApiRequest(activity)
        apiRequest.setRequestJson2(Gson().toJson(galleryCollectionRequest))
        apiRequest.callEndpoint(endpoint, loadingView, GallerySearchResultHandler(currentCounter, this, activity, query))
    }

    /**
     * The multi-select subclass SelectGalleriesMessageProvider hides the chevron, while every
     * other tab shows it and allows a single selection.
     */
    override fun isShowChevron(): Boolean = this !is SelectGalleriesMessageProvider

    override fun isMultiSelectable(): Boolean = this is SelectGalleriesMessageProvider

    /**
     * Thumbnails get corners rounded by 5 dp converted to pixels.
     */
    override fun getRoundingParams(): RoundingParams? = RoundingParams.fromCornersRadius(AppHelper.dpToPx(5.0).toFloat())

    override fun getMissingPhoto(): ImageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.gallery_placeholder).build()

    /**
     * Requests page i of the same gallery query, without the media, my-uploads or recent-id
     * filters used by getData. It passes no loading view because the adapter is put into loading
     * mode instead.
     */
    override fun getOnLoadMore(i: Int) {
        Logger.log(activity.logTag, "onLoadMore currentPage=" + i)
        val adapter = activity.binding.recyclerView.adapter as LoadMoreAdapter
        adapter.setLoading(true)
        activity.binding.recyclerView.post(NotifyAdapterRunnable(adapter, 3))
        val galleryFilter = GalleryFilter().apply {
            keywords = activity.searchQuery
            pageSize = 25
            page = i
            companyId = activity.companyId
            orderBy = "MEDIA_LAST_ADDED_DESC"
        }
        val excludeIds = ArrayList<String>()
        if (activity.searchQuery == null) {
            excludeIds.addAll(recentIds)
            for (selectable in createdIds!!) {
                selectable.selectableId?.let {
                    excludeIds.add(it)
                }
            }
        }
        galleryFilter.excludeIds = excludeIds
        val canUploadToGalleryOnly = activity.canUploadToGalleryOnly
        canUploadToGalleryOnly?.let {
            galleryFilter.allowUpload = it
        }
        val endpoint: ApiEndpoint = ApiEndpoint.GALLERY_COLLECTION
        val galleryCollectionRequest = GalleryCollectionRequest(activity, endpoint).apply {
            setGalleryFilter(galleryFilter)
            addVariable("includeMediaCollection", true)
        }
        val build = ApiRequest(activity)
        build.setRequestJson2(Gson().toJson(galleryCollectionRequest))
        build.callEndpoint(endpoint, null, GalleryCollectionResultHandler(activity, this, adapter))
    }

    /**
     * Nothing is loaded when the company id is null or no ids are stored for it;
     * getRecentlySelected must not return null.
     */
    override fun initialize() {
        val galleryIds = activity.companyId?.let {
            GlobalData.getInstance(activity).getRecentlySelected()!!.galleryIds.getByKey(it)
        } ?: return
        // Keep stored gallery ids except the built-in galleries and the current one
        for (id in galleryIds) {
            if (id != Gallery.Type.ALL_ASSETS.toString() && id != Gallery.Type.MY_UPLOADS.toString() && id != activity.galleryId) {
                recentIds.add(id)
            }
        }
    }

}
