package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.View
import app.inbox.WebViewFragment
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

/**
 * The privacy policy page of the web site, opened from the legal links.
 */
class PrivacyPolicyActivity : ReskinBaseActivity() {
    private val logTag = "PrivacyPolicyActivity"

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        Logger.log(logTag, "Starting $logTag")
        setContentView(R.layout.activity_base)
        setToolbarTitleRes(R.string.privacy_policy)
        val args = Bundle()
        args.putString("URL", "privacypolicy?webview=true")
        args.putBoolean("IS_PAGE", true)
        val fragment = WebViewFragment()
        fragment.arguments = args
        if (!isFinishing) {
            supportFragmentManager.beginTransaction().add(R.id.list_holder_holder, fragment, null).commitAllowingStateLoss()
        }
    }

    override fun onClick(v: View) {
    }
}
