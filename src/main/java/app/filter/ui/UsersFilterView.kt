/*
 * Abstract user filter panel that keeps committed savedUsers and pending unsavedUsers, rendered as
 * chips with avatars. renderChips is the central refresh: it resets the pending list to the
 * committed one, redraws the title and chips, and notifies listeners, so cancel, reset and
 * setupUsers all route through it. onChangeUserClicked launches a people picker, and which one
 * depends on each IndexedFilterListener's index and payload. Subclasses supply the hooks
 * onFilterChanged, clearUserSelection and prepareUserChange. They must also set titleId,
 * titleWithCountId and hintId before a title is drawn.
 */
package app.filter.ui

import app.expert.ActionClickListener3
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.dialog.ActionModeBinding
import app.inbox.LibraryFragment
import app.ui.handlers.IndexedFilterListener
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.FontIcon
import com.lornera.greenfly.view.activity.GalleryBaseActivity
import com.lornera.greenfly.view.activity.SelectGalleryCreatedByPeopleActivity
import com.lornera.greenfly.view.activity.SelectGalleryPeopleActivity
import com.lornera.greenfly.view.activity.SelectPeopleActivity
import core.common.tools.logging.Logger
import app.session.UnifiedChannelUtil
import java.util.ArrayList
import java.util.Locale

abstract class UsersFilterView(context: Context) : BaseFilterView(context, null, 0, 0) {
    private val views: ActionModeBinding
    @JvmField
    var savedUsers: List<Selectable>?
    @JvmField
    var unsavedUsers: List<Selectable>?
    private val defaultIcon: Drawable
    /**
     * Zero until a subclass sets a string resource. updateTitle passes these ids to getString, so
     * they must be real resources by then.
     */
    var titleId = 0
    var titleWithCountId = 0
    var hintId = 0
    val logTag: String = UsersFilterView::class.java.simpleName
    abstract fun onFilterChanged()
    abstract fun clearUserSelection()
    abstract fun prepareUserChange()

    /**
     * Fresh inflation on each call gives every user its own Chip.
     */
    private fun getChip(): Chip {
        val chipLayout: View = LayoutInflater.from(context).inflate(R.layout.filter_users_chip, null)
        return chipLayout.findViewById<Chip>(R.id.chip)
    }

    /**
     * Discards pending edits, because renderChips copies savedUsers over unsavedUsers before
     * drawing.
     */
    override fun cancelChanges() {
        renderChips()
    }

    fun onChangeUserClicked() {
        Logger.log(logTag, "UserFilter - Change user clicked")
        // The subclass hook runs before any picker is launched.
        prepareUserChange()
        for (filterListener in filterListeners!!) {
            if (filterListener is IndexedFilterListener) {
                val segmentIndex = filterListener.index
                val userFilter = unsavedUsers
                when (segmentIndex) {
                    // Index 0 expects a GalleryBaseActivity payload and other indices a
                    // LibraryFragment; a payload of another type fails the cast with a
                    // ClassCastException.
                    0 -> {
                        val activity = filterListener.payload as GalleryBaseActivity
                        Logger.log(activity.logTag, "GalleryBaseActivity - in changeUserClicked, unsavedFilterUsers=" + (userFilter?.size
                                ?: 0))
                        // Without a selected gallery, the picker lists company people by
                        // selectedTagId; with one, it lists that gallery's people by
                        // selectedUserId.
                        val useOnlyUsers = activity.selectedUserId == null
                        val intent = Intent(activity, if (useOnlyUsers) SelectPeopleActivity::class.java else SelectGalleryPeopleActivity::class.java)
                        if (useOnlyUsers) {
                            intent.putExtra("companyId", activity.selectedTagId)
                        } else {
                            intent.putExtra("galleryId", activity.selectedUserId)
                        }
                        if (userFilter != null) {
                            intent.putExtra("INITIALLY_SELECTED_USERS",
                                    ArrayList(userFilter))
                        }
                        // SINGLE_TOP with CLEAR_TOP reuses an existing picker instance, and the
                        // gallery result comes back under request code 4000.
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        activity.startActivityForResult(intent, 4000)
                    }

                    else -> {
                        val fragment = filterListener.payload as LibraryFragment
                        val needsReload = LibraryFragment.reloadOnReturn
                        Logger.log("a0", String.format(Locale.ENGLISH, "LibraryFragment - in changeUserClicked, unsavedFilterUsers=%d", userFilter?.size ?: 0))
                        run {
                            val intent = Intent(
                                    fragment.requireContext(),
                                    SelectGalleryCreatedByPeopleActivity::class.java)
                            // companyId is sent only when a company is selected, and the result
                            // returns through the fragment's searchResultLauncher rather than a
                            // request code.
                            val selectedCompany = UnifiedChannelUtil.selectedCompany
                            selectedCompany?.let { intent.putExtra("companyId", it.id) }
                            userFilter?.let { intent.putExtra("INITIALLY_SELECTED_USERS", ArrayList(userFilter)) }
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            fragment.searchResultLauncher.launch(intent)
                        }
                    }
                }
            }
        }
    }

    fun updateTitle() {
        val title: String
        // Null and empty lists show the hint text. For example, two pending users hide it and
        // format titleWithCountId with 2.
        if (unsavedUsers.isNullOrEmpty()) {
            views.emptyLabel.visibility = View.VISIBLE
            views.emptyLabel.text = context.getString(hintId)
            views.summaryLabel.visibility = View.GONE
            title = context.getString(titleId)
        } else {
            views.emptyLabel.visibility = View.GONE
            views.summaryLabel.visibility = View.VISIBLE
            title = context.getString(titleWithCountId, unsavedUsers?.size)
        }
        views.titleLabel.text = title
    }

    /**
     * Never returns null: a null committed list becomes a new empty list.
     */
    fun getFilteredUsers(): List<Selectable> {
        return savedUsers ?: ArrayList()
    }

    fun renderChips() {
        // Overwrites pending with committed first, so the chips and title always reflect
        // savedUsers and any pending edit is dropped.
        unsavedUsers = savedUsers
        updateTitle()
        views.chipGroup.removeAllViews()
        val users = savedUsers
        if (users != null) {
            for (user in users) {
                val chip = getChip()
                chip.text = user.selectableName
                // Users with no photo, or with an empty photo string, share the single defaultIcon
                // drawable built in init.
                var userAvatar = defaultIcon
                val photo = user.selectablePhoto
                if (photo != null && photo.isNotEmpty()) {
                    // A throwaway SimpleDraweeView is set up as a circle and loaded with the photo
                    // URI only to get its drawable for the chip icon.
                    val avatarView = SimpleDraweeView(context)
                    val avatarParams = RoundingParams.fromCornersRadius(5F)
                    avatarParams.setRoundAsCircle(true)
                    avatarView.hierarchy.roundingParams = avatarParams
                    avatarView.setImageURI(photo)
                    userAvatar = avatarView.drawable
                }
                chip.chipIcon = userAvatar
                // The close icon is given the view, the user and the chip through
                // ActionClickListener3.
                chip.setOnCloseIconClickListener(ActionClickListener3(this, user, chip, 7))
                views.chipGroup.addView(chip)
            }
        }
        notifyFilterChanged()
    }

    override fun isFiltered(unsaved: Boolean): Boolean {
        return if (unsaved) {
            unsavedUsers.isNullOrEmpty().not()
        } else {
            savedUsers.isNullOrEmpty().not()
        }
    }

    /**
     * Unlike the pending-only edits, this clears the committed list at once, and renderChips then
     * clears the pending list too.
     */
    override fun reset() {
        savedUsers = null
        renderChips()
    }

    override fun saveChanges() {
        savedUsers = unsavedUsers
    }

    /**
     * Sets both lists so the panel starts with no pending change; renderChips then notifies
     * listeners.
     */
    fun setupUsers(users: List<Selectable>?) {
        savedUsers = users
        unsavedUsers = users
        renderChips()
    }

    init {
        savedUsers = null
        unsavedUsers = null
        val userFilterLayout1: View = LayoutInflater.from(context)
                .inflate(R.layout.filter_users, this, false)
        addView(userFilterLayout1)
        fun missingView(id: Int) = NullPointerException(
                "Missing required view with ID: " + userFilterLayout1.resources.getResourceName(id))
        val clearButton1 = ViewBindings.findChildViewById<FontIcon>(userFilterLayout1, R.id.clearButton)
                ?: throw missingView(R.id.clearButton)
        val chipGroup1 = ViewBindings.findChildViewById<ChipGroup>(userFilterLayout1, R.id.chipGroup)
                ?: throw missingView(R.id.chipGroup)
        val emptyLabel1 = ViewBindings.findChildViewById<TextView>(userFilterLayout1, R.id.emptyLabel)
                ?: throw missingView(R.id.emptyLabel)
        val itemList1 = ViewBindings.findChildViewById<RelativeLayout>(userFilterLayout1, R.id.itemList)
                ?: throw missingView(R.id.itemList)
        val summaryLabel1 = ViewBindings.findChildViewById<TextView>(userFilterLayout1, R.id.summaryLabel)
                ?: throw missingView(R.id.summaryLabel)
        val titleLabel1 = ViewBindings.findChildViewById<TextView>(userFilterLayout1, R.id.titleLabel)
                ?: throw missingView(R.id.titleLabel)
        views = ActionModeBinding(
            userFilterLayout1 as RelativeLayout,
            chipGroup1,
            emptyLabel1,
            summaryLabel1,
            titleLabel1,
            )
        // The fallback avatar is built once per view from a bundled drawable resource through a
        // Fresco image request, rounded as a circle.
        val userInitialsIcon =
                        ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_account_circle_black_48dp)
                                        .build()
        val userAvatarIcon = SimpleDraweeView(context)
        val avatarParams = RoundingParams.fromCornersRadius(5F)
        avatarParams.setRoundAsCircle(true)
        userAvatarIcon.hierarchy.roundingParams = avatarParams
        userAvatarIcon.setImageRequest(userInitialsIcon)
        defaultIcon = userAvatarIcon.drawable
        // Init draws nothing yet: no renderChips call happens here, so the chips and title appear
        // only after setupUsers, reset or another render.
        summaryLabel1.setOnClickListener(UsersFilterClickListener(this, 0))
        itemList1.setOnClickListener(UsersFilterClickListener(this, 1))
        clearButton1.setOnClickListener(UsersFilterClickListener(this, 2))
    }
}
