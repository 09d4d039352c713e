/*
 * Shows a user's profile. The constructor inflates profile_view, checks that every required child
 * exists and bundles the kept ones into binding. It then sets up two vertical lists with their
 * adapters and hides the action row, status card and marketing title layout. After construction,
 * bindProfile fills the photo, name and biography, and bindStatus reveals the action row with its
 * label and click handler and sets the status icon's visibility. filterFields records a user's
 * field values, along with the master fields that have one, into values and matchedFields.
 * refreshProfile starts a main-thread coroutine that hands this view and the current contact id to
 * ProfileRefresh.
 */
package com.lornera.greenfly.control.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.expert.ActionClickListener3
import app.session.AppHelper
import app.session.GlobalData
import app.ui.bindings.RequestListAdapter
import app.ui.conversation.ConversationAdapter
import app.profile.ProfileFieldAdapter
import app.util.StringFormatter
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.R
import com.lornera.greenfly.model.UserProfile
import com.lornera.greenfly.model.graphql.AiUserStatus
import com.lornera.greenfly.model.graphql.CompanyUserField
import com.lornera.greenfly.model.graphql.CompanyUserFieldValue
import com.lornera.greenfly.model.graphql.enums.aiassist.OnboardingStatus
import com.lornera.greenfly.view.FontIcon
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * There is only this two-argument constructor, so code that creates the view directly must pass
 * attrs, which may be null.
 */
class ProfileView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    private val TAG: String? = "ProfileView"
    /**
     * Holds the views looked up in init. It is public, so code outside this class can reach the
     * same views through it.
     */
    val binding: RequestListAdapter
    /**
     * Joins the first and last names in bindProfile.
     */
    private val separator = " "

    companion object {
        /**
         * Passed as the first argument to the ConversationAdapter created in init.
         */
        const val ZERO = 0
    }

    /**
     * Public lists; filterFields clears and refills values and matchedFields on every call.
     */
    val items = ArrayList<Any>()
    val values = ArrayList<CompanyUserFieldValue>()
    val matchedFields = ArrayList<CompanyUserField>()

    /**
     * Any required child missing from the layout throws NullPointerException naming the resource,
     * so a broken layout fails at construction rather than at first use.
     */
    init {
        // With attachToRoot false, inflate returns the layout's own root instead of this view. The
        // lookups below therefore search that root, and addView attaches it afterwards.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.profile_view, this, false)
        addView(view)

        // Views that are only required to be present are checked without being kept
        val statusIcon = view.findViewById<ImageView>(R.id.statusIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.statusIcon))
        view.findViewById<FontIcon>(R.id.aiBadge)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.aiBadge))
        val actionRow = view.findViewById<LinearLayout>(R.id.actionRow)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actionRow))
        view.findViewById<RelativeLayout>(R.id.userView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.userView))
        val actionLabel = view.findViewById<TextView>(R.id.actionLabel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.actionLabel))
        view.findViewById<TextView>(R.id.joinDate)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.joinDate))
        val avatar = view.findViewById<SimpleDraweeView>(R.id.UserAvator)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.UserAvator))
        val biography = view.findViewById<TextView>(R.id.biography)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.biography))
        val divider = view.findViewById<View>(R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider))
        val statusTitle = view.findViewById<TextView>(R.id.statusTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.statusTitle))
        val statusRow = view.findViewById<RelativeLayout>(R.id.statusRow)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.statusRow))
        view.findViewById<TextView>(R.id.statusText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.statusText))
        view.findViewById<FontIcon>(R.id.shieldIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.shieldIcon))
        val statusCard = view.findViewById<RelativeLayout>(R.id.statusCard)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.statusCard))
        val certification = view.findViewById<RecyclerView>(R.id.certification)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.certification))
        val certificationLabel = view.findViewById<TextView>(R.id.certificationLabel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.certificationLabel))
        val name = view.findViewById<TextView>(R.id.username)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.username))
        val avatarSelection = view.findViewById<LinearLayout>(R.id.avatarSelection)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.avatarSelection))
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar))
        view.findViewById<RelativeLayout>(R.id.user_info)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.user_info))
        val marketingTitle = view.findViewById<LinearLayout>(R.id.marketingTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.marketingTitle))
        val aboutSeparator = view.findViewById<View>(R.id.aboutSeparator)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.aboutSeparator))
        val contentList = view.findViewById<RecyclerView>(R.id.contentList)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.contentList))
        val marketingTitleLayout = view.findViewById<LinearLayout>(R.id.marketingTitleLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.marketingTitleLayout))
        val contentType = view.findViewById<LinearLayout>(R.id.guessWhatToggle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guessWhatToggle))
        val contentSubtype1 = view.findViewById<LinearLayout>(R.id.guessWhatMoreToggle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guessWhatMoreToggle))
        val contentSubtype2 = view.findViewById<LinearLayout>(R.id.aboutTitleLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.aboutTitleLayout))
        val guessWhatText = view.findViewById<TextView>(R.id.guess_what_toggle_text)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guess_what_toggle_text))
        val guessWhatMoreText = view.findViewById<TextView>(R.id.guess_what_more_toggle_text)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.guess_what_more_toggle_text))
        val aboutText = view.findViewById<TextView>(R.id.about_title_text)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.about_title_text))
        val propertyTitle = view.findViewById<TextView>(R.id.property_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.property_title))
        val marketingHeading = view.findViewById<TextView>(R.id.marketing_heading)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.marketing_heading))
        val marketingBody = view.findViewById<TextView>(R.id.marketing_body)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.marketing_body))
        // Because the view came from inflate with attachToRoot false, it is the layout's root
        // element. The cast therefore needs profile_view's root to be a NestedScrollView, or
        // construction throws ClassCastException.
        val nestedScrollView = view as NestedScrollView

        // The views are passed positionally, so this order must match RequestListAdapter's
        // constructor. The properties read later, such as photo, name and actionRow, depend on
        // that order.
        binding = RequestListAdapter(
            statusIcon,
            actionRow,
            actionLabel,
            avatar,
            biography,
            divider,
            statusTitle,
            statusRow,
            statusCard,
            certification,
            certificationLabel,
            name,
            avatarSelection,
            progressBar,
            marketingTitle,
            aboutSeparator,
            contentList,
            marketingTitleLayout,
            contentType,
            contentSubtype1,
            contentSubtype2,
            guessWhatText,
            guessWhatMoreText,
            aboutText,
            propertyTitle,
            marketingHeading,
            marketingBody
        )

        // ---- RecyclerView setup ----
        marketingTitleLayout.visibility = GONE
        // The status card starts hidden, just like the marketing title layout on the line above.
        statusCard.visibility = GONE
        // Passing false tells the RecyclerView that adapter changes may change its own size, so it
        // lays itself out again when items change.
        contentList.setHasFixedSize(false)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        contentList.setLayoutManager(layoutManager)
        // The adapter is only kept by the RecyclerView, so later code has to reach it through
        // contentList rather than through a field.
        val contentAdapter = ConversationAdapter(ZERO, this)
        contentList.setAdapter(contentAdapter)

        // The certification list gets the same vertical, variable-size setup as contentList, with
        // its own layout manager. A layout manager cannot be shared between two RecyclerViews.
        certification.setHasFixedSize(false)
        val certLayoutManager = LinearLayoutManager(context)
        certLayoutManager.setOrientation(RecyclerView.VERTICAL)
        certification.setLayoutManager(certLayoutManager)
        val certAdapter = ProfileFieldAdapter(this)
        certification.setAdapter(certAdapter)

        // The action row stays hidden until bindStatus makes it visible.
        actionRow.visibility = GONE
    }

    // ==================== Profile ====================

    fun bindProfile(profile: UserProfile) {
        // The image request built from the profile photo becomes the drawee's controller, which
        // loads and displays the photo.
        val controller = AppHelper.buildImageRequest(profile.photo)
        binding.photo.setController(controller)

        // The name is first name, separator, then last name; for example, "Ada" and "Lee" give
        // "Ada Lee".
        binding.name.setText(StringFormatter.builder(profile.firstName)
            .append(separator).append(profile.lastName).toString())

        // The biography is shown only when it is non-null and not blank after trimming.
        if (profile.biography != null
            && profile.biography?.trim()?.let { !it.isBlank() } == true) {
            // The untrimmed text is shown, because trimming is used only for the check. For
            // example, " hi " is shown with its spaces, while "   " hides the view.
            binding.biography.setText(profile.biography)
            binding.biography.visibility = VISIBLE
        } else {
            binding.biography.visibility = GONE
        }
    }

    // ==================== AI Status ====================

    fun bindStatus(status: AiUserStatus, launcher: ActivityResultLauncher<Intent>) {
        // Each call shows the row, sets the label from the string resource in status.flow.label
        // and replaces any earlier click listener. The listener keeps the status, this view and
        // the launcher for later clicks.
        binding.actionRow.visibility = VISIBLE
        binding.actionLabel.setText(context.getString(status.flow.label))
        binding.actionRow.setOnClickListener(
            ActionClickListener3(status, this, launcher, 4)
        )
        // The icon is visible only while the headshot is invalid, and every other state hides it.
        val stateStatus = status.onboardingStatus
        when (stateStatus) {
            OnboardingStatus.INVALID_HEADSHOT -> binding.statusIcon.visibility = VISIBLE
            else -> binding.statusIcon.visibility = GONE
        }
    }

    // ==================== CompanyUserField Filtering ====================

    /**
     * Filter the master CompanyUserField list by the fields that have
     * actual values for this user.
     */
    fun filterFields(fields: ArrayList<CompanyUserField>, values: MutableList<CompanyUserFieldValue>) {
        // Store the values
        this.values.clear()
        // The caller's list is copied in, so later changes to that list do not affect this.values.
        this.values.addAll(values)

        // Find which fields from the master list actually have values
        matchedFields.clear()
        // For each master field, this scans all stored values for one whose field id equals the
        // field's id, which costs fields times values comparisons. The result keeps the master
        // list's order, and a field with several values is added once. For example, fields with
        // ids 1, 2, 3 and values for 3 and 1 give matchedFields with the fields for 1 and 3. A
        // value whose field is null compares as null, so it matches only a field whose id is also
        // null.
        for (field in fields) {
            val fieldId = field.id
            val hasValue: CompanyUserFieldValue? = this.values.firstOrNull { value ->
                value.field?.id == fieldId
            }
            if (hasValue != null) {
                matchedFields.add(field)
            }
        }
    }

    // ==================== Actions ====================

    fun refreshProfile(branchOriginationId: String?) {
        // The contact id is read from GlobalData at call time and turned into a string before the
        // coroutine starts.
        val contactId = GlobalData.getInstance(context).getContactId().toString()
        // The block runs on the main thread in GlobalScope, which no view lifecycle cancels. It
        // passes this view, the contact id and the given branch id, which may be null, to
        // ProfileRefresh.
        GlobalScope.launch(Dispatchers.Main) {
            ProfileRefresh(this@ProfileView, contactId, branchOriginationId)
        }
    }

    // ---- Accessors ----

    val progressBar: View
        get() = binding.progressBar

}
