package app.inbox

import app.session.UnifiedChannelUtil
import com.lornera.greenfly.model.UserCompany
import com.lornera.greenfly.model.UserCompanyCallback

/**
 * Kind 0, after an inbox load or update check: takes the loaded company as the selection without
 * broadcasting a new activity count (which would start another update check); other kinds apply
 * the whole company selection.
 */
class CompanySwitchCallback(val target: UnifiedChannelUtil, val callback: Int) : UserCompanyCallback {
    override fun execute(company: UserCompany) {
        when (callback) {
            0 -> target.onUserCompanyLoaded(company)
            else -> target.updateCompanySelection(company)
        }
    }
}
