package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.selectChannelsResultCoroutine
import kotlinx.coroutines.launch
import app.ui.handlers.CompanySelectTab
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import core.common.tools.logging.Logger

/**
 * Picks several channels (companies), optionally those where the user may submit content
 * (extra "canSubmit") or of one organization (extra "organizationId"), or those with event capture;
 * the ones passed in INITIALLY_SELECTED_COMPANIES start selected. Returns SELECTABLE_ITEMS.
 */
class SelectChannelsActivity : SelectBaseActivity(true) {
    var includeTos = false
    var canSubmit: Boolean? = null
    var organizationId: String? = null

    /** Only companies with event capture are listed (extra "isEventCapture"). */
    var useEventCaptureMode = false

    private lateinit var tab: CompanySelectTab

    override fun getScreenTitle(): String = getString(R.string.select_channels_title)

    override fun getSearchHint(): String = getString(R.string.select_channel_search_hint)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting SelectChannelsActivity")
        includeTos = intent.getBooleanExtra("includeTos", false)
        if (intent.hasExtra("canSubmit")) {
            canSubmit = intent.getBooleanExtra("canSubmit", false)
        }
        organizationId = intent.getStringExtra("organizationId")
        useEventCaptureMode = intent.getBooleanExtra("isEventCapture", false)
        tab = CompanySelectTab(this)
        addTab(tab)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("INITIALLY_SELECTED_COMPANIES") as ArrayList<Selectable>?)?.forEach {
            addInitialSelection(tab, it)
        }
        tab.getData(null)
        setupTabs()
    }

    /** Done: the picked channels become recents and the result says whether to pick galleries next. */
    override fun finishWithResult(data: Intent) {
        lifecycleScope.launch { selectChannelsResultCoroutine(data, this@SelectChannelsActivity) }
    }
}
