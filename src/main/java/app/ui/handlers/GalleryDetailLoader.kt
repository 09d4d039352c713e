/*
 * Fetches one gallery, copies it into the edit screen and wires its listeners. Data flows from
 * GalleryRepository.getGallery into activity.gallery, and every later step reads that property, so
 * the fetch must finish first. The schedule views come from scheduledShareDate, the text fields
 * from name, description and instructions, and the switches and counters from the download
 * settings and totals. updateSharingViews runs last.
 */
package app.ui.handlers

import android.view.View
import app.callback.GalleryRepository
import app.data.parse.ViewStyler
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity
import java.util.Date

suspend fun loadGalleryDetail(activity: EditGalleryDetailActivity) {
    val response = GalleryRepository.getGallery(activity, activity.galleryId, activity.binding.rootLayout)
    // If the response or its gallery is null, activity.gallery keeps whatever value it already
    // held, and the views below are filled from that value.
    val loadedGallery = response?.data?.gallery
    if (loadedGallery != null) {
        activity.gallery = loadedGallery
    }

    activity.binding.footerView.setOnClickListener(GalleryDetailClickListener(activity, 4))
    ViewStyler.applyStyle(activity.binding.footerView, -2130706433, -1)
    activity.binding.subtitleText.setOnClickListener(GalleryDetailClickListener(activity, 5))
    ViewStyler.applyStyle(activity.binding.subtitleText, -2130706433, -1)

    if (activity.gallery.scheduledShareDate == null) {
        activity.binding.headerLayout.setVisibility(View.GONE)
        activity.binding.subtitleText.setVisibility(View.GONE)
    } else {
        activity.scheduledShareDate = activity.gallery.scheduledShareDate
        activity.binding.pullRefreshView.setOnClickListener(GalleryDetailClickListener(activity, 6))
        activity.updateScheduleText()
    }

    val items = activity.gallery.galleryUserCollection?.items
    if (items != null) {
        for (user in items) {
        }
    }

    activity.binding.listView.setText(activity.gallery.name)
    activity.binding.pillView.setText(activity.gallery.description)
    // Watchers are added only after setText, because setText itself fires TextWatcher callbacks
    // and would otherwise report the initial fill as an edit.
    activity.binding.listView.addTextChangedListener(GalleryTextWatcher(activity, 0))
    activity.binding.pillView.addTextChangedListener(GalleryTextWatcher(activity, 1))
    activity.binding.bottomDividerView.setText(activity.gallery.instructions)
    activity.binding.bottomDividerView.addTextChangedListener(GalleryTextWatcher(activity, 2))

    // The header is hidden again here and shown only for a future date. A share date of yesterday
    // therefore leaves it GONE, even though the branch above left it visible.
    activity.binding.headerLayout.setVisibility(View.GONE)
    val scheduledShareDate = activity.gallery.scheduledShareDate
    if (scheduledShareDate != null && scheduledShareDate.after(Date())) {
        activity.binding.headerLayout.setVisibility(View.VISIBLE)
        activity.binding.subtitleText.setText(
            activity.getString(
                R.string.schedule_gallery_item,
                activity.dateFormat.value.format(scheduledShareDate),
                activity.timeFormat.value.format(scheduledShareDate)
            )
        )
    }

    // The banner switch is the inverse of the download-and-share permission, so a gallery that
    // allows it shows unchecked. The checked listeners are attached afterwards, so this setup does
    // not fire them.
    activity.binding.bannerView.setChecked(!activity.gallery.getAllowDownloadAndShare())
    activity.binding.shimmerTopView.setChecked(activity.gallery.getAllowUpload())
    activity.binding.fabView.setOnClickListener(GalleryDetailClickListener(activity, 7))
    activity.binding.backIcon.setOnClickListener(GalleryDetailClickListener(activity, 8))

    activity.binding.bannerView.setOnCheckedChangeListener(EditToggleCheckedListener(activity, 0))
    activity.binding.shimmerTopView.setOnCheckedChangeListener(EditToggleCheckedListener(activity, 1))

    activity.binding.emptyView.setText(activity.gallery.totalDownloads.toString())
    // With zero downloads, the count keeps its default colour and searchLayout gets no click
    // listener.
    if (activity.gallery.totalDownloads > 0) {
        activity.binding.emptyView.setTextColor(activity.getColor(R.color.linkColor))
        activity.binding.searchLayout.setOnClickListener(GalleryDetailClickListener(activity, 0))
    }

    activity.binding.searchBarView.setText(activity.gallery.totalAssetsDownloaded.toString())
    activity.updateSharingViews()
}
