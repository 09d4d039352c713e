package app.inbox

import analytics.AppController
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import app.session.GlobalData
import app.session.ExpertDialogClickListener
import app.ui.handlers.DialogClickListener
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.ChangePasswordActivity
import com.lornera.greenfly.view.activity.ContactUsActivity
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.MyChannelsActivity
import com.lornera.greenfly.view.activity.PreLoginActivity
import com.lornera.greenfly.view.activity.PrivacyPolicyActivity
import com.lornera.greenfly.view.activity.TermsOfServiceActivity
import core.common.tools.logging.Logger

/**
 * Click on an entry of the settings screen, by kind: 0 notifications, 1 contact us, 2 log out,
 * 3 AI Assist, 4 my channels, 5 change password, 6 the welcome video, 7 privacy policy, 8 terms of
 * service, 9 FAQ, 10 delete account.
 */
class SettingsPreferenceClickListener(val fragment: SettingsFragment, val kind: Int) :
    Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireContext()
        when (kind) {
            0 -> {
                AppController.getInstance().trackEvent("Expert: Settings - Notifications")
                fragment.replaceContentFragment()
            }
            1 -> fragment.startActivity(Intent(context, ContactUsActivity::class.java))
            2 -> {
                AppController.getInstance().trackEvent("Expert: Settings - Log Out")
                GlobalData.getInstance(context).logout()
                Logger.putString(context, "SP_MAIN_PASSWORD", "")
                Logger.putString(context, "SP_MAIN_TOKEN", "")
                val intent = Intent(context, PreLoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                fragment.startActivity(intent)
                fragment.requireActivity().finish()
            }
            3 -> {
                val status = fragment.aiUserStatus ?: return true
                val intent = Intent(context, status.flow.clazz)
                intent.putExtra("AI_USER_STATUS", status)
                intent.putExtra("LOCATION", "settings")
                fragment.startActivity(intent)
            }
            4 -> fragment.startActivity(Intent(context, MyChannelsActivity::class.java))
            5 -> fragment.startActivity(Intent(context, ChangePasswordActivity::class.java))
            6 -> fragment.startActivity(Intent(context, FTUEVideoActivity::class.java))
            7 -> fragment.startActivity(Intent(context, PrivacyPolicyActivity::class.java))
            8 -> fragment.startActivity(Intent(context, TermsOfServiceActivity::class.java))
            9 -> fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.url_website_root) + "faq"))
            )
            else -> {
                AppController.getInstance().trackEvent("Expert: Settings - Delete Account")
                AlertDialog.Builder(context)
                    .setTitle(R.string.delete_account_title)
                    .setMessage(R.string.delete_account_message)
                    .setNegativeButton(R.string.general_common_cancel, ExpertDialogClickListener(23))
                    .setPositiveButton(R.string.delete_account_confirm, DialogClickListener(10, fragment))
                    .show()
            }
        }
        return true
    }
}
