package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import app.ui.handlers.DeferredAction
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.model.enums.BottomTab
import core.common.tools.logging.Logger

/**
 * Confirms that a recorded response was sent; Done, or six seconds later on its own, returns to
 * the home screen.
 */
class RecordSubmitActivity : ReskinBaseActivity() {
    private val logTag = "RecordSubmitActivity"

    lateinit var doneButton: Button
    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting RecordSubmitActivity")
        setContentView(R.layout.activity_record_submit)
        doneButton = findViewById(R.id.recordSubmitDone)
        doneButton.setOnClickListener(this)
        if (handler == null) {
            handler = Handler(Looper.getMainLooper()).also { it.postDelayed(DeferredAction(6, this), 6000) }
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.recordSubmitDone) {
            handler?.removeCallbacksAndMessages(null)
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("FRAGMENT_ID", BottomTab.INBOX.number)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(DeferredAction(6, this), 6000)
    }

    override fun onPause() {
        super.onPause()
        handler?.removeCallbacksAndMessages(null)
    }
}
