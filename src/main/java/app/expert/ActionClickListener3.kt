/*
 * Handles taps for several unrelated screens in one View.OnClickListener, choosing the action from
 * the integer kind given at construction. The three untyped values target, data and extra are cast
 * inside each branch to the types that branch expects, so whoever builds the listener must pass
 * objects matching the kind or onClick throws a ClassCastException. The branches save a
 * conversation title, toggle media or gallery selection, open a gallery, conversation or AI assist
 * screen, restore asset tags, drop a chip from a filter, or ask before deleting an announcement.
 * Most branches either update shared selection state and animate the row, or build an Intent and
 * launch it through a result launcher held by the caller.
 */
package app.expert

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.animation.Animation

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lornera.greenfly.R
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.GalleryMedia
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.Announcement
import com.lornera.greenfly.model.graphql.BaseGallery
import com.lornera.greenfly.model.graphql.Conversation
import com.lornera.greenfly.model.graphql.Gallery
import com.lornera.greenfly.model.enums.LibraryView
import com.lornera.greenfly.view.activity.AssetDetailActivity
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.ChatDetailActivity
import com.lornera.greenfly.view.activity.GalleryActivity

import app.inbox.ConversationAdapter
import app.inbox.MyMessagesFragment
import app.inbox.LibraryFragment
import app.ui.handlers.ConversationDetailsAdapter
import app.ui.handlers.DialogActionListener
import app.ui.list.SelectionListener
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.CredentialsResponseHandler
import app.util.ArgumentsBuilder
import app.session.ActivityCountUtil
import app.share.DismissListener
import app.session.PaddingAnimation
import androidx.activity.result.ActivityResultLauncher
import app.filter.ui.BaseFilterView
import app.filter.ui.TagsFilterView
import app.filter.ui.UsersFilterView
import app.share.ShareOptionsDialogHolder
import app.announcements.AnnouncementView
import easing.EasingCurve
import easing.EasingCurveInterpolator
import analytics.AppController

/**
 * Click handler shared by several views; [kind] selects the action performed.
 */
class ActionClickListener3(
    val target: Any?,
    val data: Any?,
    val extra: Any?,
    val kind: Int
) : View.OnClickListener {
    /**
     * Fixes kind to 2 and passes the gallery, its row holder and its adapter as target, data and
     * extra, which is the order the kind 2 branch casts them in.
     */
    constructor(
        gallery: BaseGallery,
        holder: GalleryViewHolder,
        adapter: GalleryAdapter,
        unused: Int
    ) : this(gallery as Any, holder, adapter, 2)

    /**
     * Any kind outside 0 to 7 falls through to the else branch, which casts target as an
     * AnnouncementView.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 expects the ConversationDetailsAdapter as target, the typed title as data
                // and the save button as extra.
                val chatDetailActivity: ChatDetailActivity = (target as ConversationDetailsAdapter).activity
                var newTitle = data as String
                AppController.getInstance().trackEvent("Expert: Conversation - Edit Thread Title - Save")
                // Only an exactly empty title is replaced, so a title of spaces such as "  " is
                // saved as typed.
                if (newTitle == "") {
                    newTitle = chatDetailActivity.getString(R.string.untitledConversation)
                }
                // The result intent is updated before the request is sent, so the calling screen
                // receives the new title whatever the request's outcome.
                val resultIntent = chatDetailActivity.resultIntent
                resultIntent.putExtra("title", newTitle)
                chatDetailActivity.setResult(
                    chatDetailActivity.resultCode,
                    resultIntent
                )
                val gqlRequest = GqlRequest(
                    chatDetailActivity,
                    ApiEndpoint.UPDATE_CONVERSATION
                )
                gqlRequest.addVariable(
                    "id",
                    chatDetailActivity.conversation.id
                )
                gqlRequest.addVariable("title", newTitle)
                val apiRequest = ApiRequest(
                    chatDetailActivity
                )
                // The GraphQL variables are attached to the request before callEndpoint, so both
                // id and title have to be added first.
                ArgumentsBuilder.attachRequest(
                    gqlRequest,
                    apiRequest
                )
                apiRequest.callEndpoint(
                    ApiEndpoint.UPDATE_CONVERSATION,
                    chatDetailActivity.progressView,
                    CredentialsResponseHandler(
                        chatDetailActivity,
                        newTitle,
                        1
                    )
                )
                // Hiding the button and removing its listener keeps a second tap from sending a
                // second update for the same edit.
                val saveButton = extra as View
                saveButton.visibility = View.GONE
                saveButton.setOnClickListener(null)
            }
            1 -> {
                val mediaAdapter: GalleryMediaAdapter = target as GalleryMediaAdapter
                // A maxSelection of zero or less means no limit, so the first test skips the shake
                // entirely.
                val maxSelection = mediaAdapter.maxSelection
                val mediaHolder: GalleryMediaAdapter.MediaViewHolder = data as GalleryMediaAdapter.MediaViewHolder
                val media: GalleryMedia = extra as GalleryMedia
                // Example: with maxSelection 3 and 3 items selected, tapping an unselected item
                // only shakes the row, while tapping a selected one still deselects it.
                if (maxSelection > 0 && mediaAdapter.getSelectedCount() == maxSelection && !media.isSelected) {
                    // The row slides 25 pixels right and back over 750 ms as a refusal cue;
                    // nothing is selected.
                    val objectAnimator1 = ObjectAnimator.ofFloat(
                        mediaHolder.rowView, "translationX", 0f, 25f, 0f
                    )
                    objectAnimator1.interpolator = EasingCurveInterpolator(EasingCurve.ELASTIC_IN_OUT)
                    objectAnimator1.startDelay = 0
                    objectAnimator1.duration = 750
                    objectAnimator1.start()
                } else {
                    // The branch tests the old selection state; isSelected is flipped only after
                    // the shared map and the indicator are updated.
                    if (media.isSelected) {
                        mediaHolder.selectionIndicator.setBackgroundResource(R.drawable.circle_unselected)
                        mediaHolder.selectionIndicator.alpha = 0.6f
                        mediaAdapter.onSelectionModeChanged(false)
                        // selectedMedia is accessed through the class, so it is shared by every
                        // GalleryMediaAdapter. Its entries are keyed by media id.
                        GalleryMediaAdapter.selectedMedia.remove(media.id)
                        val rowView = mediaHolder.rowView
                        val animation = PaddingAnimation(false, rowView)
                        animation.duration = 250
                        rowView.startAnimation(animation)
                    } else {
                        mediaHolder.selectionIndicator.setBackgroundResource(R.drawable.circle_selected)
                        mediaHolder.selectionIndicator.alpha = 1f
                        mediaAdapter.onSelectionModeChanged(true)
                        GalleryMediaAdapter.selectedMedia[media.id] = media
                        val rowView = mediaHolder.rowView
                        val animation: Animation = PaddingAnimation(true, rowView)
                        animation.duration = 250
                        rowView.startAnimation(animation)
                    }
                    // This flip must stay after both branches so media.isSelected agrees with
                    // whether selectedMedia holds the id.
                    media.isSelected = !media.isSelected
                }
            }
            2 -> {
                val gallery: BaseGallery = target as BaseGallery
                val galleryHolder: GalleryViewHolder = data as GalleryViewHolder
                val galleryAdapter: GalleryAdapter = extra as GalleryAdapter
                // The new-media badge is cleared on every tap, before the mode check, so it also
                // disappears when the tap only selects the gallery.
                gallery.mediaAddedSinceLastViewed = false
                galleryHolder.viewed.visibility = View.GONE
                galleryHolder.viewedList.visibility = View.GONE
                val fragment: LibraryFragment = galleryAdapter.libraryFragment
                // In multi-select mode a tap toggles membership in the fragment's
                // selectedGalleries; controls and the count are refreshed before the thumbnail
                // padding is animated.
                if (fragment.multiSelectMode) {
                    if (fragment.selectedGalleries.contains(gallery)) {
                        fragment.selectedGalleries.remove(gallery)
                        fragment.refreshControls()
                        fragment.updateSelectionCount()
                        galleryAdapter.showSelection(galleryHolder, false)
                        val thumbnail = galleryHolder.rlThumbnail
                        val animation1 = PaddingAnimation(false, thumbnail)
                        animation1.duration = 250
                        thumbnail.startAnimation(animation1)
                    } else {
                        fragment.selectedGalleries.add(gallery)
                        fragment.refreshControls()
                        fragment.updateSelectionCount()
                        galleryAdapter.showSelection(galleryHolder, true)
                        val thumbnail = galleryHolder.rlThumbnail
                        val animation: Animation = PaddingAnimation(true, thumbnail)
                        animation.duration = 250
                        thumbnail.startAnimation(animation)
                    }
                } else if (gallery.id == Gallery.Type.FAVORITE_GALLERIES.toString()) {
                    // The favorite galleries are listed in the library itself; its back arrow
                    // leaves them (LibraryClickHandler kind 4).
                    fragment.libraryView = LibraryView.FAVORITES
                    fragment.reloadFilteredGalleries(null)
                } else {
                    // Opening a gallery first asks for a fresh activity count through
                    // ActivityCountHandler.
                    val activityCountUtil = ActivityCountUtil.getInstance(fragment.requireContext())
                    activityCountUtil.fetchActivityCount(ActivityCountHandler(activityCountUtil, 1))
                    val galleryIntent: Intent = Intent(fragment.requireContext(), GalleryActivity::class.java)
                    // A built-in entry (my uploads, all or favorite items) opens as its type, with no
                    // gallery id.
                    val type = Gallery.Type.find(gallery.id)
                    // Gallery.Type.find yields null for an ordinary gallery id, so exactly one of
                    // galleryType or galleryId is sent, never both.
                    if (type != null) galleryIntent.putExtra("galleryType", type) else galleryIntent.putExtra("galleryId", gallery.id)
                    galleryIntent.putExtra("galleryName", gallery.name)
                    galleryIntent.putExtra("LOCATION", "library")
                    galleryIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // Launching through the fragment's galleryResultLauncher routes the gallery
                    // screen's result back to that fragment.
                    fragment.galleryResultLauncher.launch(galleryIntent)
                }
            }
            3 -> {
                val conversationAdapter: ConversationAdapter = target as ConversationAdapter
                val conversation: Conversation = extra as Conversation
                // selectionMode is read through the class, so one flag governs every
                // MyMessagesFragment; while it is on a tap only toggles the row, and data may be
                // null by its cast.
                if (MyMessagesFragment.selectionMode) {
                    conversationAdapter.toggleSelection(data as SelectionListener?, conversation)
                } else {
                    val mixpanelConversationProps: MutableMap<String, Any?> = HashMap()
                    mixpanelConversationProps.put("conversationId", conversation.id)
                    mixpanelConversationProps.put("conversationTitle", conversation.title)
                    AppController.getInstance()
                        .trackEvent("Expert: Messages - Select Conversation", mixpanelConversationProps)
                    val fragment: MyMessagesFragment = conversationAdapter.fragment
                    val chatIntent: Intent = Intent(fragment.context, ChatActivity::class.java)
                    chatIntent.putExtra("CONVERSATION_ID", conversation.id)
                    chatIntent.putExtra("title", conversation.title)
                    chatIntent.putExtra("type", conversation.type)
                    // With CLEAR_TOP and SINGLE_TOP, a ChatActivity already at the top of the task
                    // is reused and receives the intent through onNewIntent instead of a new
                    // instance being created.
                    chatIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    fragment.chatLauncher.launch(chatIntent)
                }
            }
            4 -> {
                val status: AiUserStatus = target as AiUserStatus
                val profileView: ProfileView = data as ProfileView
                @Suppress("UNCHECKED_CAST")
                val launcher = extra as ActivityResultLauncher<Intent>
                AppController.getInstance().trackEvent(
                    "Expert: Profile - Tap on AI Assist", status.getMixpanelProps()
                )
                // The screen to open comes from status.flow.clazz, so which activity starts
                // depends on the status, and the whole status is handed to it.
                val profileIntent: Intent = Intent(profileView.context, status.flow.clazz)
                profileIntent.putExtra("AI_USER_STATUS", status)
                profileIntent.putExtra("LOCATION", "userProfile")
                launcher.launch(profileIntent)
            }
            // The tags go back as they were: the third argument (an undo) is always true here.
            5 -> (target as AssetDetailActivity).addAndRemoveTags(
                data as ArrayList<Selectable>,
                extra as ArrayList<Selectable>,
                true
            )
            6 -> {
                val tagsView = target as TagsFilterView
                val selectable: Selectable = data as Selectable
                // The tag leaves the unsaved selection and the chips are drawn again, which also
                // tells the listeners that the filter changed.
                BaseFilterView.logAnalyticsEvent("Expert: %s - Tap to Filter - Remove Tag", tagsView.gaLog)
                // Removal compares by identity (!==), so only this exact Selectable instance is
                // dropped; an equal but separate object stays selected, and a null list is passed
                // on as null.
                tagsView.setupFilter(tagsView.unsavedTags?.filter { it !== selectable })
            }
            7 -> {
                val usersFilterView = target as UsersFilterView
                val selectable: Selectable = data as Selectable
                // The user leaves the selection, the chips are drawn again and the subclass
                // applies the change.
                usersFilterView.setupUsers(usersFilterView.unsavedUsers?.filter { it !== selectable })
                usersFilterView.onFilterChanged()
            }
            else -> {
                val announcementView = target as AnnouncementView
                val announcement: Announcement = data as Announcement
                val builder: AlertDialog.Builder = AlertDialog.Builder(announcementView.context, R.style.AppAlertDialog)
                // The dialog cannot be closed by the back key or an outside tap; only the yes or
                // no button ends it.
                builder.setCancelable(false)
                builder.setTitle(announcementView.context.getString(R.string.deleteFileDialogTitle))
                builder.setMessage(announcementView.context.getString(R.string.deleteFileDialogText))
                // Yes hands the share holder from extra, which may be null, and the announcement
                // to DialogActionListener; no goes to DismissListener.
                builder.setPositiveButton(
                    announcementView.context.getString(R.string.yes),
                    DialogActionListener(11, extra as ShareOptionsDialogHolder?, announcement)
                )
                builder.setNegativeButton(
                    announcementView.context.getString(R.string.no),
                    DismissListener(24)
                )
                builder.show()
            }
        }
    }
}
