/*
 * Blocks the app behind a non-cancelable upgrade alert shown over the upgrade layout, with its two
 * buttons handled by UpgradeDialogClickListener. The companion flag isShowing is true from
 * onCreate until onDestroy, and onDestroy dismisses the dialog so it does not outlive the
 * activity.
 */
package com.lornera.greenfly.view.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.lornera.greenfly.R
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.UpgradeDialogClickListener
import core.common.tools.logging.Logger

class ForceUpgradeActivity : ReskinBaseActivity() {
    private val logTag: String = "ForceUpgradeActivity"

    override fun onClick(view: View) {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isShowing = true
        Logger.log(logTag, "Starting ForceUpgradeActivity")

        setContentView(R.layout.upgrade)

        val builder = AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
        // Touches outside and the back key do not dismiss the alert; only its buttons close it.
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.intro_upgrade_title))
        builder.setMessage(getString(R.string.intro_upgrade_description))
        builder.setPositiveButton(
            getString(R.string.intro_upgrade_button),
            UpgradeDialogClickListener(this, 0)
        )
        builder.setNegativeButton(
            getString(R.string.intro_upgrade_neutral_button),
            UpgradeDialogClickListener(this, 1)
        )
        dialog = builder.create()
        dialog?.show()
    }

    override fun onDestroy() {
        // Dismissing before destruction keeps the dialog's window from leaking.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
        // Cleared only after super.onDestroy, so the flag stays true for the whole teardown.
        isShowing = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes this screen outright; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by all instances and lasts as long as the
         * process; it is not saved anywhere.
         */
        var isShowing: Boolean = false
    }
}
