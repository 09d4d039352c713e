package app.inbox

import android.view.View
import app.dialogs.TermsCallback
import com.lornera.greenfly.model.graphql.Company

/**
 * The inbox screen's taps, by kind: 0 the refresh pill reloads the inbox, 1 the post button; kind
 * 24 answers the terms of service prompt of the company in extra.
 */
class ActionListener(val fragment: InboxCardsFragment, val kind: Int, val extra: Any? = null) : View.OnClickListener,
    TermsCallback {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.showRefreshPill(false)
                fragment.reloadInbox()
            }
            else -> fragment.onPostClicked()
        }
    }

    /**
     * The accepted terms no longer block the prompts, so the next one (notifications, then AI
     * Assist) follows.
     */
    override fun onAccept() {
        (extra as Company).termsOfService?.accepted = true
        fragment.handleTosAndPermissions()
    }

    override fun cancel() {
    }
}
