/*
 * Renders one request as a card and turns its overflow menu into analytics events and conversation
 * actions. Construction inflates the card layout and resolves each listed child view into a
 * HomeHeaderBinding, failing at once if one is missing. The request and callback fields must be
 * set before the menu is used: menu item 0 force-unwraps them, while items 1 and 2 skip their work
 * when either is null. For item 0, the request's creator decides between sending the request as an
 * embed through sendRequestEmbed and opening the conversation picker through CreateEmbed.
 * findOrCreateConversation posts a GraphQL conversation lookup whose response goes to
 * ConversationChatHandler.
 */
package app.expert

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.shimmer.ShimmerFrameLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.model.graphql.ConversationEmbed
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.Request
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType
import com.lornera.greenfly.model.messaging.CreateEmbed
import com.lornera.greenfly.service.endpoints.ConversationEmbedService
import com.lornera.greenfly.view.FontIcon

import app.ui.bindings.HomeHeaderBinding
import app.session.AppHelper
import app.session.DialogClickListener
import app.session.GlobalData
import app.inbox.ConversationPagerAdapter
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.google.gson.Gson
import androidx.viewbinding.ViewBindings
import analytics.AppController

import java.util.Collections
import java.util.HashMap

class RequestCardView(context: Context) : LinearLayout(context, null, 0, 0), PopupMenu.OnMenuItemClickListener {
    val binding: HomeHeaderBinding

    var request: Request? = null
    var callback: RequestCallback? = null
    /**
     * Computed once at construction from the system display metrics, so it does not follow later
     * width changes; e.g. a 1080 px wide screen where dpToPx(30.0) gives 90 yields 990.
     */
    val narrowWidth: Int = Resources.getSystem().displayMetrics.widthPixels - AppHelper.dpToPx(30.0)
    /**
     * Fixed card width that setupCardSize uses for any mode other than 0 or 1.
     */
    val wideWidth: Int = AppHelper.dpToPx(310.0)

    /**
     * Maps the request subclass to its embed type string and asks RequestConversationHandler to
     * fetch the embed; a request of another subclass, or one without an id, sends nothing, since
     * both values must be non-null.
     */
    fun sendRequestEmbed(request: Request) {
        var embedType: String? = null
        when (request) {
            is ShareRequest -> embedType = ConversationEmbedType.SHARE_REQUEST.getEmbedType()
            is MediaRequest -> embedType = ConversationEmbedType.MEDIA_REQUEST.getEmbedType()
        }
        // The handler is built with this view and the request, and serves as the
        // ConversationEmbedService whose get call starts the fetch.
        val callback: ConversationEmbedService = RequestConversationHandler(this, request)
        val requestId = request.id
        if (requestId != null && embedType != null) {
            callback.get(context, requestId, embedType, null)
        }
    }

    /**
     * Builds a GraphQL request for the find-or-create-conversation endpoint, serializes the whole
     * GqlRequest object with Gson as the JSON body, and passes the response to
     * ConversationChatHandler together with the embed and the mutualFollow flag.
     */
    fun findOrCreateConversation(
        requestCompanyId: String?,
        userId: String?,
        conversationEmbed: ConversationEmbed,
        mutualFollow: Boolean
    ) {
        val context = context
        val endpoint = ApiEndpoint.FIND_OR_CREATE_CONVERSATION
        // A null company id becomes an empty string for the handler, while the GraphQL variable
        // below still receives the original value.
        val callback = ConversationChatHandler(this, conversationEmbed, mutualFollow,
            requestCompanyId ?: "")
        val request = GqlRequest(context, endpoint)
        request.addVariable("companyId", requestCompanyId)
        if (userId != null) {
            // The variable takes a list, so a single id is wrapped; with no user id the variable
            // is left out.
            request.addVariable("userIds", Collections.singletonList(userId))
        }
        val apiRequest = ApiRequest(context)
        val body = Gson().toJson(request)
        apiRequest.setRequestJson2(body)
        apiRequest.callEndpoint(endpoint, null, callback)
    }

    /**
     * Logs an analytics event named after the request kind, then shows a popup anchored on the
     * overlay icon with three items whose ids 0, 1 and 2 select the branches of onMenuItemClick.
     */
    fun showMoreMenu() {
        val requestType = request?.__typename
        // Ordinal 0 names a content request and 1 a share request, e.g. ordinal 1 logs "Expert:
        // Share Request - More Menu"; any other ordinal or a missing typename logs nothing. Each
        // menu branch repeats the same mapping.
        val itemName = if (requestType != null) when (requestType.ordinal) {
            0 -> "Content Request"
            1 -> "Share Request"
            else -> null
        } else null
        if (itemName != null) {
            AppController.getInstance().logEvent("Expert: $itemName - More Menu")
        }
        // The cast throws if the overlay view is not a FontIcon.
        val popup = PopupMenu(context, binding.overlayView as FontIcon)
        popup.setOnMenuItemClickListener(this)
        popup.menu.add(0, 1, 0, context.getString(R.string.request_card_menu_details))
        popup.menu.add(0, 0, 0, context.getString(R.string.request_card_menu_share))
        popup.menu.add(0, 2, 0, context.getString(R.string.request_card_menu_hide))
        popup.show()
    }

    /**
     * Returns true for every item, unknown ids included, so the click always counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // view details
            0 -> {
                val requestType = request?.__typename
                val itemName = if (requestType != null) when (requestType.ordinal) {
                    0 -> "Content Request"
                    1 -> "Share Request"
                    else -> null
                } else null
                if (itemName != null) {
                    AppController.getInstance().logEvent("Expert: $itemName - More Menu - View Details")
                }
                // This branch requires both fields and throws if either is null, unlike the other
                // two branches, which check first.
                val callback = callback!!
                val request = request!!
                val requestCreatorId = getCreatorId(request)
                val globalData = GlobalData.getInstance(context)
                val contactId = globalData!!.contactId
                // Kotlin's nullable equals treats a null creator as different from the non-null
                // contact id string, so a request with no creator takes the embed path; the
                // comparison is case-sensitive.
                val notGloballyVisible = !requestCreatorId.equals(contactId.toString(), false)
                val isMediaRequest = request is MediaRequest
                val isShareRequest = request is ShareRequest
                // Requests created by someone other than the current contact are sent as embeds;
                // otherwise the conversation picker is opened.
                if (notGloballyVisible && (isMediaRequest || isShareRequest)) {
                    sendRequestEmbed(request)
                } else {
                    // Both casts throw if the callback is not a RequestClickHandler or its host is
                    // not a ConversationPagerAdapter.
                    val pager = (callback as RequestClickHandler).host as ConversationPagerAdapter
                    val queryCompanyId: String?
                    val queryRequestId = request.id
                    // Anything that is not a share request is given the media request embed type
                    // here.
                    val queryRequestType = if (isShareRequest) ConversationEmbedType.SHARE_REQUEST else ConversationEmbedType.MEDIA_REQUEST

                    val analyticsProps = HashMap<String, String>()
                    if (queryRequestId != null) {
                        analyticsProps["embedId"] = queryRequestId
                    }

                    // Only the embedType property and the event name differ per type; the company
                    // id is read from the matching subclass.
                    if (isMediaRequest) {
                        queryCompanyId = request.company?.id.toString()
                        analyticsProps["embedType"] = "mediaRequest"
                        AppController.getInstance().trackEvent("Expert: Request Card - Start Message", analyticsProps)
                    }
                    else {
                        queryCompanyId = (request as ShareRequest).company?.id.toString()
                        analyticsProps["embedType"] = "shareRequest"
                        AppController.getInstance().trackEvent("Expert: Share Card - Start Message", analyticsProps)
                    }

                    // requireContext throws if the pager's fragment is not attached.
                    CreateEmbed(pager.fragment.requireContext()).apply {
                        setEmbedId(queryRequestId)
                        setEmbedType(queryRequestType)
                        setCompanyId(queryCompanyId)
                        chooseConversation()
                    }
                }
            }
            // send message
            1 -> {
                val requestType = request?.__typename
                val itemName = if (requestType != null) when (requestType.ordinal) {
                    0 -> "Content Request"
                    1 -> "Share Request"
                    else -> null
                } else null
                if (itemName != null) {
                    AppController.getInstance().logEvent("Expert: $itemName - More Menu - Send Message")
                }
                // Unlike item 0, a missing request or callback makes this branch do nothing after
                // logging.
                if (request != null && callback != null) {
                    val clickListener = callback as RequestClickHandler
                    val request = request!!
                    if (request.__typename != null) {
                        val pager = clickListener.host
                        // Ordinal 0 opens the content request and 1 the share request through the
                        // click handler's host; a missing id or any other ordinal does nothing.
                        when (request.__typename!!.ordinal) {
                            0 -> if (request.id != null) InboxAdapter.openContentRequest(pager, request.id!!)
                            1 -> if (request.id != null) InboxAdapter.openShareRequest(pager, request.id!!)
                        }
                    }
                }
            }
            // hide
            2 -> {
                val requestType = request?.__typename
                val itemName = if (requestType != null) when (requestType.ordinal) {
                    0 -> "Content Request"
                    1 -> "Share Request"
                    else -> null
                } else null
                if (itemName != null) {
                    AppController.getInstance().logEvent("Expert: $itemName - More Menu - Hide")
                }
                if (request != null && callback != null) {
                    val clickListener = callback as RequestClickHandler
                    val request = request!!
                    if (request.id != null) {
                        // The share or content flag feeds both the analytics property and
                        // HideRequestListener.
                        val isShared = request is ShareRequest
                        val additionalInfo = HashMap<String, String>()
                        additionalInfo["requestType"] = if (isShared) "share" else "content"
                        // This event is tracked when the dialog opens, before the user confirms or
                        // cancels.
                        AppController.getInstance().trackEvent("Expert: Hide Request", additionalInfo)
                        val builder = AlertDialog.Builder(clickListener.host.activity, R.style.AppAlertDialog)
                        // Not cancelable, so back presses and outside touches do not dismiss it;
                        // only its two buttons close it.
                        builder.setCancelable(false)
                        builder.setTitle(R.string.hide_request_title).setMessage(R.string.hide_request_message)
                        // Confirming hands the click handler, the analytics map, the request and
                        // the share flag to HideRequestListener; cancel goes to
                        // DialogClickListener with the same analytics map.
                        builder.setPositiveButton(R.string.hide_request_confirm, HideRequestListener(clickListener, additionalInfo, request, isShared))
                        builder.setNegativeButton(R.string.hide_request_cancel, DialogClickListener(1, additionalInfo))
                        builder.create().show()
                    }
                }
            }
        }
        return true
    }

    /**
     * Modes 0 and 1 get the screen-relative narrow width and every other mode the fixed wide
     * width. The layout params are changed in place, so requestLayout is needed for the new width
     * to take effect.
     */
    fun setupCardSize(mode: Int) {
        if (mode == 0 || mode == 1) {
            binding.rootLayout.layoutParams.width = narrowWidth
        }
        else {
            binding.rootLayout.layoutParams.width = wideWidth
        }

        binding.rootLayout.requestLayout()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View.requireView(id: Int): T {
        val found: View? = ViewBindings.findChildViewById(this, id)
        return found as T? ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(id))
    }

    companion object {
        @JvmStatic
        fun getCreatorId(request: Request): String? {
            return if (request is ShareRequest) {
                request.createdBy?.id
            }
            else if (request is MediaRequest) {
                request.createdBy?.id
            }
            else {
                null
            }
        }
    }

    init {
        // Inflated with attachToRoot false and then added, so it becomes this layout's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_request_card, this, false)
        addView(view)

        // The arguments must follow the order of the HomeHeaderBinding constructor's parameters.
        binding = HomeHeaderBinding(
            view.requireView<FontIcon>(R.id.requestCardAddIcon),
            view.requireView<LinearLayout>(R.id.actionButton),
            view.requireView<FontIcon>(R.id.platformLabel),
            view.requireView<TextView>(R.id.actionLabel),
            view.requireView<RelativeLayout>(R.id.requestCardBody),
            // the views attached with also are only checked for presence
            view.requireView<FontIcon>(R.id.requestCardStatusIcon).also { view.requireView<LinearLayout>(R.id.requestCardStatusLayout) },
            view.requireView<TextView>(R.id.requestCardStatusText).also { view.requireView<RelativeLayout>(R.id.requestCardDetails) },
            view.requireView<TextView>(R.id.requestCardCompanyText),
            view.requireView<TextView>(R.id.requestCardDeadlineText),
            view.requireView<FontIcon>(R.id.facebook),
            view.requireView<SimpleDraweeView>(R.id.requestCardAuthorImage),
            view.requireView<SimpleDraweeView>(R.id.requestCardCompanyImage),
            view.requireView<FontIcon>(R.id.dialogIcon),
            view.requireView<FontIcon>(R.id.instagram),
            view.requireView<TextView>(R.id.requestCardTitleText),
            view.requireView<FontIcon>(R.id.requestCardTypeIcon),
            view.requireView<SimpleDraweeView>(R.id.requestCardAttachmentImage),
            view.requireView<ShimmerFrameLayout>(R.id.requestCardShimmer),
            view.requireView<FontIcon>(R.id.tiktok),
            view.requireView<FontIcon>(R.id.twitter),
            view.requireView<FontIcon>(R.id.requestCardMoreIcon)
        )
        // the inflated root must be a LinearLayout
        view as LinearLayout
    }
}
