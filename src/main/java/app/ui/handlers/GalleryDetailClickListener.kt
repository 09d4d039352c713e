/*
 * One listener class serves many controls on the gallery edit screen, and the int passed at
 * construction picks the action for every click. Some actions open the access option dialogs or
 * start the downloaders and members screens with the gallery and company ids. Others open or copy
 * the public gallery link. The rest set or clear a pending schedule date. Schedule changes go only
 * to the activity's scheduledShareDate, then updateSaveMenuState and updateScheduleText run so the
 * menu and label show the new value.
 */
package app.ui.handlers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.dialogs.GalleryAccess
import app.dialogs.GalleryOptionsDialog
import app.dialogs.SingleChoiceDialog
import app.session.AppHelper
import app.util.StringFormatter
import com.google.android.material.snackbar.Snackbar
import analytics.AppController
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity
import com.lornera.greenfly.view.activity.GalleryDownloadersActivity
import com.lornera.greenfly.view.activity.GalleryMembersActivity
import java.util.Calendar
import java.util.Collections
import java.util.Date

class GalleryDetailClickListener(val mActivity: EditGalleryDetailActivity, val mClickType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value not listed below, including ones outside 0..7, opens the allow-uploads options
        // dialog.
        when (mClickType) {
            CLICK_TYPE_SHOW_DOWNLOADS -> showDownloads()
            CLICK_TYPE_PUBLIC_GALLERIES -> showPublicGalleriesDialog()
            CLICK_TYPE_OPEN_GALLERY_LINK -> openGalleryLink()
            CLICK_TYPE_COPY_TO_CLIPBOARD -> copyLinkToClipboard()
            CLICK_TYPE_SHARE_GALLERY -> shareGallery()
            CLICK_TYPE_CHOOSE_SCHEDULE_DATE -> showScheduleDialog()
            CLICK_TYPE_CHOOSE_NO_SCHEDULE -> clearScheduleDate()
            CLICK_TYPE_READ_ONLY -> changeGalleryAccess()
            else -> showGalleryOptionsDialog()
        }
    }

    /**
     * The three options dialogs share one class and differ only in the GalleryAccess mode passed
     * with the "edit" state.
     */
    private fun showGalleryOptionsDialog() {
        val dialog = GalleryOptionsDialog(mActivity, GalleryAccess.ALLOW_UPLOADS, "edit")
        dialog.show()
    }

    private fun showPublicGalleriesDialog() {
        val dialog = GalleryOptionsDialog(mActivity, GalleryAccess.PUBLIC_GALLERIES, "edit")
        dialog.show()
    }

    private fun changeGalleryAccess() {
        val dialog = GalleryOptionsDialog(mActivity, GalleryAccess.VIEW_ONLY, "edit")
        dialog.show()
    }

    private fun showDownloads() {
        val intent = Intent(mActivity, GalleryDownloadersActivity::class.java)
        intent.putExtra("galleryId", mActivity.gallery.id)
        // If the gallery has no company this is null, and the extra is stored as null.
        intent.putExtra("companyId", mActivity.gallery.company?.id)
        // With CLEAR_TOP plus SINGLE_TOP, an existing downloaders screen in the task is brought
        // forward and the screens above it are removed, instead of a second copy being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        mActivity.startActivity(intent)
    }

    private fun openGalleryLink() {
        // only a public gallery whose settings carry a url has a link
        if (mActivity.gallery.isPublic && mActivity.gallery.publicSettings != null &&
            mActivity.gallery.publicSettings!!.url != null) {
            // The guard above ensures url is non-null here. The event is tracked only when the
            // link is actually opened.
            AppHelper.openUrl(mActivity, mActivity.gallery.publicSettings?.url)
            AppController.getInstance().trackEvent("Expert: Gallery Details - Tap to Link out - Public Gallery Link")
        }
    }

    private fun copyLinkToClipboard() {
        // only a public gallery whose settings carry a url has a link
        if (mActivity.gallery.isPublic && mActivity.gallery.publicSettings != null &&
            mActivity.gallery.publicSettings!!.url != null) {
            val url = mActivity.gallery.publicSettings?.url
            val clipboardManager: ClipboardManager =
                mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip carries the url as plain text, labelled with the content_link string.
            val clipData = ClipData.newPlainText(mActivity.getString(R.string.content_link), url)
            clipboardManager.setPrimaryClip(clipData)
            AppController.getInstance()
                .trackEvent("Expert: Gallery Details - Tap to Copy Public Gallery Link")
            val view = mActivity.findViewById<View>(android.R.id.content)
            val message = mActivity.getString(R.string.content_link_copied)
            val backgroundColor = view.context.getColor(R.color.primary)
            // -1 is Snackbar.LENGTH_SHORT.
            val snackbar = Snackbar.make(view, message, -1)
            // The shade drawable inside the snackbar view is tinted with the primary color before
            // it is shown.
            val shadeDrawable = StringFormatter.getDrawable(snackbar.view, R.drawable.shade_top)
            shadeDrawable.setColorFilter(PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP))
            snackbar.show()
        }
    }

    private fun shareGallery() {
        AppController.getInstance().trackEvent("Expert: Gallery Details - Share Gallery")
        val intent = Intent(mActivity, GalleryMembersActivity::class.java)
        val companyId = mActivity.gallery.company?.id
        intent.putExtra("companyId", companyId)
        // The gallery id comes from the activity's galleryId field, while the company id comes
        // from the loaded gallery.
        intent.putExtra("galleryId", mActivity.galleryId)
        intent.putExtra("sharedUserCount", mActivity.shareCount)
        // Launching through resultLauncher sends the members screen's result to the callback the
        // activity registered.
        mActivity.resultLauncher.launch(intent)
    }

    private fun showScheduleDialog() {
        val activity: EditGalleryDetailActivity = mActivity
        val mixpanelProperties: MutableMap<String, Any> = Collections.singletonMap("state", "edit")
        AppController.getInstance()
            .trackEvent("Expert: Gallery Details - Set Schedule", mixpanelProperties)
        // The default date is taken in this order: the activity's unsaved choice, then the
        // gallery's saved date, then now plus one day. For example, at 14:00 with neither set, the
        // picker opens at 14:00 tomorrow.
        var defaultDate: Date? = activity.scheduledShareDate
        if (defaultDate == null) {
            if (activity.gallery.scheduledShareDate == null) {
                val calendar: Calendar = Calendar.getInstance()
                // Adding to DAY_OF_YEAR rolls over month and year ends.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                defaultDate = calendar.time
            } else {
                defaultDate = activity.gallery.scheduledShareDate!!
            }
        }
        // The picked date only updates the activity's pending value. The gallery's own
        // scheduledShareDate is left unchanged here.
        val datePickerDialog = SingleChoiceDialog(
            activity, null, 0, defaultDate!!, activity.getString(R.string.e_my_media_choose_date),
            { date: Date ->
                activity.scheduledShareDate = date
                activity.updateSaveMenuState()
                activity.updateScheduleText()
                null
            })
        datePickerDialog.showPicker()
    }

    private fun clearScheduleDate() {
        AppController.getInstance()
            .trackEvent(
                "Expert: Gallery Details - Set Schedule - Clear",
                Collections.singletonMap("state", "edit")
            )
        // Once this is cleared, the next schedule dialog falls back to the gallery's saved date as
        // its default.
        mActivity.scheduledShareDate = null
        mActivity.updateSaveMenuState()
        mActivity.updateScheduleText()
    }

    companion object {
        /**
         * These are the values callers pass as mClickType. They must stay distinct, and any other
         * value opens the upload options dialog.
         */
        const val CLICK_TYPE_SHOW_DOWNLOADS: Int = 0
        const val CLICK_TYPE_PUBLIC_GALLERIES: Int = 1
        const val CLICK_TYPE_OPEN_GALLERY_LINK: Int = 2
        const val CLICK_TYPE_COPY_TO_CLIPBOARD: Int = 3
        const val CLICK_TYPE_SHARE_GALLERY: Int = 4
        const val CLICK_TYPE_CHOOSE_SCHEDULE_DATE: Int = 5
        const val CLICK_TYPE_CHOOSE_NO_SCHEDULE: Int = 6
        const val CLICK_TYPE_READ_ONLY: Int = 7
    }
}
