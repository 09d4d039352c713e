/*
 * Builds the asset viewer's bottom bar from the asset_viewer_footer layout and decides on each
 * bind call which of its sections are visible. bind first hides the view-only, download and
 * downloading sections and tints the share, download and info buttons. Then, for a non-null asset
 * in portrait with a non-null hiddenSettings list, it shows either the view-only section or the
 * download area; for the download area it asks DownloadManager about the asset's stored download
 * id to choose between the download button and the downloading section. The same branch collects
 * which share platforms the asset supports and passes those flags to the share button's listener.
 * The more button gets its listener on every call, whatever branch ran.
 */
package com.lornera.greenfly.view.custom

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import analytics.AppController
import com.lornera.greenfly.R
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.graphql.enums.Platform
import extensions.applyColorFilter
import extensions.applyRipple
import core.common.tools.logging.Logger
import kotlin.jvm.internal.Ref
import selector.AssetViewerFooterBinding
import app.session.AppHelper
import app.session.DialogDismissListener
import app.session.GlobalData

class AssetViewerFooter(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    /**
     * Log tag for the download status messages written in bind.
     */
    private val tag: String = "AssetViewerFooter"

    /**
     * bind checks only SOCIAL: when hiddenSettings contains it, the share platform lookup runs.
     */
    enum class Action {
        DOWNLOAD,
        SOCIAL
    }

    enum class SharePlatform {
        FACEBOOK,
        TWITTER,
        INSTAGRAM,
        TIKTOK,
        DOWNLOAD,
        MORE_SHARE_OPTIONS,
        CANCEL
    }

    var ready: Boolean = false
    var callback: FooterListener? = null
    /**
     * Obtained once at construction from the view's context; bind uses it to look up the status of
     * a stored download id.
     */
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val binding: AssetViewerFooterBinding

    /**
     * binding is assigned here because it needs the inflated child. Inflating with attachToRoot
     * false returns the layout's own root, which is then added as a child of this view and passed
     * to bind.
     */
    init {
        val inflater = LayoutInflater.from(context)
        val currentView = inflater.inflate(R.layout.asset_viewer_footer, this, false)
        addView(currentView)

        binding = AssetViewerFooterBinding.bind(currentView)
    }

    /**
     * Shows the download button section and hides the downloading section. The flag only controls
     * downloadInfoFtue, which bind sets to visible when the asset is already downloaded. The
     * download button's listener is built with 0 here and the more button's with 1 in bind.
     */
    private fun setupDownload(shouldShowFtue: Boolean) {
        binding.downloadInfoFtue.visibility = if (shouldShowFtue) View.VISIBLE else View.GONE
        binding.downloadButton.setOnClickListener(FooterClickListener(this, 0))
        binding.downloadingLayout.visibility = View.GONE
        binding.downloadLayout.visibility = View.VISIBLE
    }

    /**
     * May be called repeatedly, since every section is reset to GONE first. A call with a null
     * asset, a landscape rotation or a null hiddenSettings leaves only the more button set up.
     * username only gates the one-time view-only dialog.
     */
    fun bind(asset: Asset?, hiddenSettings: ArrayList<Action>?, username: String?) {
        binding.viewOnlyLayout.visibility = View.GONE
        binding.downloadLayout.visibility = View.GONE
        binding.downloadingLayout.visibility = View.GONE

        /* Update UI state for buttons */
        with (binding.shareButton) {
            // 0xFF252525 is beyond Int's range, so Kotlin types it as Long, and toInt() keeps its
            // low 32 bits as an ARGB color int. The same tint and mode are applied to all three
            // buttons.
            with (background) { setColorFilter(PorterDuffColorFilter(0xFF252525.toInt(), PorterDuff.Mode.SRC_ATOP)) }
            applyColorFilter(0x80000000.toInt(), 0xFF252525.toInt(), PorterDuff.Mode.SRC_ATOP)
        }
        with (binding.downloadButton) {
            with (background) { setColorFilter(PorterDuffColorFilter(0xFF252525.toInt(), PorterDuff.Mode.SRC_ATOP)) }
            applyColorFilter(0x80000000.toInt(), 0xFF252525.toInt(), PorterDuff.Mode.SRC_ATOP)
        }
        with (binding.infoButton) {
            with (background) { setColorFilter(PorterDuffColorFilter(0xFF252525.toInt(), PorterDuff.Mode.SRC_ATOP)) }
            applyColorFilter(0x80000000.toInt(), 0xFF252525.toInt(), PorterDuff.Mode.SRC_ATOP)
        }


        // Landscape means ROTATION_90 or ROTATION_270. In those rotations, as with a null asset or
        // a null hiddenSettings, every section stays hidden and no share listener is set here.
        if (asset != null) {
            /* Get rotation */
            val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

            /* If device is not in landscape rotation && hiddenSettings is defined */
            if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270 && hiddenSettings != null) {
                /* User doesn't have ability to download or share */
                if (! asset.canDownloadAndShare) {
                    // A view-only asset shows only this section, and this branch does no download
                    // lookup and sets no share listener.
                    binding.viewOnlyLayout.visibility = View.VISIBLE

                    /* If username is provided, show view only dialog */
                    if (username != null) {
                        val prefs = context.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE)
                        // The flag lives in the SP_NAME_MAIN preferences file, the same file
                        // AssetViewerHeader uses for its notes dialog flag.
                        val viewed = prefs.getBoolean("FTUE_GALLERY_VIEWONLY_VIEWED", false)

                        /* Show view only dialog if it hasn't been shown to user before */
                        if (!viewed) {
                            // The flag is written before the dialog is shown, and apply() persists
                            // it asynchronously. A later bind therefore skips the dialog even if
                            // this one is never dismissed.
                            prefs.edit().putBoolean("FTUE_GALLERY_VIEWONLY_VIEWED", true).apply()

                            val allPermissions = AppHelper.allPermissions
                            // The dialog@ label lets the inner apply block, whose receiver is the
                            // TextView, pass the Dialog itself to the dismiss listener.
                            // setCancelable(false) stops back presses and outside taps from
                            // closing it.
                            val viewOnlyDialog = Dialog(context, R.style.MyAlertDialogStyle).apply dialog@{
                                setCancelable(false)
                                setContentView(R.layout.view_only_dialog)
                                findViewById<TextView>(R.id.okButton).apply {
                                    setOnClickListener(DialogDismissListener(this@dialog, 1))
                                    with (background) { setColorFilter(PorterDuffColorFilter(0xFF2C7BE5.toInt(), PorterDuff.Mode.SRC_OVER)) }
                                    applyColorFilter(0xCC2C7BE5.toInt(), 0xFF2C7BE5.toInt(), PorterDuff.Mode.SRC_OVER)
                                }
                            }

                            viewOnlyDialog.show()
                            // The event is tracked only when the dialog is actually shown, so at
                            // most once while the preference flag persists.
                            AppController.getInstance().trackEvent("Expert: Asset - View Only FTUE")
                        }
                    }
                }
                /* User has ability to download or share */
                else {
                    // Starts true, so the download button is still shown for an asset with no
                    // stored id, an id DownloadManager no longer knows, a finished or failed
                    // download, or a query error.
                    var shouldShowDownload = true

                    /* Asset is actually downloadable */
                    if (asset.showDownload) {
                        val assetId = asset.id

                        // If showDownload is false or the id is null, both download sections stay
                        // GONE from the reset at the top of bind.
                        if (assetId != null) {
                            /* Retrieve downloadId of this asset */
                            var downloadId = 0L
                            // Scans every stored download entry. If several entries match the
                            // asset, the last one wins. 0 stays as the not-found value when
                            // nothing matches or any link in the chain is null.
                            GlobalData.getInstance(context).getGalleryDownloadGroups()?.getAssetViewerDownloads()?.get()?.let {
                                it.forEach {
                                    if (it.assetId == assetId) {
                                        downloadId = it.downloadId
                                    }
                                }
                            }

                            if (downloadId != 0L) {
                                try {
                                    val query = DownloadManager.Query().apply {
                                        setFilterById(downloadId)
                                    }

                                    // Filtering by a single id gives at most one row. If
                                    // moveToFirst fails, the id is unknown to DownloadManager;
                                    // that case is only logged and leaves the button shown.
                                    val cursor = downloadManager.query(query)

                                    if (cursor.moveToFirst()) {
                                        val downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))


                                        Logger.log(tag, "Checking cursor with downloadId = $downloadId and status = $downloadStatus")

                                        // Only a paused, pending or running download switches the
                                        // footer to the downloading section. For example,
                                        // STATUS_SUCCESSFUL or STATUS_FAILED falls to else and
                                        // keeps the download button.
                                        when (downloadStatus) {
                                            DownloadManager.STATUS_PAUSED,
                                            DownloadManager.STATUS_PENDING,
                                            DownloadManager.STATUS_RUNNING -> {
                                                shouldShowDownload = false
                                            }
                                            else -> {
                                                /* No Op */
                                            }
                                        }
                                    } else {
                                        Logger.log(tag, "Download not found with downloadId = $downloadId")
                                    }

                                    cursor.close()
                                } catch (e: Exception) {
                                    // Any exception, such as getColumnIndexOrThrow failing, is
                                    // printed and the flag keeps whatever value it had, so the
                                    // download button shows unless the status was already read as
                                    // active.
                                    e.printStackTrace()
                                }
                            }

                            /* If shouldShowDownload is true */
                            if (shouldShowDownload) {
                                // A downloaded asset gets setupDownload(true), which also makes
                                // downloadInfoFtue visible; otherwise that view stays hidden.
                                val assetIsDownloaded = asset.downloaded

                                /* Asset is not downloaded */
                                if (! assetIsDownloaded) {
                                    /* Show Download just as button */
                                    setupDownload(false)
                                }
                                /* Asset is downloaded */
                                else {
                                    /* Show Download as button with its icon visible */
                                    setupDownload(true)
                                }
                            } else {
                                /* Show Download as progress bar */
                                binding.downloadingLayout.visibility = View.VISIBLE
                                binding.downloadLayout.visibility = View.GONE
                            }
                        }
                    }

                    // Boxes that start at false and are created on each bind, then handed to
                    // ShareClickListener once the lookup below has set them.
                    val hasInstagram = Ref.BooleanRef()
                    val hasTwitter = Ref.BooleanRef()
                    val hasFacebook = Ref.BooleanRef()
                    val hasTikTok = Ref.BooleanRef()

                    /* Check which platforms are available for sharing */
                    if (hiddenSettings.contains(Action.SOCIAL)) {
                        // For each of the four platforms, only the first entry with that name
                        // counts, and its supported value must be exactly true; null or false
                        // leaves the flag false. Without detail or a platforms list, all four stay
                        // false.
                        asset.detail?.platforms?.let {
                            /* Instagram is available for sharing */
                            it.firstOrNull { it.name == Platform.INSTAGRAM }?.let {
                                if (it.supported == true) {
                                    hasInstagram.element = true
                                }
                            }

                            /* Twitter is available for sharing */
                            it.firstOrNull { it.name == Platform.TWITTER }?.let {
                                if (it.supported == true) {
                                    hasTwitter.element = true
                                }
                            }

                            /* Facebook is available for sharing */
                            it.firstOrNull { it.name == Platform.FACEBOOK }?.let {
                                if (it.supported == true) {
                                    hasFacebook.element = true
                                }
                            }

                            /* TikTok is available for sharing */
                            it.firstOrNull { it.name == Platform.TIKTOK }?.let {
                                if (it.supported == true) {
                                    hasTikTok.element = true
                                }
                            }
                        }
                    }

                    /* Setup click listener for share button */
                    binding.shareButton.setOnClickListener(ShareClickListener(this, hasFacebook, hasTwitter, hasInstagram, hasTikTok))
                }
            }
        }

        with (binding.moreButton) {
            // this@AssetViewerFooter is needed because the receiver inside with is moreButton.
            // This runs on every bind, outside all branches.
            setOnClickListener(FooterClickListener(this@AssetViewerFooter, 1))
            applyRipple(0xBFFFFFFF.toInt(), 0x00FFFFFF)
        }
    }
}
