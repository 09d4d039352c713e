/*
 * Handles clicks for many screens from a single listener class: the integer actionType chosen at
 * construction picks one branch of onClick, and that branch casts target to the type it expects.
 * If the target does not match that type, the cast throws ClassCastException. Branches launch
 * picker, capture, profile and event activities, toggle video playback, dismiss dialogs, reset
 * search, notes and chat attachment views, and check storage permissions before an upload. Any
 * actionType not listed, including 6 and 20 to 22, falls to the last branch, which treats target
 * as an EventCaptureView.
 */
package app.expert

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import analytics.AppController
import androidx.core.app.ActivityCompat
import app.share.ShareOptionsDialogHolder
import app.filter.ui.EventTypeFilterView
import app.inbox.AiAssistUploadedFragment
import app.inbox.ContextBasedView
import app.inbox.FragmentFilterListener
import app.inbox.ConversationPagerAdapter
import app.inbox.MyActivityFragment
import core.common.tools.logging.Logger
import app.dialogs.GalleryOptionsDialog
import app.session.AppHelper
import app.session.GlobalData
import app.session.ReportStore
import app.dialog.AssetViewerBottomSheetDialog
import app.state.ProfileDialogState
import app.state.ShortcutCardState
import app.ui.handlers.MediaSubmitAdapter
import app.video.VideoControllerView
import app.viewer.DialogRefHolder
import com.lornera.greenfly.R
import com.lornera.greenfly.model.UserProfile
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.model.graphql.Organization
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.AiAssistCaptureActivity
import com.lornera.greenfly.view.activity.AiAssistManageActivity
import com.lornera.greenfly.view.activity.AttachmentWebViewActivity
import com.lornera.greenfly.view.activity.BulkEditNotesActivity
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.ContentRequestDetailActivity
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity
import com.lornera.greenfly.view.activity.SelectOrganizationActivity
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import com.lornera.greenfly.view.custom.AssetVideoViewer
import com.lornera.greenfly.view.custom.ChatAttachment
import com.lornera.greenfly.view.custom.OnActionListener
import com.lornera.greenfly.view.custom.OnCompleteListener
import com.lornera.greenfly.view.custom.SearchBar
import `in`.myinnos.awesomeimagepicker.views.LongPressFtue

// actionType selects which click handler runs against target
class ActionClickListener(@JvmField val actionType: Int, @JvmField val target: Any?) :
    View.OnClickListener {
    /**
     * The clicked view is ignored, so the result depends only on actionType and target.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // The adapter's activity provides both the current media type and the launcher
                // that receives the picker's result.
                val adapter = target as MediaSubmitAdapter
                AppController.getInstance().trackEvent("Expert: Media Submitter - Add More Assets")
                val activity = adapter.activity
                val intent = Intent(activity, MediaPickerActivity::class.java)
                intent.putExtra("ADDING_ADDITIONAL_MEDIA", true)
                intent.putExtra("MEDIA_TYPE", activity.mediaType)
                activity.mediaType?.ordinal
                // The limit is 20 items in total, counted against the shared
                // MediaSubmitterActivity.submits list; with 3 items already submitted, 17 more may
                // be picked.
                val remaining = 20 - MediaSubmitterActivity.submits.size
                // Camera info must be present, since it is dereferenced with !!. When it marks a
                // create request, the picker is limited to 1 item; otherwise it gets the remaining
                // count.
                intent.putExtra(
                    "NUMBER_OF_MEDIA",
                    if (!GlobalData.getInstance(activity.applicationContext).getCameraInfo()!!.isCreateRequest) remaining else 1
                )
                activity.cropLauncher.launch(intent)
            }

            1 -> {
                // Replays the video by resetting the controller first and then calling play.
                val controller = target as VideoControllerView
                controller.reset()
                controller.play()
            }

            2 -> {
                // Both casts must hold: the state's activity must be a UserProfileDialogActivity
                // and its profile a UserProfile, which is handed to that activity's
                // resultLauncher.
                val state = target as ProfileDialogState
                AppController.getInstance().trackEvent("Expert: Edit Profile")
                (state.activity as UserProfileDialogActivity).resultLauncher.launch(state.profile as UserProfile)
            }

            3 -> {
                (target as ReportStore).setSourceType(SourceType.NONE)
            }

            4 -> {
                // Dismisses only a dialog that is currently showing, so repeated taps are
                // harmless.
                val dlg = (target as AssetViewerBottomSheetDialog).dialog
                if (dlg.isShowing()) {
                    dlg.dismiss()
                }
            }

            5 -> {
                (target as GalleryOptionsDialog).dismiss()
            }

            7 -> {
                // A null target is allowed here and makes the click a no-op.
                val listener = target as OnCompleteListener?
                if (listener != null) {
                    listener.onComplete()
                }
            }

            8 -> {
                AppController.getInstance().trackEvent("Expert: AI Assist - Next")
                (target as OnActionListener).onSecondAction()
            }

            9 -> {
                // The holder's dialogRef element may still be null, for example before a dialog
                // was assigned, and then nothing is dismissed.
                val dialog = ((target as DialogRefHolder).dialogRef).element as AlertDialog?
                if (dialog != null) {
                    dialog.dismiss()
                }
            }

            // Toggles playback. Pausing hides the page controls and playing shows them, and each
            // step is skipped when no pageListener is attached.
            10 -> {
                val viewer = target as AssetVideoViewer
                val controller = viewer.controller
                if (controller.isPlaying) {
                    controller.pause()
                    val pageListener = viewer.pageListener
                    if (pageListener != null) {
                        pageListener.setControlsVisible(false)
                    }
                } else {
                    controller.play()
                    val pageListener = viewer.pageListener
                    if (pageListener != null) {
                        pageListener.setControlsVisible(true)
                    }
                }
            }

            11 -> {
                // Cancels the search: the callback is told first, then the input is cleared and
                // unfocused. After that the icon and input are hidden and the secondary text is
                // shown in their place.
                val searchBar = target as SearchBar
                val callback = searchBar.callback
                if (callback != null) {
                    callback.canceled()
                }
                val binding = searchBar.binding
                val searchInput = binding.tertiary as EditText
                searchInput.setText("")
                searchInput.clearFocus()
                (binding.primary as FontIcon).setVisibility(View.GONE)
                searchInput.setVisibility(View.INVISIBLE)
                (binding.secondary as TextView).setVisibility(View.VISIBLE)
            }

            12 -> {
                // Stops the tertiary video, drops its URI so it holds no source, and then hides
                // the primary view.
                val binding = (target as LongPressFtue).bindings
                binding.tertiary.stopPlayback()
                binding.tertiary.setVideoURI(null)
                binding.primary.setVisibility(View.GONE)
            }

            13 -> {
                // The capture screen receives the current aiUserStatus, and its result returns
                // through the manage activity's activityResultLauncher.
                val activity = target as AiAssistManageActivity
                AppController.getInstance().trackEvent("Expert: AI Assist Manage - Take New Selfie")
                val intent = Intent(activity, AiAssistCaptureActivity::class.java)
                intent.putExtra("AI_USER_STATUS", activity.aiUserStatus)
                activity.activityResultLauncher.launch(intent)
            }

            14 -> {
                val activity = target as AttachmentWebViewActivity
                // Capture starts only when a media request exists. When the request names no media
                // kind, it falls back to MediaRequested.ANY.
                if (activity.mediaRequest != null) {
                    activity.startMediaCapture(activity,
                        Intent(activity, RecordResponseActivity::class.java),
                        activity
                            .mediaRequest!!.mediaRequested ?: MediaRequested.ANY)
                }
            }

            15 -> {
                val activity = target as BulkEditNotesActivity
                activity.binding.notesField.setText("")
                activity.binding.nameText.setVisibility(View.GONE)
                // After clearing the notes and hiding the name, the options menu is invalidated so
                // Android prepares it again for the emptied state.
                activity.invalidateOptionsMenu()
            }

            16 -> {
                val activity = target as ChatActivity
                // Removing the embed clears the field, hides the attachment view and re-enables
                // the media button, so a new attachment can be chosen.
                activity.embed = null
                (activity.binding.attachmentView as ChatAttachment).setVisibility(View.GONE)
                AppController.getInstance()
                    .trackEvent("Expert: Messages - View Conversation - Remove embed")
                activity.setMediaButtonEnabled(true)
            }

            17 -> {
                (target as ContentRequestDetailActivity).onSourceSelected(null)
            }

            18 -> {
                (target as UserProfileDialogActivity).finish()
            }

            // The card's context must be an EventShortcutsActivity.
            19 -> {
                val state = target as ShortcutCardState
                val card = state.card
                val selectedOrgShortcut = state.shortcut
                val activity = card.context as EventShortcutsActivity
                // The returned collection is used as the list of permissions still missing.
                val permsNotGranted = AppHelper.checkStoragePermissions(activity, true)
                if (permsNotGranted.size > 0) {
                    // The chosen shortcut is kept on the activity before permissions are requested
                    // with request code 157, so the upload can be picked up after the permission
                    // result. The upload runs directly only when nothing is missing.
                    activity.pendingShortcut = selectedOrgShortcut
                    ActivityCompat.requestPermissions(
                        activity,
                        permsNotGranted.toTypedArray(),
                        157
                    )
                    Logger.warn(
                        activity.logTag,
                        "Blocking the user, they don't have storage permissions"
                    )
                } else {
                    activity.uploadMore(selectedOrgShortcut)
                }
            }

            23 -> {
                val fragment = target as AiAssistUploadedFragment
                AppController.getInstance().trackEvent("Expert: AI Assist - Selfie Capture - Upload Complete - Done")
                // The result is set before finish so that the caller of this activity receives
                // RESULT_OK.
                fragment.requireActivity().setResult(Activity.RESULT_OK)
                fragment.requireActivity().finish()
            }

            24 -> {
                val fragment = target as MyActivityFragment
                AppController.getInstance().trackEvent("Expert: Activity - Filter by Type")
                val filter = fragment.filter
                // The filter dialog is built on the first tap only; later taps reuse and show the
                // stored instance.
                if (filter != null) {
                    filter.show()
                } else {
                    // The new filter view is preset with the fragment's current event type, when
                    // there is one, and reports changes through a FragmentFilterListener.
                    val filterContentView = EventTypeFilterView(fragment.requireContext())
                    val eventTypeFilter = fragment.eventTypeFilter
                    if (eventTypeFilter != null) {
                        filterContentView.setEventType(eventTypeFilter)
                    }
                    filterContentView.addFilterListener(FragmentFilterListener(fragment))
                    val newFilter = ContextBasedView(fragment.requireContext(), 10)
                    // The dialog is stored on the fragment before it is configured, so the !! uses
                    // below read this instance and later clicks take the show branch.
                    fragment.filter = newFilter
                    newFilter.title = fragment.getString(R.string.event_filter_title)
                    fragment.filter!!.button = fragment.getString(R.string.clear)
                    fragment.filter!!.setContent(filterContentView)
                    // The dialog's clear button is wired to a ShareOptionsDialogHolder built with
                    // action 23 for this fragment.
                    fragment.filter!!.setButtonListener(ShareOptionsDialogHolder(23, fragment))
                    fragment.filter!!.show()
                }
            }

            25 -> {
                val aiAssistView = target as AiAssistView
                val listener = aiAssistView.listener
                // Nothing happens without a listener. When there is one, it must be a HostHolder
                // whose host is a ConversationPagerAdapter.
                if (listener != null) {
                    val status = aiAssistView.aiUserStatus
                    val delegate = (listener as HostHolder).host as ConversationPagerAdapter
                    AppController.getInstance().trackEvent("Expert: Home - Tap on AI Assist", status.getMixpanelProps())
                    val fragment = delegate.fragment
                    // The activity to open comes from the status's flow. The status and a LOCATION
                    // of "home" travel with the intent.
                    val intent = Intent(fragment.requireContext(), status.flow.clazz)
                    intent.putExtra("AI_USER_STATUS", status)
                    intent.putExtra("LOCATION", "home")
                    fragment.startActivity(intent)
                }
            }

            else -> {
                val eventCaptureView = target as EventCaptureView
                val listener = eventCaptureView.listener
                if (listener != null) {
                    val delegate = (listener as HostHolder).host
                    val inboxResponse = delegate.response
                    // Requires both an inbox response and its eventCaptureOrgs; without them the
                    // tap does nothing.
                    if (inboxResponse != null && inboxResponse.data.eventCaptureOrgs != null) {
                        val orgsCollection = delegate.response!!.data.eventCaptureOrgs!!
                        val orgCount = orgsCollection.total
                        var orgId: String? = null
                        // An org id is taken only when exactly one item is listed, and this is
                        // checked apart from total. With total 1 and two items, orgId stays null
                        // and nothing opens.
                        if (orgsCollection.items != null && orgsCollection.items.size == 1) {
                            orgId = (orgsCollection.items[0] as Organization).id
                        }
                        val inboxCallbacks = delegate as ConversationPagerAdapter
                        AppController.getInstance().trackEvent("Expert: Event Capture Mode - Tap to Enter")
                        val fragment = inboxCallbacks.fragment
                        // With a total of 3 the organization picker opens. With a total of 1 and a
                        // single item "x", the shortcuts screen opens for "x". A total of 0 opens
                        // nothing.
                        if (orgCount > 1) {
                            val intent = Intent(fragment.requireContext(), SelectOrganizationActivity::class.java)
                            intent.putExtra("IS_EVENT_CAPTURE", true)
                            // With CLEAR_TOP plus SINGLE_TOP, an existing picker instance in the
                            // task has the activities above it cleared and gets this intent
                            // through onNewIntent rather than being recreated.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            fragment.startActivity(intent)
                        } else if (orgId != null) {
                            val intent =
                                Intent(fragment.requireContext(), EventShortcutsActivity::class.java)
                            intent.putExtra(
                                "orgId",
                                orgId
                            )
                            fragment.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
