/*
 * Reacts to a passed account deletion request by showing a long toast with the account deleted
 * text, using the held settings fragment's context, so the fragment must still be attached.
 */
package app.inbox

import android.widget.Toast
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.R
import com.lornera.greenfly.service.endpoints.DeleteAccountService

/** Shows a toast once the account deletion request passes. */
class AccountDeletedHandler(
    val fragment: SettingsFragment,
) : DeleteAccountService() {

    override fun pass(elementParserBean: ElementParserBean) {
        Toast.makeText(
            fragment.requireContext(),
            R.string.account_deleted_message,
            Toast.LENGTH_LONG,
        ).show()
    }
}
