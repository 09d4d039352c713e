/*
 * A tappable summary row for the contributors chosen for a share request: a count badge, a title,
 * a subtitle naming up to three people, and up to three avatars. A new selection arrives through
 * updateContributors, which resets users and groups. If contributors were picked, loadContributors
 * records their ids, logs counts and requests the first five matching users in name order, handing
 * the reply to UserCollectionCallback with this view. With none picked, it binds an empty
 * collection directly. Tapping the row builds an intent for SelectRequestContributorsActivity,
 * seeded with the current selection, and passes it to selector.
 */
package com.lornera.greenfly.view.custom.request

import analytics.AppController
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import com.lornera.greenfly.databinding.AiAssistEnrollBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.UserCollectionRequest
import com.lornera.greenfly.domain.graphql.UserFilter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Group
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.model.graphql.UserCollection
import com.lornera.greenfly.view.activity.SelectRequestContributorsActivity
import com.lornera.greenfly.view.custom.BadgeCount
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import app.share.ShareResultListener
import app.share.UserCollectionCallback
import core.common.tools.logging.Logger
import app.session.AppHelper
import androidx.viewbinding.ViewBindings
import app.data.parse.ViewStyler

class Contributors : LinearLayout, View.OnClickListener {
    val logTag = "Contributors"
    /**
     * users and groups are the running selection. updateContributors clears them, loadContributors
     * refills them, and onClick sends them back to the picker as the initial selection.
     */
    @JvmField
    val users = ArrayList<User>()
    @JvmField
    val groups = ArrayList<Group>()
    var selector: ShareResultListener? = null
    var companyId: String? = null
    var eventName: String? = null
    var userCollection: UserCollection? = null
    val binding: AiAssistEnrollBinding

    /**
     * The binding's second, third and first avatars are contributors_image1, image2 and image3 in
     * that order, so bindCollection's first user lands in image1. A missing view id throws
     * NullPointerException naming it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.contributors, this)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        val badge = ViewBindings.findChildViewById<BadgeCount>(this, R.id.badge_count)
            ?: missingView(R.id.badge_count)
        val second = ViewBindings.findChildViewById<SimpleDraweeView>(this, R.id.contributors_image1)
            ?: missingView(R.id.contributors_image1)
        val third = ViewBindings.findChildViewById<SimpleDraweeView>(this, R.id.contributors_image2)
            ?: missingView(R.id.contributors_image2)
        val first = ViewBindings.findChildViewById<SimpleDraweeView>(this, R.id.contributors_image3)
            ?: missingView(R.id.contributors_image3)
        val subtitle = ViewBindings.findChildViewById<TextView>(this, R.id.contributors_subtitle)
            ?: missingView(R.id.contributors_subtitle)
        val container = ViewBindings.findChildViewById<LinearLayout>(this, R.id.contributors_layout)
            ?: missingView(R.id.contributors_layout)
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.contributors_title)
            ?: missingView(R.id.contributors_title)
        binding = AiAssistEnrollBinding(badge, second, third, first, subtitle, container, title)
        container.setOnClickListener(this)
        ViewStyler.configuredWithStyleData(container, 218103808, -1)

        // Default to something showing the icon images set
        val iconRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.camera_random_icon_1).build()
        // All three avatars share the placeholder until bindCollection runs.
        second.setImageRequest(iconRequest)
        third.setImageRequest(iconRequest)
        first.setImageRequest(iconRequest)
    }

    /**
     * All three lists must be non-null, and entries without a selectable id are skipped. Only the
     * contributors list feeds users, groups and the request; the other two lists only supply
     * counts for the analytics event. It does not clear users or groups itself, so a direct call
     * appends to the current selection.
     */
    fun loadContributors(
        contributors: ArrayList<Selectable>?,
        delta_add_contributors: ArrayList<Selectable>?,
        recentCollaborators: ArrayList<Selectable>?
    ) {
        // selector is notified before any other work is done.
        if (selector != null) selector!!.onDismissed2()
        val userIds = ArrayList<String?>()
        val groupIds = ArrayList<String?>()
        var addedUser = 0
        var addedGroup = 0
        var recentUser = 0
        var recentGroup = 0
        var selectable: Selectable
        for (item in contributors!!) {

            // Expect an ID for any of these
            selectable = item
            if (selectable.getSelectableId() != null) {
                val id = selectable.getSelectableId()
                // Ids of items that are neither a User nor a Group are dropped.
                if (selectable is User) {
                    users.add(selectable)
                    userIds.add(id)
                } else if (selectable is Group) {
                    groups.add(selectable)
                    groupIds.add(id)
                }
            }
        }
        for (item in delta_add_contributors!!) {
            selectable = item
            if (selectable.getSelectableId() != null) {
                if (selectable is User) addedUser++ else if (selectable is Group) addedGroup++
            }
        }
        for (item in recentCollaborators!!) {
            selectable = item
            if (selectable.getSelectableId() != null) {
                if (selectable is User) recentUser++ else if (selectable is Group) recentGroup++
            }
        }
        // Example: one new user, two new groups and one recent user give addedUsers 1, addedGroups
        // 2, addedRecentUsers 1 and addedRecentGroups 0.
        val data: MutableMap<String, String> = HashMap()
        data["addedUsers"] = addedUser.toString()
        data["addedGroups"] = addedGroup.toString()
        data["addedRecentUsers"] = recentUser.toString()
        data["addedRecentGroups"] = recentGroup.toString()
        AppController.getInstance().trackEvent("Expert: Add Contributors Selector - Done", data)
        val request =
            UserCollectionRequest(context, ApiEndpoint.USER_COLLECTION)
        // Page 1 of size 5, sorted by name, is enough for the three names and avatars
        // bindCollection shows. The badge and the "more" count come from the collection's total
        // instead.
        val filter = UserFilter()
        filter.setCompanyId(companyId)
        filter.setPage(1)
        filter.setPageSize(5)
        filter.setInclusions(userIds)
        filter.setGroupIds(groupIds)
        filter.setOrderBy("NAME_ASC")
        request.setFilter(filter)
        val apiRequest = ApiRequest(context)
        apiRequest.setRequestJson2(Gson().toJson(request))
        apiRequest.callEndpoint(ApiEndpoint.USER_COLLECTION, View(context), UserCollectionCallback(this))
    }

    /**
     * Entry point for a new selection. Any exception, including one from a null contributors list,
     * is logged and swallowed, and users and groups stay cleared.
     */
    fun updateContributors(
        contributors: ArrayList<Selectable>?,
        delta_add_contributors: ArrayList<Selectable>?,
        recentCollaborators: ArrayList<Selectable>?
    ) {
        try {
            // Clear the list
            users.clear()
            groups.clear()
            val collection = UserCollection()
            if (contributors!!.size > 0) loadContributors(
                contributors,
                delta_add_contributors,
                recentCollaborators
            ) else {
                // With no contributors, a fresh UserCollection is bound directly, without a
                // network request.
                bindCollection(collection)
                if (selector != null) selector!!.onDismissed2()
            }
        } catch (e: Exception) {
            Logger.error(logTag, "Error getting galleries to add media to", e)
        }
    }

    /**
     * Stores the collection and renders it. Names come from the first items, but the badge and the
     * "more" count use getTotal, so they can be larger than the five fetched items.
     */
    fun bindCollection(collection: UserCollection) {
        userCollection = collection
        val total = collection.getTotal()
        val items = ArrayList<User>()
        if (collection.getItems() != null) {
            items.addAll(collection.getItems())
        }

        // Setup the badge and text views
        var title = context.getString(R.string.noGraphics)
        var subtitle: String? = null
        (binding.badge as BadgeCount).value = total
        // Example: total 5 formats moreContributor with the first names of items 0, 1 and 2 and
        // the number 2.
        subtitle = if (total == 0) {
            title = context.getString(R.string.noFilesSelected)
            context.getString(R.string.selectContributors)
        } else {
            when (total) {
                1 -> items[0].getName()
                2 -> context.getString(
                    R.string.twoContributors,
                    items[0].getFirstName(),
                    items[1].getFirstName()
                )

                3 -> context.getString(
                    R.string.threeContributor,
                    items[0].getFirstName(),
                    items[1].getFirstName(),
                    items[2].getFirstName()
                )

                else -> context.getString(
                    R.string.moreContributor,
                    items[0].getFirstName(),
                    items[1].getFirstName(),
                    items[2].getFirstName(),
                    total - 3
                )
            }
        }
        (binding.title as TextView).text = title
        (binding.subtitle as TextView).text = subtitle

        // Show the graphics
        val size = items.size
        val first = binding.first as SimpleDraweeView
        val second = binding.second as SimpleDraweeView
        val third = binding.third as SimpleDraweeView
        // Avatars follow the number of fetched items, not the total. One item fills image1, two
        // fill image1 and image2, and three or more fill all three; any further items are ignored.
        if (size == 0) {
            val iconRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.camera_random_icon_1).build()
            second.setImageRequest(iconRequest)
            third.setImageRequest(iconRequest)
            first.setImageRequest(iconRequest)
            second.visibility = VISIBLE
            third.visibility = VISIBLE
            first.visibility = VISIBLE
        } else if (size == 1) {
            second.setController(
                AppHelper.buildImageRequest(
                    items[0].getPhoto()
                )
            )
            second.visibility = VISIBLE
            third.visibility = INVISIBLE
            first.visibility = INVISIBLE
        } else if (size == 2) {
            second.setController(
                AppHelper.buildImageRequest(
                    items[0].getPhoto()
                )
            )
            third.setController(
                AppHelper.buildImageRequest(
                    items[1].getPhoto()
                )
            )
            third.visibility = VISIBLE
            first.visibility = INVISIBLE
        } else {
            second.setController(
                AppHelper.buildImageRequest(
                    items[0].getPhoto()
                )
            )
            third.setController(
                AppHelper.buildImageRequest(
                    items[1].getPhoto()
                )
            )
            third.visibility = VISIBLE
            first.controller = AppHelper.buildImageRequest(
                items[2].getPhoto()
            )
            first.visibility = VISIBLE
        }
    }

    /**
     * Both getters return the live lists, so callers see later clears and refills.
     */
    fun getGroups(): List<Group> = groups

    fun getUsers(): List<User> = users

    /**
     * Does nothing until companyId is set. The intent carries users and groups only when they are
     * non-empty, and SINGLE_TOP with CLEAR_TOP reuses a picker already on the back stack. The
     * intent is handed to selector rather than started here, so without a selector the tap only
     * logs eventName.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.contributors_layout -> if (companyId != null) {
                AppController.getInstance().trackEvent(eventName)
                val intent = Intent(context, SelectRequestContributorsActivity::class.java)
                intent.putExtra("companyId", companyId)
                if (users.size > 0) intent.putExtra(
                    "INITIALLY_SELECTED_USERS",
                    users
                )
                if (groups.size > 0) intent.putExtra(
                    "INITIALLY_SELECTED_GROUPS",
                    groups
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (selector != null) selector!!.onResult(intent)
            }
        }
    }

    companion object {
        const val UNSET = 0
    }
}
