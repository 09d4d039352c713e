package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.View
import app.inbox.SettingsFragment
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

/**
 * The settings screen: the settings list, which opens the notification settings itself when the
 * screen is started with extra "actionPathType" SETTINGS_NOTIFICATIONS.
 */
class SettingsActivity : ReskinBaseActivity() {
    private val logTag = "SettingsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting SettingsActivity")
        setContentView(R.layout.activity_base)
        setToolbarTitleRes(R.string.settings_title)
        if (savedInstanceState == null && !isFinishing) {
            supportFragmentManager.beginTransaction()
                .add(R.id.list_holder_holder, SettingsFragment(), null)
                .commitAllowingStateLoss()
        }
    }

    override fun onClick(v: View) {
    }
}
