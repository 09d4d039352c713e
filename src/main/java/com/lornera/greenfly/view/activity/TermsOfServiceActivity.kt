/*
 * Shows the terms of service in a WebViewFragment placed in activity_base's list_holder_holder
 * container. It records a view event each time the screen is created, and the toolbar's home item
 * goes back.
 */
package com.lornera.greenfly.view.activity

import analytics.AppController
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import app.ui.handlers.ReskinBaseActivity
import app.inbox.WebViewFragment

class TermsOfServiceActivity : ReskinBaseActivity() {

    private val logTag = "TermsOfServiceActivity"

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        Logger.log(logTag, "Starting $logTag")
        setContentView(R.layout.activity_base)

        setToolbarTitleRes(R.string.terms_of_service)

        val args = Bundle()
        // A relative path, plus an IS_PAGE flag, that WebViewFragment reads from its arguments.
        args.putString("URL", "termsofservice?webview=true")
        args.putBoolean("IS_PAGE", true)
        val fragment = WebViewFragment()
        fragment.arguments = args
        // Skips adding the fragment once the activity is finishing. commitAllowingStateLoss does
        // not throw if the state has already been saved.
        if (!isFinishing) {
            val transaction =
                supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.list_holder_holder,
                fragment, null
            ).commitAllowingStateLoss()
        }

        AppController.getInstance().trackEvent("Expert: View Terms Of Service")
    }

    override fun onClick(v: View) {
    }

    /**
     * Returns true for every item, so no menu item falls through to the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> true
        }
    }
}
