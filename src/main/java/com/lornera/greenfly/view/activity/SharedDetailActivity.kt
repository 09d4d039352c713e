package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.View
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.expert.SharedDetailCallback
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.control.views.SharedDetailView
import core.common.tools.logging.Logger
import java.util.Locale

/**
 * What became of a share: the share (extra SHARE_ID) and its results, loaded from the server into
 * the share detail view; SHARE_RESULT_ID names the result the user came for.
 */
class SharedDetailActivity : ReskinBaseActivity() {
    private val logTag = "SharedDetailActivity"

    lateinit var detailView: SharedDetailView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting SharedDetailActivity")
        setContentView(R.layout.activity_shared_detail)
        detailView = findViewById(R.id.sharedDetailView)
        setToolbarTitleRes(R.string.shared_detail_title)
        val shareId = intent.getLongExtra("SHARE_ID", 0)
        val resultId = intent.getLongExtra("SHARE_RESULT_ID", 0)
        if (shareId == 0L) {
            Logger.log(logTag, "Error no share id passed in")
            finish()
            return
        }
        val request = ApiRequest(this)
        val endpoint = ApiEndpoint.SHARES_DETAILS
        request.setRequestUrl2(String.format(Locale.ENGLISH, endpoint.endpoint, shareId))
        request.callEndpoint(endpoint, findViewById<View>(R.id.sharedDetailProgress), SharedDetailCallback(this, resultId, 1))
    }

    override fun onClick(v: View) {
    }
}
