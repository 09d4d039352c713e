/*
 * Routes many unrelated callbacks through one class: it serves as an activity-result callback, a
 * Play services Task listener, a value listener, a company callback, a preference click listener
 * and a Firebase component factory. The kind value picks the branch in onActivityResult and
 * onPreferenceClick, and each branch casts target to the type it expects, so a kind paired with
 * the wrong target fails with a ClassCastException. Any kind not listed in onActivityResult falls
 * to the AI Assist capture branch, and any kind other than 16 in onPreferenceClick opens the
 * frequency dialog. The remaining callbacks ignore kind and only cast target.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.media.BaseMediaItem
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import analytics.AppController
import app.dialogs.SingleChoiceDialog
import app.functions.ValueHandler
import core.common.tools.logging.Logger
import app.tasks.ValueListener
import app.util.StringFormatter
import app.work.ActivityBinding
import app.inbox.AiAssistCaptureFragment
import app.inbox.AiAssistProcessFragment
import app.inbox.NotificationPreferenceCallback
import app.inbox.NotificationPrefsFragment
import app.session.NotificationNagHelper
import app.session.UnifiedChannelUtil
import app.preference.ChatLauncher
import ai.user.status.HeaderBinding
import ai.user.status.ObjectAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.lornera.greenfly.R
import com.lornera.greenfly.model.NotificationNag
import com.lornera.greenfly.model.UserCompany
import com.lornera.greenfly.model.UserCompanyCallback
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.Tag
import com.lornera.greenfly.view.activity.EditGalleryDetailActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.ChatDetailActivity
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.CreateGalleryActivity
import com.lornera.greenfly.view.activity.MyApplication
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.MultiChannelSelectGalleriesActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.SelectContactActivity
import com.lornera.greenfly.view.activity.SelectTagsActivity
import com.lornera.greenfly.view.activity.UserProfileDialogActivity
import `in`.myinnos.awesomeimagepicker.activities.AlbumActivity
import java.util.Collections
import kotlinx.coroutines.CompletableDeferred

// One shared callback type; kind selects which handler branch runs for the given target.
class ActionCallback(
    val kind: Int,
    val target: Any,
) : ActivityResultCallback<Any?>, OnCompleteListener<Any?>,
    ValueListener, UserCompanyCallback, Preference.OnPreferenceClickListener, ComponentFactory<Any> {

    /**
     * The result arrives as Any?, so each branch casts it itself: most expect an ActivityResult,
     * kind 8 expects a Boolean and kind 5 never reads it.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult
                val activity = target as EditGalleryDetailActivity
                // Only a RESULT_OK carrying a sharedUserCount extra changes anything; other
                // results leave the gallery screen as it was.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        try {
                            if (data.hasExtra("sharedUserCount")) {
                                // getIntExtra falls back to 0 only if the extra holds a non-int
                                // value, since hasExtra has already confirmed the key exists.
                                activity.shareCount = data.getIntExtra("sharedUserCount", 0)
                                val resultIntent = Intent()
                                // The new count is copied into this activity's own result, so its
                                // caller also receives the updated number when the gallery screen
                                // closes.
                                resultIntent.putExtra("sharedUserCount", activity.shareCount)
                                activity.setResult(Activity.RESULT_OK, resultIntent)
                                activity.updateShareCountText()
                            }
                        } catch (e: Exception) {
                            Logger.error(activity.tag11, "Error managing users in gallery", e)
                        }
                    }
                }
            }

            2 -> {
                val activityResult = result as ActivityResult
                val activity = target as MediaPickerActivity
                val data = activityResult.data
                // A cancelled or data-less result closes the picker, while RESULT_OK without a
                // "media" list keeps it open with nothing added.
                if (activityResult.resultCode != Activity.RESULT_OK || data == null) {
                    activity.finish()
                } else {
                    val extraMedia = data.getParcelableArrayListExtra<BaseMediaItem>("media")
                    if (extraMedia != null) {
                        activity.addSelectedMedia(extraMedia)
                    }
                }
            }

            3 -> {
                val activityResult = result as ActivityResult
                val activity = target as MultiChannelSelectGalleriesActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    var selectedItems: ArrayList<*>? = null
                    // Both a missing extra and a null data Intent leave selectedItems null, which
                    // counts as zero galleries below.
                    if (data != null && data.hasExtra("SELECTABLE_ITEMS")) {
                        selectedItems = data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<*>?
                    }
                    if (selectedItems != null) {
                        val channelKey = activity.currentChannelId
                        // The selection is stored only when a channel is current; otherwise it
                        // still counts toward the analytics event but is not kept.
                        if (channelKey != null) {
                            activity.selectedGalleries.put(channelKey, selectedItems)
                            val adapterBinding = activity.binding
                            val recyclerAdapter = adapterBinding.recyclerView.adapter
                            // notifyDataSetChanged redraws every row, because the adapter is not
                            // told which channel changed.
                            recyclerAdapter?.notifyDataSetChanged()
                        }
                    }
                    // Zero galleries, from null or an empty list, logs the Skip event; three
                    // picked galleries log Done with galleriesCount "3".
                    val galleriesCount = if (selectedItems != null) selectedItems.size else 0
                    if (galleriesCount == 0) {
                        AppController.getInstance().trackEvent("Expert: Gallery Selector - Skip")
                    } else {
                        AppController.getInstance().trackEvent(
                            "Expert: Gallery Selector - Done",
                            Collections.singletonMap<String, Any?>(
                                "galleriesCount",
                                selectedItems?.size.toString()
                            )
                        )
                    }
                    // The menu is rebuilt after every RESULT_OK, whether or not a selection was
                    // stored.
                    activity.invalidateOptionsMenu()
                }
            }

            4 -> {
                val activityResult = result as ActivityResult
                val activity = target as PreLoginActivity
                // Only result code 4567 closes the pre-login screen; any other code, including
                // RESULT_OK, leaves it open.
                if (activityResult.resultCode == 4567) {
                    activity.finish()
                }
            }

            5 -> {
                // The notification nag for content requests is shown whatever the returned result
                // was.
                val activity = target as ReskinBaseActivity
                NotificationNagHelper(activity).showNag(NotificationNag.Type.CONTENT_REQUEST)
            }

            6 -> {
                val activityResult = result as ActivityResult
                val activity = target as SelectContactActivity
                val resultCode = activityResult.resultCode
                if (resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null && data.hasExtra("SELECTABLE_ITEM")) {
                        val selectableItem = data.getSerializableExtra("SELECTABLE_ITEM")
                        // The extra must be a Company; any other type fails this cast, which is
                        // not caught here.
                        val companyId = (selectableItem as Company).id
                        if (companyId != null) {
                            // After opening the conversation the contact picker closes; a Company
                            // with a null id does neither and the picker stays open.
                            ChatLauncher(14).openConversation(activity, null, companyId)
                            activity.finish()
                        }
                    }
                }
            }

            7 -> {
                val activityResult = result as ActivityResult
                val activity = target as SelectTagsActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    try {
                        val data = activityResult.data
                        var tag: Tag? = null
                        if (data != null) {
                            tag = data.getSerializableExtra("TAG") as Tag?
                        }
                        // A null data Intent or a missing TAG extra leaves tag null, so the
                        // non-null assertion throws and the catch below logs it as "Error adding
                        // tag".
                        activity.tagSelector.addData(tag!!)
                    } catch (e: Exception) {
                        Logger.error(
                            activity.logTag,
                            "Error adding tag",
                            e
                        )
                    }
                }
            }

            8 -> {
                // Here the result is a Boolean, and false leaves the dialog content as it was.
                val showUserProfileDialog = result as Boolean
                val activity = target as UserProfileDialogActivity
                if (showUserProfileDialog) {
                    activity.setupContent()
                }
            }

            // The people picked for a conversation: those who are not members yet are added, the
            // members left out are removed.
            28 -> {
                val activityResult = result as ActivityResult
                val activity = target as ChatDetailActivity
                @Suppress("UNCHECKED_CAST")
                val picked = activityResult.data?.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                if (activityResult.resultCode == Activity.RESULT_OK && picked != null) {
                    // The current members are read from the list's adapter, so recyclerView must
                    // exist and carry a ConversationDetailsAdapter.
                    val members = (activity.recyclerView!!.adapter as ConversationDetailsAdapter).users
                    val memberIds = members.map { it.selectableId }
                    val pickedIds = picked.map { it.selectableId }
                    // Matching is by selectableId: with members A and B and picked B and C, C goes
                    // in the first list to add and A in the second to remove.
                    activity.addUsers(ArrayList(picked.filter { it.selectableId !in memberIds }),
                        ArrayList(members.filter { it.selectableId !in pickedIds }))
                }
            }

            // The contributors picked for a new gallery (SelectRequestContributorsActivity).
            29 -> {
                val activityResult = result as ActivityResult
                val activity = target as CreateGalleryActivity
                @Suppress("UNCHECKED_CAST")
                val picked = activityResult.data?.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>?
                if (activityResult.resultCode == Activity.RESULT_OK && picked != null) {
                    // The recents list is read from the same result and cast to a non-null list,
                    // so the result must carry SELECTABLE_ITEMS_RECENTS whenever SELECTABLE_ITEMS
                    // is present.
                    activity.updateSelections(picked, activityResult.data!!.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<Selectable>)
                }
            }

            // The chat's "+": the item picked in a gallery, left in the shared view model, is
            // attached to the message as a media embed.
            27 -> {
                val activityResult = result as ActivityResult
                val activity = target as ChatActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val assets = (activity.application as MyApplication).sharedViewModel.assetList.value as List<*>?
                    val recents = activityResult.data?.getSerializableExtra("SELECTABLE_ITEMS_RECENTS") as ArrayList<*>?
                    if (assets != null && assets.isNotEmpty() && assets[0] is Asset) {
                        activity.addGalleryEmbed(assets[0] as Asset, recents?.size ?: 0)
                    }
                }
            }

            // The camera's media picker and submitter (the picker forwards the submitter's result):
            // once the submitter has queued the upload (4114) the camera's submit screen opens in
            // its place.
            26 -> {
                val activityResult = result as ActivityResult
                val activity = target as CameraRecordActivity
                if (activityResult.resultCode == 4114) {
                    // When no submitClass is set, no new screen starts, but the camera screen
                    // still closes.
                    activity.submitClass?.let { activity.startActivity(Intent(activity, it)) }
                    activity.finish()
                }
            }

            // The media picked in an album (MediaActivity) go back to the album list's caller.
            19 -> {
                val activityResult = result as ActivityResult
                val activity = target as AlbumActivity
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The whole result Intent is passed on unchanged; a cancelled pick keeps the
                    // album list open.
                    activity.setResult(Activity.RESULT_OK, activityResult.data)
                    activity.finish()
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                val activity = target as AiAssistCaptureFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Either the Use Photo or the Cancel event is logged for every result, even
                    // when no photo file exists.
                    AppController.getInstance().trackEvent("Expert: AI Assist - Selfie Capture - Camera UI - Use Photo")
                    val file = activity.photoFile
                    if (file != null) {
                        // The photo is stored on the view model first, then the processing
                        // fragment replaces the capture fragment in the same container; without a
                        // file the capture screen stays.
                        activity.viewModel.value.setPhotoFile(file)
                        val fragmentManager = activity.parentFragmentManager
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(R.id.fragment_container, AiAssistProcessFragment())
                        transaction.commit()
                    }
                } else {
                    AppController.getInstance().trackEvent("Expert: AI Assist - Selfie Capture - Camera UI - Cancel")
                }
            }
        }
    }

    /**
     * Both branches return true, so the click counts as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            16 -> {
                val fragment = target as NotificationPrefsFragment
                AppController.getInstance().trackEvent("Expert: Notifications - Push Notifications MANAGE")
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // The settings Intent targets this app's own package through a package: URI,
                // opening the system app-details page instead of an in-app screen.
                intent.data = Uri.fromParts("package", fragment.requireContext().packageName, null)
                fragment.startActivity(intent)
                return true
            }

            else -> {
                val dialog = target as NotificationPreferenceCallback
                val dialogActivity = dialog.fragment
                AppController.getInstance().trackEvent("Expert: Gallery Activity")
                // The choices are added in the order 15, 180, 1440, so the adapter positions 0, 1
                // and 2 map to those minute values.
                val adapter = ArrayAdapter<Any>(
                    dialogActivity.activity!!,
                    android.R.layout.select_dialog_singlechoice
                )
                dialogActivity.context
                adapter.add(dialogActivity.formatFrequency(15))
                dialogActivity.context
                adapter.add(dialogActivity.formatFrequency(180))
                val defaultLength =
                    if (dialogActivity.frequency == 180) 1 else 0
                dialogActivity.context
                adapter.add(dialogActivity.formatFrequency(1440))
                val defaultPosition =
                    if (dialogActivity.frequency == 1440) 2 else defaultLength
                // The user's pick is handed to this ObjectAdapter instance, which the dialog
                // receives as its callback.
                val callback = ObjectAdapter(27, dialogActivity)
                SingleChoiceDialog(
                    dialogActivity.activity,
                    adapter,
                    defaultPosition,
                    dialogActivity.getString(R.string.dialog_title_notification_gallery_activity_frequency),
                    callback
                ).show()
                return true
            }
        }
    }

    /**
     * The company, which may be null, is passed on unchanged.
     */
    override fun execute(company: UserCompany?) {
        (target as UnifiedChannelUtil).updateCompanySelection(company)
    }

    /**
     * Bridges a Play services Task to a coroutine Deferred; the exception is checked before
     * anything else because reading the result of a failed task throws.
     */
    override fun onComplete(task: Task<Any?>) {
        val deferred = target as CompletableDeferred<Any?>
        val exception = task.exception
        if (exception != null) {
            deferred.completeExceptionally(exception)
        } else if (task.isCanceled) {
            // A cancelled task cancels the Deferred, so a caller awaiting it receives a
            // CancellationException.
            deferred.cancel()
        } else {
            deferred.complete(task.result)
        }
    }

    /**
     * Forwards each value unchanged to the ValueHandler held as target.
     */
    override fun onValue(value: Any?) {
        (target as ValueHandler).invoke(value)
    }

    /**
     * Every call returns the same pre-built target object, so the container never constructs a new
     * one.
     */
    override fun create(container: ComponentContainer): Any {
        return target
    }
}
