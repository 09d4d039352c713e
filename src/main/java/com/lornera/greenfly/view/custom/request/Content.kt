/*
 * A tappable card that shows the one piece of content attached to a share request, either an Asset
 * or a LinkDetail. The constructor inflates the layout, binds its five child views into a
 * ContentBinding and shows a placeholder icon. Tapping the card opens a full-screen dialog of
 * content sources; tapping the icon previews whatever is attached. setAsset fills the card and
 * clears linkDetail, search shows a loading state, and clear resets everything. setAsset and clear
 * then report to the listener, whose value is cast to CreateShareRequestActivity, so the card
 * expects to sit inside that activity.
 */
package com.lornera.greenfly.view.custom.request

import androidx.appcompat.app.AlertDialog
import analytics.AppController
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import ai.user.status.ActionCallback
import ai.user.status.ObjectAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GalleryRequest
import com.lornera.greenfly.domain.graphql.LinkDetail
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.MainActivity
import app.dialogs.DismissClickListener
import dialogs.ItemClickListener
import app.dialogs.MediaSource
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import app.layout.ContentBinding
import app.share.GalleryCallback
import app.session.AppHelper
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler

/**
 * The view is its own click listener; onClick tells the card and the icon apart by view id.
 */
class Content : LinearLayout, View.OnClickListener {
    /**
     * asset and linkDetail are the two kinds of attached content; content and link expose them
     * read-only, and both preview and the dialog's hidden rows depend on which one is non-null.
     */
    var asset: Asset? = null
    var linkDetail: LinkDetail? = null
    var label: String? = null
    var companyId: String? = null
    var listener: ActionCallback? = null
    val logTag = "Content"
    /**
     * Placeholder thumbnail shown before anything is attached and while search is fetching.
     */
    val emptyImageRequest: ImageRequest =
        ImageRequestBuilder.newBuilderWithResourceId(R.drawable.camera_random_icon_1).build()
    val binding: ContentBinding

    /**
     * Only this two-argument constructor exists, so the view is built from XML layouts. Each
     * lookup throws NullPointerException naming the resource if the inflated layout lacks that id.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.content, this)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val container = ViewBindings.findChildViewById<LinearLayout>(this, R.id.content_container)
            ?: missingView(R.id.content_container)
        val detail = ViewBindings.findChildViewById<TextView>(this, R.id.content_detail)
            ?: missingView(R.id.content_detail)
        val icon = ViewBindings.findChildViewById<SimpleDraweeView>(this, R.id.content_icon)
            ?: missingView(R.id.content_icon)
        val progress = ViewBindings.findChildViewById<ProgressBar>(this, R.id.content_progress)
            ?: missingView(R.id.content_progress)
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.content_title)
            ?: missingView(R.id.content_title)
        binding = ContentBinding(container, detail, icon, progress, title, 12)
        // setIcon also hides the progress bar, so the card starts in its idle, empty state.
        setIcon(emptyImageRequest)
        // Both the card and its icon route to onClick. search removes the card's listener and
        // clear puts it back.
        container.setOnClickListener(this)
        icon.setOnClickListener(this)
        ViewStyler.configuredWithStyleData(container, 218103808, -1)
    }

    /**
     * Returns the card to its empty state: placeholder icon, default prompt texts, and no asset or
     * link. It then lets the listener refresh platforms and revalidate the form. The click
     * listeners are attached again because search detaches the card's listener.
     */
    fun clear() {
        AppController.getInstance().trackEvent("Expert: Share Content - Add Content - Clear")
        setIcon(ImageRequestBuilder.newBuilderWithResourceId(R.drawable.camera_random_icon_1).build())
        (binding.title as TextView).text = context.getString(R.string.attchSrc)
        (binding.detail as TextView).text = context.getString(R.string.addFromDeviceAlt)
        asset = null
        linkDetail = null
        // A null listener just skips both notifications; each line checks it separately.
        if (listener != null) listener!!.refreshPlatforms()
        // The cast throws ClassCastException if listener.value is not a
        // CreateShareRequestActivity.
        if (listener != null) (listener!!.value as CreateShareRequestActivity).isFormValid(true)
        (binding.container as LinearLayout).setOnClickListener(this)
        (binding.icon as SimpleDraweeView).setOnClickListener(this)
    }

    /**
     * An asset opens in AssetViewerActivity with a fade transition. Otherwise a link opens its
     * URL, and with neither nothing happens. context must be an Activity, or the casts throw.
     */
    fun preview() {
        AppController.getInstance()
            .trackEvent("Expert: Share Content - Add Content - Preview")
        if (asset != null) {
            val intent = Intent(context, AssetViewerActivity::class.java)
            intent.putExtra("asset", asset)
            (context as Activity).startActivity(intent, null)
            (context as Activity).overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_no_fade)
        } else if (linkDetail != null) AppHelper.openUrl(context, linkDetail?.url)
    }

    /**
     * Attaches a media asset and drops any link. The title comes from the media type and the
     * detail line from where the media came from.
     */
    fun setAsset(asset: Asset, source: MediaSource) {
        linkDetail = null
        this.asset = asset
        // The flags are turned off on the asset object itself, so they are already off when
        // preview passes it to AssetViewerActivity.
        asset.showDetail = false
        this.asset!!.showDownload = false

        // Set the thumbnail
        if (null == asset.imageUrl) setIcon(
            ImageRequestBuilder.newBuilderWithResourceId(R.drawable.icon_round_file).build()
        ) else setIcon(
            AppHelper.buildImageRequest(
                asset.imageUrl
            )
        )

        // Set the associated data
        val data: MutableMap<String, String> = HashMap()
        // Any type other than IMAGE, including null, is logged as video and given the video title.
        val title: String
        if (asset.type == MediaType.IMAGE) {
            data["type"] = "image"
            title = context.getString(R.string.photo)
        } else {
            data["type"] = "video"
            title = context.getString(R.string.video)
        }
        val galleryId = asset.detail?.galleryId
        // A null type together with a non-null galleryId sends the card down the network branch
        // below.
        val type: Gallery.Type? = Gallery.Type.Companion.find(galleryId)
        // Example: source CAMERA gives fromCamera whatever the gallery. FROM_ASSET_VIEWER gives
        // expertsMyLibrary only while the Library tab is current, and an empty detail otherwise.
        // Any other unlisted source falls back to myUploads or expertsMyLibrary depending on the
        // gallery type.
        val detail: String = when (source) {
            MediaSource.CAMERA -> context.getString(R.string.fromCamera)
            MediaSource.ANY_FROM_DEVICE -> context.getString(R.string.fromDevice)
            MediaSource.FROM_ASSET_VIEWER_MY_UPLOADS -> context.getString(R.string.myUploads)
            MediaSource.FROM_ASSET_VIEWER -> if (MainActivity.currentTab == BottomTab.LIBRARY) context.getString(
                R.string.expertsMyLibrary
            ) else ""
            else -> if (type == Gallery.Type.MY_UPLOADS) context.getString(R.string.myUploads) else context.getString(
                R.string.expertsMyLibrary
            )
        }
        // Example: galleryId is set but find returns null. The card then shows library and
        // fetchingDetails and posts a GALLERY request. The detail computed above is not used on
        // this path; only title is handed to GalleryCallback along with this view.
        if (galleryId != null && type == null) {
            // Fetch the source gallery name
            (binding.title as TextView).text = context.getString(R.string.library)
            (binding.detail as TextView).text = context.getString(R.string.fetchingDetails)
            val galleryRequest =
                GalleryRequest(context, ApiEndpoint.GALLERY)
            galleryRequest.setGalleryId(asset.detail?.galleryId)
            val galleryApiRequest = ApiRequest(context)
            galleryApiRequest.setRequestJson2(Gson().toJson(galleryRequest))
            galleryApiRequest.callEndpoint(
                ApiEndpoint.GALLERY,
                View(context),
                GalleryCallback(this, title)
            )
        } else {
            (binding.title as TextView).text = title
            (binding.detail as TextView).text = detail
        }
        // These notifications run whichever branch was taken above.
        if (listener != null) listener!!.refreshPlatforms()
        if (listener != null) (listener!!.value as CreateShareRequestActivity).isFormValid(true)
        AppController.getInstance()
            .trackEvent("Expert: Share Content - Add Content - Library - Done", data)
    }

    /**
     * Puts the card into a loading state for a YouTube lookup: placeholder icon, spinner shown,
     * and the card's click listener removed so the source dialog cannot open. The spinner is made
     * visible after setIcon because setIcon hides it. A later setIcon or clear hides it again.
     */
    fun search() {
        (binding.title as TextView).text = context.getString(R.string.youTube)
        (binding.detail as TextView).text = context.getString(R.string.fetchingDetails)
        setIcon(emptyImageRequest)
        (binding.progress as ProgressBar).visibility = VISIBLE
        (binding.container as LinearLayout).setOnClickListener(null)
    }

    val content: Asset?
        get() = asset

    val link: LinkDetail?
        get() = linkDetail

    override fun onClick(view: View) {
        when (view.id) {
            R.id.content_container -> {
                // items lists the sources whose rows get hidden. With nothing attached, Preview
                // and Clear are hidden because there is nothing to preview or clear.
                val items: MutableList<MediaSource> = ArrayList()
                if (asset == null && linkDetail == null) {
                    items.add(MediaSource.PREVIEW)
                    items.add(MediaSource.CLEAR)
                }
                val sourceCallback = ObjectAdapter(24, this)
                val dialogCallback = ObjectAdapter(11, context, sourceCallback)

                // Bottom dialog listing the content sources
                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_content, null, false)
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))
                ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.actions)
                    ?: missingView(R.id.actions)
                val cameraView = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.camera)
                    ?: missingView(R.id.camera)
                val clearView = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.clear)
                    ?: missingView(R.id.clear)
                val dismissView = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.dismiss)
                    ?: missingView(R.id.dismiss)
                val libraryView = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.library)
                    ?: missingView(R.id.library)
                val linkView = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.link)
                    ?: missingView(R.id.link)
                val deviceView = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.device)
                    ?: missingView(R.id.device)
                val previewView = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.preview)
                    ?: missingView(R.id.preview)
                // The dialog is shown first and its window styled afterwards, with a transparent
                // background and MATCH_PARENT (-1) width and height. The dialog can be cancelled
                // with back or an outside tap.
                val builder = AlertDialog.Builder(context)
                builder.setView(dialogView as RelativeLayout)
                val dialog = builder.create()
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.show()
                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                    window.setLayout(-1, -1)
                }
                ViewStyler.configuredWithStyleData(libraryView, 218103808, -1)
                ViewStyler.configuredWithStyleData(deviceView, 218103808, -1)
                ViewStyler.configuredWithStyleData(cameraView, 218103808, -1)
                ViewStyler.configuredWithStyleData(linkView, 218103808, -1)
                ViewStyler.configuredWithStyleData(previewView, 218103808, -1)
                ViewStyler.configuredWithStyleData(clearView, 218103808, -1)
                // Every row gets the same dialogCallback and dialog plus its own index: library 0,
                // device 1, camera 2, link 3, preview 4, clear 5. Changing an index changes which
                // action that row triggers.
                dismissView.setOnClickListener(DismissClickListener(dialog, 1))
                libraryView.setOnClickListener(ItemClickListener(dialogCallback, dialog, 0))
                deviceView.setOnClickListener(ItemClickListener(dialogCallback, dialog, 1))
                cameraView.setOnClickListener(ItemClickListener(dialogCallback, dialog, 2))
                linkView.setOnClickListener(ItemClickListener(dialogCallback, dialog, 3))
                previewView.setOnClickListener(ItemClickListener(dialogCallback, dialog, 4))
                clearView.setOnClickListener(ItemClickListener(dialogCallback, dialog, 5))
                // Hides the row of each listed source; unmatched sources fall through to the empty
                // else.
                for (source in items) {
                    when (source) {
                        MediaSource.LIBRARY -> libraryView.visibility = GONE
                        MediaSource.ANY_FROM_DEVICE -> deviceView.visibility = GONE
                        MediaSource.CAMERA -> cameraView.visibility = GONE
                        MediaSource.LINK -> linkView.visibility = GONE
                        MediaSource.PREVIEW -> previewView.visibility = GONE
                        MediaSource.CLEAR -> clearView.visibility = GONE
                        else -> {}
                    }
                }
            }

            // The icon previews only when something is attached; otherwise an icon tap does
            // nothing, unlike a tap on the card.
            R.id.content_icon -> if (asset != null || linkDetail != null) preview()
        }
    }

    /**
     * Both setIcon overloads hide the progress bar, so any thumbnail update ends the loading state
     * that search starts.
     */
    fun setIcon(imageRequest: ImageRequest) {
        (binding.icon as SimpleDraweeView).setImageRequest(imageRequest)
        (binding.progress as ProgressBar).visibility = GONE
    }

    fun setIcon(draweeController: DraweeController) {
        (binding.icon as SimpleDraweeView).controller = draweeController
        (binding.progress as ProgressBar).visibility = GONE
    }

    companion object {
        const val NO_VALUE = 0
    }
}
