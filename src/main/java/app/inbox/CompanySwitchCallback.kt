package app.inbox

import app.session.UnifiedChannelUtil
import com.lornera.greenfly.model.UserCompany
import com.lornera.greenfly.model.UserCompanyCallback

/**
 * Both branches do the same thing, so any value of callback selects the company.
 */
class CompanySwitchCallback(val target: UnifiedChannelUtil, val callback: Int) : UserCompanyCallback {
    override fun execute(company: UserCompany) {
        when (callback) {
            0 -> target.updateCompanySelection(company)
            else -> target.updateCompanySelection(company)
        }
    }
}
