/*
 * Handles popup menu taps for several screens from one listener. onMenuItemClick switches on kind,
 * casts target and payload to the types that kind expects, then acts on the tapped item id. On the
 * asset viewer the items send, share, download, copy a link, crop or delete an asset. Other
 * screens append a new social profile, edit or clear a gallery selection, manage a TalraRen
 * shortcut card, or enter multi-select in the library. Many actions first log an analytics event
 * through AppController, and the viewer branch reads its position from the static
 * AssetViewerActivity.currentPosition.
 */
package app.ui.handlers

import com.google.android.material.snackbar.Snackbar

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import analytics.AppController
import app.talraren.ShortcutDeleteCallback
import app.inbox.LibraryFragment
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import app.util.StringFormatter
import app.expert.GalleryAdapter
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.asset.AssetInterface
import com.lornera.greenfly.model.enums.ActionPathType
import com.lornera.greenfly.model.enums.StorageType
import com.lornera.greenfly.model.graphql.SocialProfile
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.model.graphql.enums.PlatformHolder
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import com.lornera.greenfly.model.messaging.CreateEmbed
import com.lornera.greenfly.service.endpoints.TalraRenService
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.GalleryAssetViewerActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.ShortcutHistoryMediaActivity
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import com.lornera.greenfly.view.custom.request.MediaInfo
import com.lornera.greenfly.view.talraren.EventShortcutsCard
import com.yalantis.ucrop.UCrop
import app.session.ExpertDialogClickListener
import app.support.FormatterSupport
import app.data.parse.MediaUtils
import java.util.Locale

/** Popup menu click listener shared by several screens; [kind] selects the screen and what [target] and [payload] hold. */
class MenuItemClickHandler(val kind: Int, val target: Any, val payload: Any) : PopupMenu.OnMenuItemClickListener {
    /**
     * The return value reports whether the click was consumed. Kind 0 always returns false, and
     * every other kind always returns true, whichever item was tapped.
     */
    override fun onMenuItemClick(itemMenu: MenuItem): Boolean {
        // Kind 0 expects an asset viewer and an Asset. Kind 1 expects a PopupMenu and the profile
        // editor. Kind 2 expects MediaInfo and a PopupMenu. Kind 3 expects a Pair and a
        // PopupMenu. Any other kind expects the library fragment and a PopupMenu. A mismatch
        // throws ClassCastException at the cast.
        return when (kind) {
            0 -> {
                // Item ids 1 to 11 here are plain numbers rather than R.id values, so they must
                // match the ids the viewer gave its menu items.
                val activity = target as AssetViewerActivity
                val itemId = itemMenu.itemId
                val asset = payload as Asset
                val tag = activity.logTag
                when (itemId) {
                    // Send Message takes its asset from the activity's list at currentPosition,
                    // not from payload. An empty slot or a null list is only logged.
                    1 -> {
                        val list = activity.assets
                        if (list != null && list[AssetViewerActivity.currentPosition] != null) {
                            val selectedAsset = (list[AssetViewerActivity.currentPosition] as AssetInterface).getAsset(activity)
                            val map = HashMap<String, Any?>()
                            map["embedId"] = selectedAsset.id
                            map["embedType"] = "media"
                            // The asset's type must be non-null here, or the !! throws before the
                            // event is tracked.
                            map["mediaType"] = activity.getString(selectedAsset.type!!.nameId)
                            map["currentTab"] = MainActivity.currentTab
                            AppController.getInstance().trackEvent("Expert: Asset - Tap on Send Message", map)
                            // The embed is tagged as MEDIA with the asset's company id, which may
                            // be null. chooseConversation then lets the user pick where to send
                            // it.
                            val embed = CreateEmbed(activity)
                            embed.companyId = selectedAsset.detail?.company?.id
                            embed.embedId = selectedAsset.id
                            embed.embedType = ConversationEmbedType.MEDIA
                            embed.chooseConversation()
                        } else {
                            Logger.error(tag, "Unable to find asset at position " + AssetViewerActivity.currentPosition)
                        }
                    }
                    // Items 2 to 6 pass their work to the activity. Share, download and edit use
                    // the payload asset, and add-to-gallery uses the current position. The boolean
                    // on downloadAsset is the only difference between items 3 and 4.
                    2 -> activity.shareAsset(asset)
                    3 -> activity.downloadAsset(asset, false)
                    4 -> activity.downloadAsset(asset, true)
                    5 -> activity.addToGallery(AssetViewerActivity.currentPosition)
                    6 -> activity.editAsset(asset)
                    7 -> {
                        // The link is the deeplink prefix followed by a formatted path. An asset
                        // without a company uses "0" as its company id.
                        val linkPrefix = activity.getString(R.string.asset_deeplink_prefix)
                        val id = asset.id
                        val companyId = asset.detail?.company?.id ?: "0"
                        // Only a GalleryAssetViewerActivity supplies a gallery id. When that id is
                        // non-null, the gallery path is formatted with three arguments (companyId,
                        // galleryId, id); otherwise the media viewer path gets two (companyId,
                        // id).
                        val galleryId = if (activity is GalleryAssetViewerActivity) activity.galleryId else null
                        // Locale.ENGLISH keeps any numbers formatted into the path from being
                        // written with locale-specific digits.
                        val link = if (galleryId != null) StringFormatter.withPrefix(linkPrefix).append(String.format(Locale.ENGLISH, ActionPathType.GALLERY_ASSET.deeplinkPath, companyId, galleryId, id)).toString() else StringFormatter.withPrefix(linkPrefix).append(String.format(Locale.ENGLISH, ActionPathType.MEDIA_VIEWER.deeplinkPath, companyId, id)).toString()
                        Logger.debug(tag, "Deeplink url $link")
                        (activity.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.clip_label_asset_link), link))
                        AppController.getInstance().trackEvent("Expert: Asset - Copy Asset Link")
                        // The snackbar attaches to the window's content view, so it shows over
                        // whatever layout the viewer currently has.
                        val contentView = activity.findViewById<View>(android.R.id.content)
                        val message = activity.getString(R.string.snackbar_asset_link_copied)
                        // The colour is applied with SRC_ATOP, which tints the snackbar's
                        // background while keeping its shape.
                        val color = contentView.context.getColor(R.color.snackbar_icon_green)
                        // A duration of -1 is Snackbar.LENGTH_SHORT.
                        val snackbar = Snackbar.make(contentView, message, -1)
                        // applyBackground's result is tinted with PorterDuffColorFilter. That
                        // result is whatever FormatterSupport returns for the snackbar view and
                        // the check icon drawable.
                        FormatterSupport.applyBackground(snackbar.view, R.drawable.snackbar_check_icon).setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                        snackbar.show()
                    }
                    8 -> {
                        val map = HashMap<String, Any?>()
                        map["assetId"] = asset.id
                        map["currentTab"] = MainActivity.currentTab
                        AppController.getInstance().trackEvent("Expert: Asset - Crop Photo", map)
                        // Any earlier crop output is deleted first, so each new crop starts from a
                        // fresh file. A failed delete is logged and the crop still goes ahead.
                        val file = activity.croppedFile
                        if (file != null && file.exists()) {
                            try {
                                file.delete()
                            } catch (e: Exception) {
                                Logger.error(tag, "Error deleting cropped photo, e = " + e.message)
                            }
                        }
                        // The cropper reads straight from the asset's download URL, not from a
                        // local copy.
                        val uri = Uri.parse(asset.downloadUrl)
                        try {
                            // croppedFile is reassigned before the cropper starts, so the field
                            // and the output Uri name the same file. If creating the file or
                            // starting UCrop throws, the error is logged and no cropper opens.
                            activity.croppedFile = MediaUtils.createMediaFile(activity, StorageType.DOWNLOADS)
                            val options = UCrop.Options()
                            options.setFreeStyleCropEnabled(true)
                            // Free-style cropping lets the user change the aspect ratio. UCrop
                            // delivers its result to this activity's result callback.
                            UCrop.of(uri, Uri.fromFile(activity.croppedFile)).withOptions(options).start(activity)
                        } catch (e: Exception) {
                            Logger.error(tag, "Error starting the cropper, e = " + e.message)
                        }
                    }
                    9 -> activity.showAssetInfo(AssetViewerActivity.currentPosition)
                    // The id to delete comes from the list at currentPosition, not from payload,
                    // and a null list throws at the !!.
                    10 -> {
                        val position = AssetViewerActivity.currentPosition
                        val id = (activity.assets!![position] as AssetInterface).getAsset(activity).id
                        AppController.getInstance().trackEvent("Expert: Delete Media")
                        // The dialog is not cancelable, so it closes only through its confirm or
                        // cancel button. Confirm hands the id to DialogActionListener with mode 0,
                        // and cancel goes to ExpertDialogClickListener with mode 2.
                        val builder = AlertDialog.Builder(activity, R.style.AppAlertDialog)
                        builder.setCancelable(false)
                        builder.setTitle(R.string.dialog_delete_asset_title).setMessage(R.string.dialog_delete_asset_message)
                            .setPositiveButton(R.string.dialog_delete_asset_confirm, DialogActionListener(0, activity, id))
                            .setNegativeButton(R.string.dialog_delete_asset_cancel, ExpertDialogClickListener(2))
                        builder.create()
                        builder.show()
                    }
                    // The gallery viewer's "set as gallery cover": the asset shown becomes its gallery's cover.
                    11 -> activity.pageScrolled(AssetViewerActivity.currentPosition)
                    else -> {
                    }
                }
                // False is returned for every item in this branch, including unknown ids that fall
                // to the empty else.
                false
            }
            1 -> {
                val menu = target as PopupMenu
                val activity = payload as EditProfileActivity
                val itemId = itemMenu.itemId
                // The nested checks map four menu ids to platforms. For example, R.id.tiktok fails
                // the facebook and instagram tests, matches the tiktok test and yields TIKTOK. Any
                // other id dismisses the menu and gives null.
                val platform = if (itemId != R.id.facebook) if (itemId != R.id.instagram) if (itemId != R.id.tiktok) if (itemId != R.id.twitter) {
                    menu.dismiss()
                    null
                } else Platform.TWITTER else Platform.TIKTOK else Platform.INSTAGRAM else Platform.FACEBOOK
                val linkedHashMap = LinkedHashMap<String, Any?>()
                val platformName: String?
                if (platform == null) {
                    platformName = "cancel"
                } else {
                    // The new profile gets a fresh PlatformHolder keyed to the chosen platform and
                    // a blank profile name. It is appended to the end of the activity's list, so
                    // the user fills in the handle later.
                    val socialProfile = SocialProfile()
                    socialProfile.setPlatform(PlatformHolder())
                    val platformHolder = socialProfile.getPlatform()!!
                    platformHolder.setKey(platform)
                    socialProfile.setPlatformProfileName("")
                    activity.socialProfiles.add(socialProfile)
                    // Marking the activity changed means the new empty entry counts as an unsaved
                    // edit.
                    activity.changed = true
                    // The adapter is refreshed only if the list already has one. Without a
                    // refresh, the appended profile would not show.
                    val adapter = activity.binding.secondList.adapter
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                    // ActivityTask with mode 1 is posted to the scroll view, so it runs on the UI
                    // thread after this handler returns and after the list change has been queued.
                    activity.binding.scrollView.post(ActivityTask(activity, 1))
                    platformName = platform.getPrettyName(activity)
                }
                // The platform key is the readable name from getPrettyName, or "cancel".
                linkedHashMap.put("platform", platformName)
                AppController.getInstance().trackEvent("Expert: Edit Profile - Add More Social Handles - Select Platform", linkedHashMap)
                true
            }
            2 -> {
                val info = target as MediaInfo
                val menu = payload as PopupMenu
                val itemId = itemMenu.itemId
                // Clear Selection empties the galleries and redraws their label. Edit opens the
                // gallery picker. Both, and any other item, end by dismissing the menu.
                if (itemId != R.id.menuClearSelection) {
                    if (itemId != R.id.menuEditItem) {
                        menu.dismiss()
                    } else {
                        info.openGalleryPicker()
                        menu.dismiss()
                    }
                } else {
                    info.galleries.clear()
                    info.updateGalleryText()
                    menu.dismiss()
                }
                true
            }
            3 -> {
                // The pair must hold the card first and the TalraRen second; the casts below
                // depend on that order.
                val pair = target as Pair<*, *>
                val menu = payload as PopupMenu
                val itemId = itemMenu.itemId
                val talraRen = pair.second as TalraRen
                val card = pair.first as EventShortcutsCard
                if (itemId == R.id.menuCloneShortcut) {
                    AppController.getInstance().trackEvent("Expert: Event Capture Mode - Shortcut Card - Tap More Menu - Clone Shortcut")
                    // Each shortcut action reaches the activity through card.listener, which must
                    // be non-null.
                    val activity = card.listener!!.activity
                    // pendingReload is set before the editor opens, for clone and edit alike, so
                    // the activity knows a reload is pending when the user comes back.
                    activity.pendingReload = true
                    val intent = Intent(activity, EditTalraRenActivity::class.java)
                    val organization = talraRen.organization
                    // A TalraRen without an organization sends a null orgId. Clone differs from
                    // edit only in the extra "talraRenClone" flag.
                    intent.putExtra("orgId", if (organization != null) organization.id else null)
                    intent.putExtra("talraRenId", talraRen.id)
                    intent.putExtra("talraRenClone", true)
                    activity.startActivity(intent)
                } else if (itemId == R.id.menuRemoveShortcut) {
                    AppController.getInstance().trackEvent("Expert: Event Capture Mode - Shortcut Card - Tap More Menu - Remove Shortcut")
                    val activity = card.listener!!.activity
                    // The card is hidden and the shimmer started before the delete request is
                    // sent. ShortcutDeleteCallback receives the activity and the TalraRen and
                    // handles what comes back.
                    activity.binding.eventShortcutsCard.setVisibility(View.GONE)
                    activity.binding.shimmer.startShimmer()
                    val service: TalraRenService<*> = ShortcutDeleteCallback(activity, talraRen)
                    val id = talraRen.id
                    // A null TalraRen id is sent as an empty string.
                    service.delete(activity, id ?: "", null)
                } else if (itemId == R.id.menuEditItem) {
                    AppController.getInstance().trackEvent("Expert: Event Capture Mode - Shortcut Card - Tap More Menu - Manage Shortcut")
                    val activity = card.listener!!.activity
                    activity.pendingReload = true
                    val intent = Intent(activity, EditTalraRenActivity::class.java)
                    val organization = talraRen.organization
                    intent.putExtra("orgId", if (organization != null) organization.id else null)
                    intent.putExtra("talraRenId", talraRen.id)
                    activity.startActivity(intent)
                } else if (itemId == R.id.menuViewUploads) {
                    AppController.getInstance().trackEvent("Expert: Event Capture Mode - Shortcut Card - Tap More Menu - View Recent Uploads")
                    val activity = card.listener!!.activity
                    // An existing title is used as it is. Only a null title is replaced by the
                    // combined names below.
                    var title: String? = talraRen.title
                    if (title == null) {
                        // Without a title, build one from the company names followed by the gallery names
                        var combined: String? = null
                        // Without a companies list no name is built, so the title stays null.
                        val companies = talraRen.companies
                        if (companies != null) {
                            val galleries = talraRen.galleries
                            // galleryCount is 0 when galleries is null. Otherwise it is the count
                            // of non-null entries.
                            val galleryCount = if (galleries != null) talraRen.galleriesWithoutNulls().count() else 0
                            var companyNames = ""
                            // Company names are joined with " · ". For companies A and B this
                            // gives "A · B", with no separator after the last name.
                            companies.forEachIndexed { index, company ->
                                companyNames = companyNames + company.name
                                // With one company, index 0 equals size - 1, so no separator is
                                // added.
                                if (index < companies.size - 1) {
                                    companyNames = companyNames + " \u00b7 "
                                }
                            }
                            var galleryNames = ""
                            talraRen.galleriesWithoutNulls().forEachIndexed { index, gallery ->
                                galleryNames = galleryNames + gallery.name
                                // A separator is added after each gallery name unless there is a
                                // single gallery or the index is galleryCount - 1. galleryCount
                                // counts the same galleriesWithoutNulls() entries the loop walks.
                                if (galleryCount > 1 && index != galleryCount - 1) {
                                    // With galleries G1 and G2, galleryCount is 2: index 0 adds a
                                    // separator and index 1 does not, which gives "G1 · G2".
                                    galleryNames = galleryNames + " \u00b7 "
                                }
                            }
                            // One space separates the two parts. Companies A and B with galleries
                            // G1 and G2 give "A · B G1 · G2". With no galleries, the title ends in
                            // a trailing space.
                            combined = "$companyNames $galleryNames"
                        }
                        title = combined
                    }
                    val intent = Intent(activity, ShortcutHistoryMediaActivity::class.java)
                    // The whole TalraRen is passed as an extra together with the computed title,
                    // which may be null.
                    intent.putExtra("talraRen", talraRen)
                    intent.putExtra("TITLE", title)
                    activity.startActivity(intent)
                } else {
                    // Of the shortcut items, only an unrecognized id dismisses the menu here.
                    menu.dismiss()
                }
                true
            }
            else -> {
                // The library branch expects the fragment's pullRefreshView to be a RecyclerView
                // whose adapter is a GalleryAdapter. The casts throw otherwise.
                val fragment = target as LibraryFragment
                val menu = payload as PopupMenu
                // Select Multiple clears the selection by passing null to setSelectedGalleries.
                // Every item in this branch, recognized or not, then dismisses the menu.
                if (itemMenu.itemId == R.id.menuSelectMultiple) {
                    AppController.getInstance().trackEvent("Expert: Library - Select Multiple Galleries")
                    ((fragment.binding.pullRefreshView as RecyclerView).adapter as GalleryAdapter).setSelectedGalleries(null)
                }
                menu.dismiss()
                true
            }
        }
    }
}
