package app.callback

import app.inbox.InboxCardsFragment
import app.session.UnifiedChannelUtil
import com.lornera.greenfly.model.UserCompany
import com.lornera.greenfly.model.UserCompanyCallback

/**
 * The user's companies loaded for the inbox (kinds 22 and 25): the selection is brought up to date
 * and the inbox loads again with them.
 */
class CompanyLoadCallback(val kind: Int, val target: Any?) : UserCompanyCallback {
    override fun execute(userCompany: UserCompany) {
        val fragment = target as InboxCardsFragment
        val context = fragment.context ?: return
        UnifiedChannelUtil.getInstance(context).updateCompanySelection(userCompany)
        fragment.refresh()
    }
}
