package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.session.GlobalData
import app.ui.handlers.LoginParams
import app.ui.handlers.ReskinBaseActivity
import app.ui.handlers.ValidationCallback
import com.lornera.greenfly.control.GSmoothProgressBar
import com.lornera.greenfly.R
import app.dialogs.EntryPoint
import core.common.tools.logging.Logger

/**
 * Shown after login while the company has not approved the account (extra "status" 0) or has
 * declined it (2). Pulling down logs in again to check; another invite code can be entered; the
 * user can log out.
 */
class PendingApprovalActivity : ReskinBaseActivity() {
    private val logTag = "PendingApprovalActivity"

    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var loadingView: GSmoothProgressBar

    /** The invite code dialog is open. */
    @JvmField
    var invitePending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting PendingApprovalActivity")
        setContentView(R.layout.activity_pending_approval)
        swipeRefresh = findViewById(R.id.pendingRefresh)
        loadingView = findViewById(R.id.pendingLoading)
        val status = intent.getIntExtra("status", 0)
        findViewById<TextView>(R.id.pendingMessage).setText(
            if (status == 2) R.string.pending_declined_message else R.string.pending_waiting_message
        )
        swipeRefresh.setOnRefreshListener { checkApprovalStatus(false) }
        findViewById<View>(R.id.pendingInviteCode).setOnClickListener(this)
        findViewById<View>(R.id.pendingLogout).setOnClickListener(this)
        if (intent.getBooleanExtra("check_status", false)) {
            checkApprovalStatus(true)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.pendingInviteCode -> if (!invitePending) {
                invitePending = true
                ValidationCallback(this, this, EntryPoint.UNVERIFIED_USER, loadingView)
            }
            R.id.pendingLogout -> {
                GlobalData.getInstance(this).logout()
                val intent = Intent(this, PreLoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    /** Logs in again with the saved account; an approved account goes on to the home screen. */
    fun checkApprovalStatus(showProgress: Boolean) {
        val params = LoginParams()
        params.activity = this
        params.username = Logger.getString(this, "SP_MAIN_USERNAME") ?: ""
        params.token = Logger.getString(this, "SP_MAIN_TOKEN") ?: ""
        params.doStatus0 = false
        params.doStatus4 = false
        params.showProgress = showProgress
        swipeRefresh.isRefreshing = false
        login(params, if (showProgress) loadingView else null)
    }
}
