/*
 * Adapts the gallery media grid to its GalleryActivity, reading or delegating layout, empty state
 * and selection state to that activity. A click opens the full-screen asset viewer. The media list
 * goes through the activity's shared view model, and the paging and filter state go as intent
 * extras. A long press may enter multi-select mode. Entering or leaving that mode changes the
 * activity's refreshCounter, which also serves as the span count.
 */
package app.ui.handlers

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.expert.GalleryMediaAdapter
import app.session.UnifiedChannelUtil
import app.util.StringFormatter
import com.lornera.greenfly.R
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.enums.GalleryDateType
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.DateSortType
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import com.google.android.material.snackbar.Snackbar

internal class GalleryMediaSelectionHelper(
    private val galleryActivity: GalleryActivity,
    context: GalleryActivity,
    list: List<GalleryMedia?>,
    grouped: GalleryDateType,
    order: DateSortType
) : GalleryMediaAdapter(context, list, false, order, 0) {

    /**
     * Date headers are grouped only for the DAYS date type.
     */
    init {
        isGrouped = grouped == GalleryDateType.DAYS
    }

    override fun getSpanCount(): Int {
        return galleryActivity.refreshCounter
    }

    override fun showEmptyState() {
        galleryActivity.showEmptyState()
    }

    override fun isSelecting(): Boolean {
        return galleryActivity.isBulkBarVisible()
    }

    override fun onItemClick(media: GalleryMedia?) {
        val adapter: GalleryMediaAdapter? = galleryActivity.binding.recyclerView.adapter as GalleryMediaAdapter?
        if (adapter != null && adapter.items.contains(null)) {
            val text: String = galleryActivity.getString(R.string.unable_to_load_media)
            val view: View = galleryActivity.findViewById(android.R.id.content)
            val green = view.context.getColor(R.color.green)
            val snackbar = Snackbar.make(view, text, -1)
            val snackbarView = snackbar.view
            val colorwhite = PorterDuffColorFilter(green, PorterDuff.Mode.SRC_ATOP)
            val snackBarImageView = StringFormatter.getIconView(snackbarView, R.drawable.ic_profile)
            snackBarImageView.colorFilter = colorwhite
            snackbar.show()
            return
        }
        // Index of the clicked item; the list size when it is not found
        var position = 0
        // media must be non-null. Example: for mediaList [A, B, C] and a click on B, A fails the
        // match so position becomes 1, then B matches and the loop stops at 1.
        val iterator = mediaList.iterator()
        while (iterator.hasNext() && iterator.next()?.id != media!!.id) {
            position++
        }
        // The viewer gets the list and the start index through the shared view model, not the
        // intent.
        galleryActivity.sharedViewModel.assetList.value = mediaList.filterNotNull()
        galleryActivity.sharedViewModel.startPosition = position
        val intent = Intent(galleryActivity, GalleryAssetViewerActivity::class.java)
        intent.putExtra("assetList", "true")
        intent.putExtra("IS_MYUPLOADS", galleryActivity.isMyUploadsGallery())
        intent.putExtra("companyId", galleryActivity.selectedTagId)
        intent.putExtra("COMPANY_PERMISSIONS", galleryActivity.companyPermissions)
        galleryActivity.selectedItems?.let { intent.putStringArrayListExtra("userIds", ArrayList(it)) }
        galleryActivity.selectedTags?.let { intent.putStringArrayListExtra("tagNames", ArrayList(it)) }
        intent.putExtra("START_INDEX", galleryActivity.newerItemCount)
        intent.putExtra("ORDER_BY", galleryActivity.getOrderBy())
        intent.putExtra("ZERO_POSITION_DATE", galleryActivity.pagingDate)
        intent.putExtra("galleryId", galleryActivity.selectedUserId)
        galleryActivity.gallery?.let {
            intent.putExtra("galleryName", it.name)
        } ?: intent.putExtra("galleryName", "All Assets")
        // CLEAR_TOP with SINGLE_TOP reuses a viewer already in the task instead of stacking
        // another. Request code 4002 identifies its result in onActivityResult.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        galleryActivity.startActivityForResult(intent, 4002)
        galleryActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    override fun onSelectionChanged() {
        // Inside a gallery that forbids download and share, multi-select is allowed only when the
        // selected company has MANAGE_GALLERIES. With no gallery (all assets), it is always
        // allowed.
        if (galleryActivity.gallery != null) {
            val canEditOrViewAsset: Boolean = galleryActivity.gallery!!.allowDownloadAndShare
            if (!canEditOrViewAsset) {
                val company = UnifiedChannelUtil.selectedCompany
                if (!(company != null && company.hasCompanyPermission(CompanyPermission.MANAGE_GALLERIES))) return
            }
        }
        val params = HashMap<String, String>()
        params["location"] = if (galleryActivity.selectedUserId == null) "allAssets" else "gallery"
        galleryActivity.enterSelectMode("Expert: Long Press to Multi-Select", params)
        onSelectionModeChanged(true)
    }

    /**
     * Each entry into selection must be paired with one exit, so that refreshCounter returns to
     * its earlier value.
     */
    override fun onSelectionModeChanged(selecting: Boolean) {
        if (selecting) {
            galleryActivity.refreshCounter++
        } else {
            galleryActivity.refreshCounter--
        }
    }
}
