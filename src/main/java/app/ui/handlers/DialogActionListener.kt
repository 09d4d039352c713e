/*
 * Runs the confirming action of many different dialogs from one click listener, choosing the work
 * by the actionId fixed at construction. The target and data given at construction are cast inside
 * each branch to the types that branch expects, so the creator must pair each actionId with
 * matching objects or the cast throws ClassCastException. Each branch records an analytics event
 * and then does its work. That work is one of: finishing an activity with a result, starting
 * another activity, editing a local list, or building a GraphQL request that ApiRequest sends with
 * a callback. Any actionId outside 0 to 10 falls through to announcement removal.
 */
package app.ui.handlers

import actions.ActivityAction
import actions.ActivityCallback
import analytics.AppController
import app.expert.AnnouncementsView
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import callbacks.ResultHandler
import com.lornera.greenfly.control.GEditText
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.graphql.Announcement
import com.lornera.greenfly.model.graphql.MediaRequestInput
import com.lornera.greenfly.model.graphql.ShareRequestInput
import com.lornera.greenfly.model.graphql.SocialProfile
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.AssetViewerActivity
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.login.LoginEmailActivity
import com.lornera.greenfly.view.activity.register.RegisterStartActivity
import com.lornera.greenfly.view.custom.request.Content
import com.lornera.greenfly.view.custom.request.Contributors
import com.lornera.greenfly.view.custom.request.LinkContent
import com.lornera.greenfly.view.custom.request.MediaInfo
import com.lornera.greenfly.view.custom.request.RequestInstructions
import com.lornera.greenfly.view.custom.request.ScheduleDeadline
import com.lornera.greenfly.view.custom.request.ShareInstructions
import app.share.ShareOptionsDialogHolder
import java.util.Date
import kotlin.jvm.internal.Ref
import app.inbox.MyMessagesFragment
import network.RequestUtils
import org.json.JSONArray
import org.json.JSONObject
import com.google.gson.Gson

/**
 * One instance serves one dialog; target is usually the screen or view that opened the dialog, and
 * data carries the value that dialog collected or is acting on.
 */
class DialogActionListener(val actionId: Int, val target: Any?, val data: Any?) : DialogInterface.OnClickListener {
	/**
	 * The which argument is never read, so the same action runs for whichever button this listener
	 * is attached to.
	 */
	override fun onClick(dialog: DialogInterface, which: Int) {
		when (actionId) {
			// Confirms deleting the asset being viewed; the id in data may be null and is passed
			// back unchanged.
			0 -> {
				val activity = target as AssetViewerActivity
				val params = HashMap<String, String>()
					params["location"] = "mediaViewer"
					params["count"] = "1"
				AppController.getInstance().trackEventWithProperties("Expert: Delete Media - Delete", params)
				val result = Intent()
					result.putExtra("ASSET_ID", data as String?)
				// result code reporting the deleted asset to the caller
				activity.setResult(4115, result)
				// setResult is called before finish so the caller receives the result intent with
				// ASSET_ID.
				activity.finish()
			}
			// Renames a conversation using the text typed into the dialog's EditText, passed in
			// data.
			1 -> {
				val adapter = target as ConversationDetailsAdapter
				AppController.getInstance().trackEvent("Expert: Conversation - Convert to Thread - Convert")
				val view = data as EditText
				val title = view.text.toString().trim()
				// The activity's container layout is made visible before the request is sent.
				adapter.activity.containerLayout.visibility = View.VISIBLE
      	val endpoint = ApiEndpoint.UPDATE_CONVERSATION
				val request = GqlRequest(adapter.activity, endpoint)
					request.addVariable("id", adapter.activity.conversation.id)
					request.addVariable("title", title)
				val requester = ApiRequest(adapter.activity)
					// The whole GqlRequest object is serialized with Gson as the body, whereas the
					// create-request branches use RequestUtils.attachPayload.
					requester.setRequestJson2(Gson().toJson(request))
					// No progress bar is passed; the callback receives both the activity and the
					// trimmed title.
					requester.callEndpoint(endpoint, null, ConversationTitleCallback(adapter.activity, title))
				dialog.dismiss()
			}
			// Sends a new media request from the review dialog. data is a Kotlin Ref holder, so
			// the schedule date is read at click time, not when the listener was built.
			2 -> {
				val activity = target as CreateMediaRequestActivity
				val schedulePosition = data as Ref.ObjectRef<Date?>
				val scheduleDeadline = activity.binding.deadline as ScheduleDeadline
				// An explicit deadline date is applied again first. If applying it returns false,
				// the dialog closes and nothing is tracked or sent.
				if (scheduleDeadline.getDeadline().requestDate != null) {
					if (!scheduleDeadline.applyDeadlineDate(scheduleDeadline.getDeadline().requestDate!!, ActivityAction(18, activity))) {
						dialog.dismiss()
						return
					}
				}
				val pendingSchedule = schedulePosition.element
				// The pending schedule date gets the same check. It runs only after the deadline
				// check passed.
				if (pendingSchedule != null) {
					if (!scheduleDeadline.applyScheduleDate(pendingSchedule, ActivityCallback(18, activity))) {
						dialog.dismiss()
						return
					}
				}
				// The review is marked opened only once both date checks have succeeded.
				activity.reviewOpened = true
				val instructions = activity.binding.instructions as RequestInstructions
				val tips = instructions.tips
				val linkContent = activity.binding.content as LinkContent
				val link = linkContent.link
				val deadline = scheduleDeadline.getDeadline()
				val scheduledBy = scheduleDeadline.getSchedule()

				val analyticsData = JSONObject()
					analyticsData.put("contributorCount", (activity.binding.contributors as Contributors).users.size)
					analyticsData.put("groupCount", (activity.binding.contributors as Contributors).groups.size)
					analyticsData.put("mediaType", activity.application.getString((activity.binding.info as MediaInfo).mediaType.nameId))
					analyticsData.put("orientation", (activity.binding.info as MediaInfo).mediaOrientation.name.lowercase())
				// Length is reported only for non-image media types.
				if ((activity.binding.info as MediaInfo).mediaType != MediaType.IMAGE) {
					analyticsData.put("length", (activity.binding.info as MediaInfo).mediaLength.label)
				}
					analyticsData.put("addToGallery", (activity.binding.info as MediaInfo).galleries.size)
					analyticsData.put("makePrivate", (activity.binding.info as MediaInfo).makePrivate)
					// The deadline property is the preset label when no date was picked, otherwise
					// the ISO form from getDeadlineISO. Example: a label preset with a null
					// requestDate logs that label's text.
					analyticsData.put("deadline", if (deadline.requestDate == null) { "${deadline.label}" } else { scheduleDeadline.getDeadlineISO() })
					analyticsData.put("schedule", if (scheduledBy == null) { "sendNow" } else { scheduleDeadline.getScheduleISO() })
					analyticsData.put("additionalContext", if (link != null) { "link" } else { "none" })
					// The tips flag is sent as the strings true or false, not as a boolean.
					analyticsData.put("tips", if (tips != "") { "true" } else { "false" })
				AppController.getInstance().trackJson(analyticsData, "Expert: Request Content - Review - Send")

				// Optional fields are set only when present, so the instructions and link stay
				// unset when empty.
				val newRequest = MediaRequestInput()
					newRequest.allowCameraRoll = true
					newRequest.companyId = activity.companyId
					newRequest.content = instructions.instructions
				if (tips != "") {
					newRequest.instructions = tips
				}
				if (link != null) {
					newRequest.link = link.url
				}
				if (scheduledBy != null) {
					newRequest.sendOn = scheduleDeadline.getScheduleISO()
				}
				
				// Deadline precedence is: an explicit date, then a positive minute count, then no
				// expiry. Example: minutes of 0 falls to the last branch, so no expiry is sent and
				// the saved deadline is cleared.
				if (deadline.requestDate != null) {
					newRequest.expirationDate = scheduleDeadline.getDeadlineISO()
					activity.saveDeadline(null)
				} else if (deadline.minutes != null && deadline.minutes!! > 0) {
					newRequest.expirationTimePeriod = deadline.minutes
					activity.saveDeadline(deadline.minutes)
				} else {
					activity.saveDeadline(null)
				}
				
				// Contributors and groups without an id are skipped, so the lists sent can be
				// shorter than the counts logged above.
				val users = ArrayList<String>()
				for (user in (activity.binding.contributors as Contributors).users) {
					if (user.id != null) {
						users.add(user.id!!)
					}
				}
				newRequest.contributors = users
				val groups = ArrayList<String>()
				for (group in (activity.binding.contributors as Contributors).groups) {
					if (group.id != null) {
						groups.add(group.id!!)
					}
				}
				newRequest.groups = groups
				newRequest.type = (activity.binding.info as MediaInfo).mediaType.name
                // Each chosen media setting is saved through saveMediaInfo as a string under its
                // SettingKey right after being copied into the request.
                activity.saveMediaInfo(MediaInfo.SettingKey.MEDIA_TYPE, newRequest.type)
				newRequest.orientation = (activity.binding.info as MediaInfo).mediaOrientation.name
                activity.saveMediaInfo(MediaInfo.SettingKey.ORIENTATION, newRequest.orientation)
				newRequest.maxResponseLength = (activity.binding.info as MediaInfo).mediaLength.seconds
                activity.saveMediaInfo(MediaInfo.SettingKey.LENGTH, "${newRequest.maxResponseLength}")
				val galleries = ArrayList<String>()
				for (gallery in (activity.binding.info as MediaInfo).galleries) {
					if (gallery.selectableId != null) {
						galleries.add(gallery.selectableId!!)
					}
				}
				newRequest.galleries = galleries
				newRequest.siloResponses = (activity.binding.info as MediaInfo).makePrivate
                activity.saveMediaInfo(MediaInfo.SettingKey.MAKE_PRIVATE, "${newRequest.siloResponses}")
				
				// company is dereferenced with !!, so it must be loaded before this dialog is
				// confirmed. When its defaultDisableReminders flag is set, both notifications and
				// reminders are switched off.
				if (activity.company!!.defaultDisableReminders) {
					newRequest.disableNotifications = true
					newRequest.disableReminders = true
				}
				
        val endpoint = ApiEndpoint.CREATE_MEDIA_REQUEST
				val request = GqlRequest(activity, endpoint)
					request.addVariable("input", newRequest)
				val requester = ApiRequest(activity)
				RequestUtils.attachPayload(request, requester)
				// The callback gets scheduledBy, so it can tell a scheduled send from an immediate
				// one.
				requester.callEndpoint(endpoint, activity.binding.progress.progressBar as GSmoothProgressBar, CreateMediaRequestCallback(scheduledBy, activity))
				dialog.dismiss()
			}
			// Sends a new share request. It follows the same date-check steps as the media request
			// branch, using the share activity's own ScheduleDeadline view.
			3 -> {
				val activity = target as CreateShareRequestActivity
				val schedulePosition = data as Ref.ObjectRef<Date?>
				val scheduleDeadline = activity.binding.scheduleDeadline as ScheduleDeadline
				if (scheduleDeadline.getDeadline().requestDate != null) {
					if (!scheduleDeadline.applyDeadlineDate(scheduleDeadline.getDeadline().requestDate!!, ActivityAction(15, activity))) {
						dialog.dismiss()
						return
					}
				}
				val pendingSchedule = schedulePosition.element
				if (pendingSchedule != null) {
					if (!scheduleDeadline.applyScheduleDate(pendingSchedule, ActivityAction(19, activity))) {
						dialog.dismiss()
						return
					}
				}
				// Set only after both date checks pass, as in the media branch.
				activity.isReviewShown = true
				val linkContent = activity.binding.content as Content
				val link = linkContent.link
				val image = linkContent.content
				val deadline = scheduleDeadline.getDeadline()
				val scheduledBy = scheduleDeadline.getSchedule()

				val analyticsData = JSONObject()
					analyticsData.put("contributorCount", (activity.binding.contributors as Contributors).users.size)
					analyticsData.put("groupCount", (activity.binding.contributors as Contributors).groups.size)
					// The type starts as link and is replaced by video or image when library
					// content was chosen.
					analyticsData.put("type", "link")
				if (image != null) {
					analyticsData.put("type", if (image.type == MediaType.VIDEO) { "video" } else { "image" })
				}
					// The source is decided in order: library content, then link, then camera.
					// Example: with both content and a link chosen, it reports library.
					analyticsData.put("source", if (image != null) { "library" } else if (link != null) { "link" } else { "camera" })
					// Two parallel platform lists are filled in the same order. The request gets
					// upper-case identifiers and the analytics array gets display names.
					analyticsData.put("platforms", JSONArray())
					val enabledPlatforms = ArrayList<String>()
					if (activity.socialPlatforms.isTwitterOn) {
						enabledPlatforms.add("TWITTER")
						analyticsData.getJSONArray("platforms").put("Twitter")
					}
					if (activity.socialPlatforms.isFacebookOn) {
						enabledPlatforms.add("FACEBOOK")
						analyticsData.getJSONArray("platforms").put("Facebook")
					}
					if (activity.socialPlatforms.isInstagramOn) {
						enabledPlatforms.add("INSTAGRAM")
						analyticsData.getJSONArray("platforms").put("Instagram")
					}
					if (activity.socialPlatforms.isTikTokOn) {
						enabledPlatforms.add("TIKTOK")
						analyticsData.getJSONArray("platforms").put("TikTok")
					}
					analyticsData.put("deadline", if (deadline.requestDate == null) { "${deadline.label}" } else { scheduleDeadline.getDeadlineISO() })
					analyticsData.put("schedule", if (scheduledBy == null) { "sendNow" } else { scheduleDeadline.getScheduleISO() })
				AppController.getInstance().trackJson(analyticsData, "Expert: Share Content - Review - Send")

				val newRequest = ShareRequestInput()
					newRequest.companyId = activity.companyId 
					newRequest.platforms = enabledPlatforms
				if (link != null) {
					newRequest.link = link.url
				}
					newRequest.instructions = (activity.binding.shareInstructions as ShareInstructions).instructions
					val suggestedText = (activity.binding.shareInstructions as ShareInstructions).suggestedText
				// Suggested text is attached only when it is non-empty.
				if (suggestedText != "") {
					newRequest.suggestedTextAll = suggestedText
				}
				if (image != null) {
					newRequest.mediaId = image.id
				}
				if (scheduledBy != null) {
					newRequest.sendOn = scheduleDeadline.getScheduleISO()
				}
				// Unlike the media branch, any deadline without a date sends deadline.minutes as
				// is and saves it, including a null or zero value.
				if (deadline.requestDate != null) {
					newRequest.expirationDate = scheduleDeadline.getDeadlineISO()
					activity.saveDeadline(null)
				} else {
					newRequest.expirationTimePeriod = deadline.minutes
					activity.saveDeadline(deadline.minutes)
				}
				// Ids are collected the same way as in the media branch, dropping null ids.
				val users = ArrayList<String>()
				for (user in (activity.binding.contributors as Contributors).users) {
					if (user.id != null) {
						users.add(user.id!!)
					}
				}
				newRequest.contributors = users
				val groups = ArrayList<String>()
				for (group in (activity.binding.contributors as Contributors).groups) {
					if (group.id != null) {
						groups.add(group.id!!)
					}
				}
				newRequest.groups = groups
				
        val endpoint = ApiEndpoint.CREATE_SHARE_REQUEST
				val request = GqlRequest(activity, endpoint)
					request.addVariable("input", newRequest)
				val requester = ApiRequest(activity)
				RequestUtils.attachPayload(request, requester)
				// The progress bar and callback are wired the same way as for media requests, with
				// scheduledBy passed through.
				requester.callEndpoint(endpoint, activity.binding.progress.progressBar as GSmoothProgressBar, CreateShareRequestCallback(scheduledBy, activity))
				dialog.dismiss()
			}
			// No request is sent here. The profile is queued in pendingDeleteProfiles and removed
			// from the shown list, and the second list's adapter is refreshed in full.
			4 -> {
				val activity = target as EditProfileActivity
				val profile = data as SocialProfile
				AppController.getInstance().trackEvent("Expert: Edit Profile - Delete Social Handle - Yes, Delete")
				activity.pendingDeleteProfiles.add(profile)
				activity.socialProfiles.remove(profile)
				activity.binding.secondList.adapter?.notifyDataSetChanged()
			}
			// data is the array of asset ids to delete. The event's location is allAssets when no
			// user is selected, otherwise gallery, and count is the array's size.
			5 -> {
				val activity = target as GalleryActivity
				val params = HashMap<String, String>()
					params["location"] = if (activity.selectedUserId == null) { "allAssets" } else { "gallery" }
					params["count"] = "${(data as Array<String>).size}"
				AppController.getInstance().trackEventWithProperties("Expert: Delete Media - Delete", params)
				// The same id array is handed to the activity, which performs the deletion.
				activity.deleteMedia(data)
				dialog.dismiss()
			}
			// When no account matches, the user is sent to the pre-login screen with the typed
			// email carried in the intent.
			6 -> {
				val activity = target as LoginEmailActivity
				val email = data as String
				AppController.getInstance().trackEvent("Expert: Account Not Found - Okay")
				val intent = Intent(activity, PreLoginActivity::class.java)
					intent.putExtra("email", email)
				activity.startActivity(intent)
				dialog.dismiss()
			}
			// When an account already exists, registration switches to email login with the email
			// filled in from the extra.
			7 -> {
				val activity = target as RegisterStartActivity
				val email = data as String
				AppController.getInstance().trackEvent("Expert: Existing Account Found - Log in")
				val next_intent = Intent(activity, LoginEmailActivity::class.java)
					next_intent.putExtra("email", email)
				activity.startActivity(next_intent)
				dialog.dismiss()
			}
			// Cancels adding a link while sharing content. target only supplies a Context for the
			// input method service, and the window token of the view in data decides which
			// keyboard is hidden.
			8 -> {
				val v = target as Content
				val inputManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					inputManager.hideSoftInputFromWindow((data as View).windowToken, 0) // hide the keyboard
				AppController.getInstance().trackEvent("Expert: Share Content - Add Content - Link - Cancel")
				dialog.dismiss()
			}
			// Same cancel handling as the previous branch, for the link field of a content
			// request.
			9 -> {
				val v = target as LinkContent
				val inputManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					inputManager.hideSoftInputFromWindow((data as View).windowToken, 0) // hide the keyboard
				AppController.getInstance().trackEvent("Expert: Request Content - Add Content - Link - Cancel")
				dialog.dismiss()
			}
			// data is an AppController whose secondary field holds the message input and whose
			// tertiary field holds the switch.
			10 -> {
				val fragment = target as MyMessagesFragment
				val holder = data as AppController
				val message = (holder.secondary as GEditText).text.toString().trim()
				val disabled = (holder.tertiary as SwitchCompat).isChecked
				// The trimmed message is stored on the fragment before setSupportThreadNotice
				// runs. The switch's checked state is passed as the disabled flag.
				fragment.supportThreadNoticeMessage = message
				AppController.getInstance().trackEvent("Expert: Messages - Away Message - Done")
				fragment.setSupportThreadNotice(message, disabled)
				dialog.dismiss()
			}
			else -> {
				// Removes an announcement. target may be null, in which case only the analytics
				// event is recorded.
				val announcement = data as Announcement
				AppController.getInstance().trackEvent("Expert: Announcement - Remove Announcement - Remove it")
				val holder = target as ShareOptionsDialogHolder?
				holder?.let {
					val view = it.target as AnnouncementsView
					// An announcement without an id changes nothing and sends no request.
					if (announcement.id != null) {
						val id = announcement.id!!
						var remove = -1
						// A linear scan finds the first item whose id matches; elements are
						// dereferenced with !!. Example: with items whose ids are a, b, c and an
						// id of b, remove becomes 1, so index 1 is removed and the adapter is told
						// about position 1.
						for (i in view.items.indices) {
							if ((view.items[i]!!).id == id) {
								remove = i
								break
							}
						}
						// If no item matches, the list is left unchanged but the dismiss request
						// below is still sent.
						if (remove != -1) {
							view.items.removeAt(remove)
							view.binding.recyclerView.adapter?.notifyItemRemoved(remove)
						}
						val context = view.context
          	val endpoint = ApiEndpoint.DISMISS_ANNOUNCEMENT
						// The request body is built the same way as in the rename branch, using
						// Gson on the whole GqlRequest, and is sent without a progress bar.
						val request = GqlRequest(context, endpoint)
							request.addVariable("id", id)
						val requester = ApiRequest(view.context)
       			requester.setRequestJson2(Gson().toJson(request))
        			requester.callEndpoint(endpoint, null, ResultHandler(5))
					}
				}
			}
		}
	}
}
