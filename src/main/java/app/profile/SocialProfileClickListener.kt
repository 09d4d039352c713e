/*
 * Opens a social profile through a ConversationAdapter on click. Every value of type, unlisted
 * ones included, leads to the same openSocialProfile call, so type does not change what a click
 * does.
 */
package app.profile

import android.view.View
import app.ui.conversation.ConversationAdapter
import com.lornera.greenfly.model.graphql.SocialProfile

class SocialProfileClickListener(
    val adapter: ConversationAdapter,
    val profile: SocialProfile,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> adapter.openSocialProfile(profile)
            1 -> adapter.openSocialProfile(profile)
            2 -> adapter.openSocialProfile(profile)
            else -> adapter.openSocialProfile(profile)
        }
    }
}
