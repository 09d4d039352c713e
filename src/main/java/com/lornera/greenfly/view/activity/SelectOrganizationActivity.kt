package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import app.ui.handlers.OrganizationTab
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.view.activity.talraren.EventShortcutsActivity
import core.common.tools.logging.Logger

/**
 * Picks one organization of the user, for event capture when started with IS_EVENT_CAPTURE;
 * returns it as SELECTABLE_ITEM.
 */
class SelectOrganizationActivity : SelectBaseActivity(false) {
    var isEventCapture = false

    override fun getScreenTitle(): String = getString(R.string.select_organization_title)

    override fun getSearchHint(): String = getString(R.string.select_organization_search_hint)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting SelectOrganizationActivity")
        isEventCapture = intent.getBooleanExtra("IS_EVENT_CAPTURE", false)
        val tab = OrganizationTab(this)
        addTab(tab)
        tab.getData(null)
        setupTabs()
    }

    /** Started from home's event-capture card (not for a result): the picked organization's shortcuts open. */
    override fun finishWithResult(data: Intent) {
        if (isEventCapture && callingActivity == null) {
            val organization = data.getSerializableExtra("SELECTABLE_ITEM") as Selectable
            startActivity(Intent(this, EventShortcutsActivity::class.java).putExtra("orgId", organization.selectableId))
        }
        super.finishWithResult(data)
    }
}
