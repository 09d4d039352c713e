package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.session.ResponseHandler
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

/**
 * Shown when the server answers that it is in maintenance. Retry asks the server again; once it
 * answers normally the app starts over from the launch screen (ResponseHandler kind 9).
 */
class MaintenanceActivity : ReskinBaseActivity() {
    private val logTag = "MaintenanceActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting MaintenanceActivity")
        setContentView(R.layout.activity_maintenance)
        findViewById<View>(R.id.maintenanceRetry).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.maintenanceRetry && !retryRequested) {
            retryRequested = true
            val request = ApiRequest(this)
            request.callEndpoint(ApiEndpoint.APP_VERSION, findViewById<View>(R.id.maintenanceProgress), ResponseHandler(9, this))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishAffinity()
    }

    companion object {
        /** A retry is waiting for the server's answer. */
        @JvmField
        var retryRequested = false
    }
}
