/*
 * Delivers parser results from many requests to whatever issued them: fail, finished and pass each
 * switch on kind and cast target to the type that kind expects. If a kind is paired with a target
 * of another type, the cast throws ClassCastException. Some kinds chain further requests: kind 14
 * starts a company fetch, an announcement load and a mark-viewed request, and that request's own
 * handler (kind 15) refetches activity counts. Static state is read and cleared here, such as
 * UnifiedChannelUtil.userCompany, LoadingActivity.pendingPath and
 * MaintenanceActivity.retryRequested.
 */
package app.session

import analytics.AppController
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import app.alerts.AlertButtonListener
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.callback.ElementCallback
import com.lornera.greenfly.model.LeaveConversationCallback
import app.data.parse.AppState
import app.terms.ItemBinding
import app.dialogs.AnalyticsLocation
import app.dialogs.TermsCallback
import app.expert.MessagesAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.view.custom.PasswordView
import app.inbox.AiAssistClickListener
import app.inbox.AiAssistProcessFragment
import app.inbox.AiAssistUploadedFragment
import app.inbox.AnnouncementLoadHandler
import app.inbox.CompanySwitchCallback
import app.inbox.ContactUsFragment
import app.inbox.InboxCardsFragment
import app.inbox.MyActivityFragment
import app.inbox.NotificationPrefsFragment
import app.inbox.UploadsAdapter
import com.google.gson.Gson
import app.tasks.ActivityCountStore
import app.ui.handlers.ActionCallback
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.ConversationDetailsAdapter
import app.ui.handlers.DispatchListener
import core.common.tools.logging.Logger
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.AiAssistParserBean
import com.lornera.greenfly.domain.ChangePasswordParserBean
import com.lornera.greenfly.domain.MyActivityParserBean
import com.lornera.greenfly.domain.ValidCodeParserBean
import com.lornera.greenfly.domain.graphql.DeleteGalleryResponse
import com.lornera.greenfly.domain.graphql.DeleteSocialProfileResponse
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.InboxQueryResponse
import com.lornera.greenfly.domain.graphql.UserCompanyResponse
import com.lornera.greenfly.domain.messaging.ConversationDetailsParserBean
import com.lornera.greenfly.domain.messaging.ConversationMessagesParserBean
import com.lornera.greenfly.model.BrandingSchema
import com.lornera.greenfly.model.MyActivity
import com.lornera.greenfly.model.UserCompany
import com.lornera.greenfly.model.UserCompanyCallback
import com.lornera.greenfly.model.ValidCode
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.model.enums.BrandingType
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.messaging.Message
import com.lornera.greenfly.model.messaging.Participant
import com.lornera.greenfly.sql.Upload
import com.lornera.greenfly.view.activity.ChangePasswordActivity
import com.lornera.greenfly.view.activity.ChatActivity
import com.lornera.greenfly.view.activity.ChatDetailActivity
import com.lornera.greenfly.view.activity.EditProfileActivity
import com.lornera.greenfly.view.activity.ForgotPasswordActivity
import com.lornera.greenfly.view.activity.GalleryActivity
import com.lornera.greenfly.view.activity.LoadingActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.MaintenanceActivity
import com.lornera.greenfly.view.activity.MyApplication
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.ViewGuidelinesActivity
import com.lornera.greenfly.view.activity.register.RegisterStartActivity
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * Parser callback shared by several requests; [kind] selects the request being handled and
 * [target] is the object its result is delivered to.
 */
class ResponseHandler(@JvmField val kind: Int, @JvmField val target: Any?) : ElementCallback() {

    private fun handleBean(bean: ElementParserBean) {}
    /**
     * Runs base failure handling first, then shows the fragment's loading layout and points the
     * retry button at AiAssistClickListener mode 3. It serves both fail for kind 12 and pass when
     * kind 12 gets a nonzero errorCode.
     */
    fun showUploadFailure(bean: AiAssistParserBean?) {
        super.fail(bean)
        val uf: AiAssistProcessFragment = target as AiAssistProcessFragment
        uf.binding.loadingLayout.setVisibility(View.VISIBLE)
        val listener = AiAssistClickListener(uf, 3)
        uf.binding.retryButton.setOnClickListener(listener)
        AppController.getInstance().trackEvent("Expert: AI Assist - Selfie Capture - Upload Failed")
    }

    /**
     * Kinds not listed fall through to the base failure handling; kind 9 lets the maintenance
     * screen be retried again.
     */
    override fun fail(bean: ElementParserBean?) {
        when (this.kind) {
            // The nullable cast lets a missing bean reach base handling, while a bean of another
            // type throws.
            0 -> super.fail(bean as UserCompanyResponse?)
            // A failed terms request cancels through the TermsCallback held by the ItemBinding and
            // then dismisses its dialog; pass does the same with onAccept.
            1 -> {
                val listener = this.target as ItemBinding
                (listener.callback as TermsCallback).cancel()
                (listener.dialog as Dialog).dismiss()
            }
            2 -> {
                // No answer or an empty error message shows nothing, leaving the password field unchanged.
                val message = (bean as ChangePasswordParserBean?)?.errorMessage
                if (!message.isNullOrEmpty()) {
                    ((this.target as ChangePasswordActivity).binding.passwordView as PasswordView).showError(message)
                }
            }
            // With a bean, the server's error message goes into a reset-error dialog whose OK
            // button uses AlertButtonListener(4).
            7 -> if (bean != null) {
                val errorMessage = bean.errorMessage
                val fa = this.target as ForgotPasswordActivity
                val builder = AlertDialog.Builder(fa, R.style.AppCompatAlertDialogStyle)
                builder.setTitle(R.string.password_reset_error)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, AlertButtonListener(4))
                builder.create().show()
            } else {
                // Here bean is null, so only the base handling runs.
                super.fail(bean)
            }
            // This is the whole failure handling for kind 9; unlike the default branch, base fail
            // is not called.
            9 -> MaintenanceActivity.retryRequested = false
            12 -> showUploadFailure(bean as AiAssistParserBean?)
            else -> super.fail(bean)
        }
    }

    /**
     * Kinds 14 and 17 run base finish first and then stop their pull-to-refresh indicators.
     */
    override fun finished() {
        when (this.kind) {
            // This is the only listed kind that skips super.finished(); it just re-enables the
            // reset button.
            7 -> (this.target as ForgotPasswordActivity).resetButton.setEnabled(true)
            14 -> {
                super.finished()
                (this.target as InboxCardsFragment).binding.pullToRefresh.isRefreshing = false
            }
            17 -> {
                super.finished()
                (this.target as MyActivityFragment).binding.refreshView?.setRefreshing(false)
            }
            else -> super.finished()
        }
    }

    override fun pass(bean: ElementParserBean) {
        when (this.kind) {
            // The company data is cached in UnifiedChannelUtil.userCompany before the callback
            // gets it, so later readers such as kind 14 see it. The safe call skips a null target.
            0 -> {
                val company = (bean as UserCompanyResponse).data
                UnifiedChannelUtil.userCompany = company
                (this.target as UserCompanyCallback?)?.execute(company)
            }
            1 -> {
                val listener = this.target as ItemBinding
                (listener.callback as TermsCallback).onAccept()
                (listener.dialog as Dialog).dismiss()
            }
            // The new token is stored under SP_MAIN_TOKEN before the activity finishes with
            // RESULT_OK. The toast still uses the finishing activity as its context.
            2 -> {
                val changePasswordParserBean = bean as ChangePasswordParserBean
                val fa = this.target as ChangePasswordActivity
                Logger.log(fa.logTag, "New token received")
                Logger.putString(fa, "SP_MAIN_TOKEN", changePasswordParserBean.token)
                fa.setResult(Activity.RESULT_OK)
                fa.finish()
                Toast.makeText(fa, R.string.password_changed, Toast.LENGTH_LONG).show()
            }
            // Prepends a page of earlier messages and keeps the page's oldest marker in
            // pendingText. A range insert at index 0 is used: for example, 20 messages on a 50-row
            // list become rows 0 to 19, and the old rows shift to 20 to 69.
            3 -> {
                val cmb = bean as ConversationMessagesParserBean
                val listener = this.target as DispatchListener
                // An empty page only logs and leaves pendingText unchanged.
                if (cmb.messages.size == 0) {
                    Logger.log((listener.target as ChatActivity).logTag, "No new messages to load")
                } else {
                    (listener.target as ChatActivity).pendingText = cmb.oldest
                    val ca = listener.target
                    Logger.log(ca.logTag, "Adding " + cmb.messages.size + " messages")
                    val adapter = (ca.binding.messageList as RecyclerView).getAdapter() as MessagesAdapter
                    val messages: List<Message> = cmb.messages
                    adapter.parserBean.messages.addAll(0, messages)
                    adapter.notifyItemRangeInserted(0, messages.size)
                }
            }
            // Polling answer: new participants and messages are appended to the adapter's bean.
            // Each collection is created first if it is still null, so the first poll on an empty
            // adapter cannot fail on addAll. The list is then redrawn and scrolled to its last
            // row.
            4 -> {
                val message: ConversationMessagesParserBean = bean as ConversationMessagesParserBean
                val recordCount: Int = message.messages.size
                val ca: ChatActivity = this.target as ChatActivity
                if (recordCount > 0) {
                    Logger.log(ca.logTag, "Found $recordCount when polling")
                    val adapter = (ca.binding.messageList as RecyclerView).getAdapter() as MessagesAdapter
                    val participants = message.participants
                    val adapterBean = adapter.parserBean
                    if (adapterBean.participants == null) {
                        adapterBean.participants = HashSet()
                    }
                    adapterBean.participants.addAll(participants)
                    val messages = message.messages
                    if (adapterBean.messages == null) {
                        adapterBean.messages = ArrayList()
                    }
                    adapterBean.messages.addAll(messages)
                    adapter.notifyDataSetChanged()
                    (ca.binding.messageList as RecyclerView).scrollToPosition(adapter.itemCount + -1)
                    // recordCount is above zero here, so recordCount - 1 is the last polled
                    // message (3 messages give index 2). That message is reported as the latest,
                    // and its sentDate becomes lastPollTime for the next poll.
                    val newNewestMessage: Message = message.messages.get(recordCount + -1)
                    val p: Participant? = ChatActivity.findParticipant(message, ca, newNewestMessage.participantId)
                    ChatActivity.sendLatestMessageResult(ca, message.conversation, p, newNewestMessage)
                    ca.lastPollTime = newNewestMessage.sentDate
                    Logger.log(ca.logTag, "New lastPollTime=" + ca.lastPollTime)
                } else {
                    Logger.log(ca.logTag, "No messages found when polling")
                }
                // Each answer, empty or not, schedules the next poll, but only while the activity
                // is at least RESUMED. Otherwise the polling chain stops here.
                if (ca.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    ca.schedulePoll()
                } else {
                    Logger.log(ca.logTag, "App not in foreground, not going to poll")
                }
            }
            // The details list gets a new adapter built from the response bean; recyclerView must
            // be set, or !! throws.
            5 -> {
                val cpb = bean as ConversationDetailsParserBean
                val activity: ChatDetailActivity = this.target as ChatDetailActivity
                activity.recyclerView!!.setAdapter(
                    ConversationDetailsAdapter(activity, activity, cpb, activity.conversation)
                )
            }
            // Social profiles are deleted one at a time. The head of pendingDeleteProfiles is the
            // one just deleted, so it is removed before deleteNextSocialProfile starts the next.
            // removeAt(0) throws on an empty list.
            6 -> {
                (bean as DeleteSocialProfileResponse?)
                val pa = this.target as EditProfileActivity
                pa.pendingDeleteProfiles.removeAt(0)
                pa.deleteNextSocialProfile()
            }
            // On success, the bean's errorMessage text fills a reset-sent dialog whose OK button
            // uses DialogClickListener(4, fa) rather than the failure dialog's listener.
            7 -> {
                val errorMessage = bean.errorMessage
                val fa = this.target as ForgotPasswordActivity
                val builder = AlertDialog.Builder(fa, R.style.AppCompatAlertDialogStyle)
                builder.setTitle(R.string.password_reset_sent)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, DialogClickListener(4, fa))
                builder.create().show()
            }
            // Returns result code 43 with selectedUserId under galleryId, then finishes the
            // gallery screen.
            8 -> {
                bean as DeleteGalleryResponse
                val gcActivity = this.target as GalleryActivity
                val intent = Intent()
                intent.putExtra("galleryId", gcActivity.selectedUserId)
                gcActivity.setResult(43, intent)
                gcActivity.finish()
                gcActivity.binding.noContentLayout.visibility = View.GONE
            }
            // Inbox becomes the starting tab and the app restarts from LoadingActivity. NEW_TASK
            // together with CLEAR_TASK removes the maintenance screen and everything under it from
            // the back stack.
            9 -> {
                MaintenanceActivity.retryRequested = false
                MainActivity.currentTab = BottomTab.INBOX
                val ma0 = this.target as MaintenanceActivity
                val intent = LoadingActivity.createIntent(ma0.applicationContext)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                ma0.startActivity(intent)
            }
            // The analytics properties carry the invite code upper-cased with Locale.ROOT.
            // AppState.inviteCode must be non-null here, or !! throws.
            10 -> {
                val validCodeBean = bean as ValidCodeParserBean
                val properties = HashMap<String, Any>()
                properties["inviteCode"] = AppState.inviteCode!!.uppercase(Locale.ROOT)
                properties["location"] = AnalyticsLocation.USER_LOGIN.mixpanel
                val content: ValidCode = validCodeBean.content
                content.inviteCode = AppState.inviteCode
                val activity = this.target as PreLoginActivity
                // A valid code records success and clears the pending path and text. Branding
                // comes from brandSchemaKey, or GREENFLY when the key is null. An invalid code
                // instead shows the invalid-code dialog with the same properties.
                if (content.isValid) {
                    AppController.getInstance().trackEventWithProperties("Expert: Invite Code Success", properties)
                    LoadingActivity.pendingPath = null
                    LoadingActivity.pendingText = null
                    if (content.brandSchemaKey != null) {
                        BrandingSchema.setBrandingType(content.brandSchemaKey)
                    } else {
                        BrandingSchema.setBrandingType(BrandingType.GREENFLY)
                    }
                    LoadingActivity.pendingPath = null
                    LoadingActivity.pendingText = null
                    // Branding is set before this check, so guidelinesUrl is read from the new
                    // branding. If it has one, the guidelines screen replaces registration and
                    // receives the ValidCode. Either way the task is cleared and this activity
                    // finishes.
                    var intent = Intent(activity, RegisterStartActivity::class.java)
                    if (BrandingSchema.getBrandingType().guidelinesUrl != null) {
                        intent = Intent(activity, ViewGuidelinesActivity::class.java)
                        intent.putExtra("VALID_CODE", content)
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.showInviteInvalidDialog(properties)
                }
            }
            11 -> Logger.log((this.target as ReskinBaseActivity).tag, "updated device type to android complete")
            // An errorCode of 0 counts as success and adds the uploaded fragment into
            // R.id.framelayout through the parent fragment manager. Any other code takes the same
            // path as a failed request.
            12 -> {
                val aiBean: AiAssistParserBean = bean as AiAssistParserBean
                val fragment: AiAssistProcessFragment = this.target as AiAssistProcessFragment
                if (aiBean.errorCode == 0) {
                    val ft: FragmentTransaction = fragment.getParentFragmentManager().beginTransaction()
                    ft.add(R.id.framelayout, AiAssistUploadedFragment())
                    ft.commit()
                } else {
                    showUploadFailure(aiBean)
                }
            }
            // The message field is cleared and a sent dialog shows the trimmed-reply string; its
            // OK button uses DialogClickListener(5, f).
            13 -> {
                val f: ContactUsFragment = this.target as ContactUsFragment
                f.editText.setText("")
                val androidTrimmedReply: String = f.getString(R.string.owner_account_request_trimmed)
                val fa: FragmentActivity? = f.getActivity()
                val builder = AlertDialog.Builder(fa, R.style.AppCompatAlertDialogStyle)
                builder.setTitle(R.string.in_app_message_sent)
                    .setMessage(androidTrimmedReply)
                    .setPositiveButton(R.string.ok, DialogClickListener(5, f))
                builder.create().show()
            }
            // Inbox answer: starts a user company fetch, hands the response to the fragment and
            // shows it. The fab is revealed only when the cached userCompany, as it stands at this
            // point, has companyCount above zero.
            14 -> {
                val response: InboxQueryResponse = bean as InboxQueryResponse
                val channelUtil = UnifiedChannelUtil.getInstance(MyApplication.appContext)
                channelUtil.fetchUserCompany(CompanySwitchCallback(channelUtil, 0), null)
                val cfi: InboxCardsFragment = this.target as InboxCardsFragment
                cfi.inboxData = response
                cfi.showInbox()
                val userCompany: UserCompany? = UnifiedChannelUtil.userCompany
                if (userCompany != null && userCompany.companyCount() > 0) {
                    // requireActivity throws once the fragment is detached; the catch logs that
                    // case instead of letting it crash the callback.
                    try {
                        if (cfi.requireActivity().isFinishing == false) {
                            AppHelper.animateVisibility(
                                cfi.binding.fab,
                                true
                            )
                        }
                    } catch (e: Exception) {
                        Logger.log(cfi.logTag, "Error starting post flow: " + e.message)
                    }
                }
                // A pending announcement id is loaded only once. It goes to an ANNOUNCEMENT
                // request handled by AnnouncementLoadHandler and is then cleared, so a later inbox
                // refresh does not reopen it.
                val pendingPath: String? = LoadingActivity.pendingPath
                if (pendingPath != null) {
                    val req: GqlRequest =
                        GqlRequest(cfi.requireContext(), ApiEndpoint.ANNOUNCEMENT)
                    req.addVariable("id", pendingPath)
                    val request: ApiRequest = ApiRequest(cfi.requireContext())
                    request.setRequestJson2(Gson().toJson(req))
                    request.callEndpoint(
                        ApiEndpoint.ANNOUNCEMENT,
                        null,
                        AnnouncementLoadHandler(cfi, pendingPath)
                    )
                    LoadingActivity.pendingPath = null
                }
                val context: Context = MyApplication.appContext
                // If the stored announcement count is nonzero, marks announcements viewed.
                // companyId is sent only when a company is selected, and the answer goes to kind
                // 15 with the application context as target. getActivityCount() must be non-null,
                // or !! throws.
                if (GlobalData.getInstance(context).getActivityCount()!!
                        .getAnnouncements() != 0) {
                    val request2: GqlRequest =
                        GqlRequest(context, ApiEndpoint.MARK_ANNOUNCEMENTS_VIEWED)
                    val selectedCompany: Company? = UnifiedChannelUtil.selectedCompany
                    if (selectedCompany != null) {
                        request2.addVariable(
                            "companyId",
                            selectedCompany.id
                        )
                    }
                    val request3: ApiRequest = ApiRequest(context)
                    request3.setRequestJson2(Gson().toJson(request2))
                    request3.callEndpoint(
                        ApiEndpoint.MARK_ANNOUNCEMENTS_VIEWED,
                        null,
                        ResponseHandler(15, context)
                    )
                }
                cfi.handleTosAndPermissions()
            }
            // Runs after the mark-viewed request succeeds: target is the application context, and
            // activity counts are fetched again with an ActivityCountStore callback.
            15 -> {
                val applicationContext: Context = this.target as Context
                val activityCountUtil: ActivityCountUtil =
                    ActivityCountUtil.getInstance(applicationContext)
                activityCountUtil.fetchActivityCount(
                    ActivityCountStore(
                        applicationContext
                    )
                )
            }
            // Next page of activity: the last item's timestamp is stored in selectedChannel as the
            // oldest point loaded, and the items are appended to the existing UploadsAdapter. An
            // empty page only logs.
            16 -> {
                val uploadsBean: MyActivityParserBean = bean as MyActivityParserBean
                val content: List<MyActivity> = uploadsBean.content
                val u: DispatchListener = this.target as DispatchListener
                if (content.size == 0) {
                    Logger.log((u.target as MyActivityFragment).logTag, "No new activity to load")
                } else {
                    if (content.size > 0) {
                        (u.target as MyActivityFragment).selectedChannel =
                            content.get(content.size - 1).timestamp
                        Logger.log(
                            u.target.logTag,
                            "Oldest message " + u.target.selectedChannel
                        )
                    }
                    Logger.log(
                        (u.target as MyActivityFragment).logTag,
                        "Adding " + content.size + " activities"
                    )
                    val adapter =
                        (u.target.binding.recyclerView.adapter) as UploadsAdapter
                    adapter.activities.addAll(content)
                    adapter.notifyDataSetChanged()
                }
            }
            // Full reload: builds a new UploadsAdapter rather than appending, then starts a
            // company fetch with ActionCallback(15, ...).
            17 -> {
                val uploadsBean: MyActivityParserBean = bean as MyActivityParserBean
                val uf: MyActivityFragment = this.target as MyActivityFragment
                var uploads: List<Upload?>? = ArrayList()
                // A null host leaves uploads as an empty list; a host that is not a
                // ReskinBaseActivity fails the cast.
                if ((uf.activity as ReskinBaseActivity?) != null) {
                    val appId = (uf.activity as ReskinBaseActivity).getCurrentAccountId().toLong()
                    // Event capture mode reads getEventCaptureUploads for the current account id,
                    // and the regular mode reads getUploads.
                    uploads = if ((uf.isEventCapture == true)) Upload.getEventCaptureUploads(
                        appId
                    ) else Upload.getUploads(appId)
                }
                val content: List<MyActivity> = uploadsBean.content
                // The oldest timestamp is recorded even in event capture mode, where the server
                // activities are then replaced by an empty list.
                if (content.size > 0) {
                    uf.selectedChannel = content[content.size - 1].timestamp
                    Logger.log(uf.logTag, "Oldest message " + uf.selectedChannel)
                }
                val shownActivities: List<MyActivity> =
                    if ((uf.isEventCapture == true)) ArrayList() else content
                uf.binding.recyclerView.adapter = UploadsAdapter(
                    this, uf.activity, uploads, shownActivities,
                    uf.isEventCapture
                )
                val channelUtil = UnifiedChannelUtil.getInstance(uf.activity)
                channelUtil.fetchUserCompany(
                    ActionCallback(15, channelUtil), null
                )
            }
            18 -> (this.target as LeaveConversationCallback).conversationLeft()
            else -> {
                // Any kind not listed above, including unknown values, lands here: target must be
                // a NotificationPrefsFragment, and the frequency summary is redrawn from its
                // current frequency.
                val binding = this.target as NotificationPrefsFragment
                binding.frequencyPref.summary = binding.formatFrequency(binding.frequency)
            }
        }
    }
}
