package app.ui.conversation

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.expert.MediaRequestClickListener
import app.expert.ShareRequestClickListener
import app.profile.SocialProfileClickListener
import app.ui.handlers.DialogActionListener
import com.lornera.greenfly.R
import com.lornera.greenfly.control.views.ProfileView
import com.lornera.greenfly.model.graphql.MediaRequest
import com.lornera.greenfly.model.graphql.ShareRequest
import com.lornera.greenfly.model.graphql.SocialProfile
import com.lornera.greenfly.view.activity.EditProfileActivity
import androidx.recyclerview.widget.RecyclerView
import com.lornera.greenfly.model.UserChip
import com.lornera.greenfly.model.graphql.ConversationSearchResult
import com.lornera.greenfly.view.activity.ComposeMessageActivity
import com.lornera.greenfly.view.activity.GroupMembersActivity
import com.lornera.greenfly.view.activity.GalleryMembersActivity
import app.expert.HostActionClickListener
import app.expert.RequestCardView
import app.expert.RequestListView
import app.session.AppHelper
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The list adapter whose rows come from the view or activity that owns it; [kind] says which list.
 * Kind 11: the request cards of a RequestListView, one RequestCardView per request, sharing the
 * list's callback. Kind 3: the search results of ComposeMessageActivity; a person becomes a
 * recipient chip, a conversation opens. Kind 0: the social profiles of a ProfileView; a tap opens the
 * profile's page. Kind 1: the social profiles of EditProfileActivity, the handle editable, each with a
 * remove that asks first.
 * Kind 6: the members of GroupMembersActivity's group, one name a row. Kind 5: the people, then the
 * groups, that GalleryMembersActivity's gallery is shared with, one name a row.
 */
class ConversationAdapter(@JvmField val kind: Int, @JvmField val owner: Any) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CardHolder(val card: RequestCardView) : RecyclerView.ViewHolder(card)
    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = when (kind) {
        11 -> (owner as RequestListView).requests.size
        3 -> (owner as ComposeMessageActivity).items.size
        0 -> (owner as ProfileView).items.size
        1 -> (owner as EditProfileActivity).socialProfiles.size
        6 -> (owner as GroupMembersActivity).members.size
        5 -> (owner as GalleryMembersActivity).run { initiallySelectedUsers.size + initiallySelectedGroups.size }
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (kind) {
        3, 0, 5, 6 -> RowHolder(TextView(parent.context).apply { textSize = 16f; setPadding(48, 32, 48, 32) })
        1 -> EditHolder(LinearLayout(parent.context).apply {
            addView(EditText(parent.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(parent.context).apply { setText(R.string.edit_profile_remove_social); setPadding(32, 32, 32, 32) })
        })
        else -> CardHolder(RequestCardView(parent.context))
    }

    class EditHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        var profile: SocialProfile? = null
    }

    /** Opens the page of a social profile. */
    fun openSocialProfile(profile: SocialProfile) {
        val url = profile.platformProfileUrl ?: return
        val context = (owner as ProfileView).context
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (kind == 6) {
            (holder as RowHolder).text.text = (owner as GroupMembersActivity).members[position].selectableName
            return
        }
        if (kind == 5) {
            val activity = owner as GalleryMembersActivity
            (holder as RowHolder).text.text = (activity.initiallySelectedUsers + activity.initiallySelectedGroups)[position].selectableName
            return
        }
        if (kind == 0) {
            val profile = (owner as ProfileView).items[position] as SocialProfile
            val row = (holder as RowHolder).text
            row.text = profile.platform?.key?.getPrettyName(row.context) + ": " + profile.platformProfileName
            row.setOnClickListener(SocialProfileClickListener(this, profile, 0))
            return
        }
        if (kind == 1) {
            val activity = owner as EditProfileActivity
            val profile = activity.socialProfiles[position]
            val row = holder as EditHolder
            val handle = row.row.getChildAt(0) as EditText
            row.profile = null
            handle.hint = profile.platform?.key?.getPrettyName(activity)
            handle.setText(profile.platformProfileName)
            row.profile = profile
            if (handle.tag == null) {
                handle.tag = row
                handle.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val edited = row.profile ?: return
                        edited.platformProfileName = s.toString()
                        activity.changed = true
                    }
                })
            }
            row.row.getChildAt(1).setOnClickListener {
                AlertDialog.Builder(activity)
                    .setMessage(R.string.edit_profile_remove_social_confirm)
                    .setPositiveButton(R.string.yes, DialogActionListener(4, activity, profile))
                    .setNegativeButton(R.string.no, null)
                    .show()
            }
            return
        }
        if (kind == 3) {
            val activity = owner as ComposeMessageActivity
            val result = activity.items[position] as ConversationSearchResult
            val user = result.user
            val row = (holder as RowHolder).text
            row.text = user?.name ?: result.conversation?.title
            row.setOnClickListener {
                if (user != null) activity.binding.chipsInput.addChip(UserChip(user.id, user.name, null, ""))
                else activity.openConversation(result.conversation)
            }
            return
        }
        val listView = owner as RequestListView
        val card = (holder as CardHolder).card
        val request = listView.requests[position]
        card.request = request
        card.callback = listView.callback
        // The card shows the request's title (a share request's instructions), company, author and deadline.
        val media = request as? MediaRequest
        val share = request as? ShareRequest
        card.findViewById<TextView>(R.id.requestCardTitleText).text = media?.content ?: share?.instructions
        card.findViewById<TextView>(R.id.requestCardCompanyText).text = (media?.company ?: share?.company)?.name
        card.findViewById<SimpleDraweeView>(R.id.requestCardAuthorImage).setImageURI((media?.createdBy ?: share?.createdBy)?.photo)
        card.findViewById<TextView>(R.id.requestCardDeadlineText).text = AppHelper.relativeTimeUntil(card.context, media?.expires ?: share?.expires)
        // A tap on the card opens the request's details (the callback's handleCardDetails).
        card.setOnClickListener(when (request) {
            is ShareRequest -> ShareRequestClickListener(card, request, 0)
            is MediaRequest -> MediaRequestClickListener(card, request)
            else -> null
        })
        // The card's more icon opens its menu: send a message, view details, hide.
        card.binding.overlayView.setOnClickListener(HostActionClickListener(card, 0))
        // A lone card spans the screen; with more, each has the fixed width so the next one shows.
        card.setupCardSize(listView.requests.size)
    }
}
