package com.lornera.greenfly.view.activity

import android.os.Bundle
import app.ui.handlers.CompanyListAdapterHolder
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import core.common.tools.logging.Logger

/**
 * Picks one channel (company) of the user, optionally only those where the user has a permission
 * (extra "permission"); returns it as SELECTABLE_ITEM.
 */
class SelectChannelActivity : SelectBaseActivity(false) {
    /** The companies' terms of service are loaded too (extra "includeTos"). */
    var includeTos = false

    /** Only companies where the user has this permission are listed. */
    var permission: CompanyPermission? = null

    /** Only companies the user manages (true) or does not manage (false) are listed. */
    var canManage: Boolean? = null

    override fun getScreenTitle(): String = getString(R.string.select_channel_title)

    override fun getSearchHint(): String = getString(R.string.select_channel_search_hint)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting SelectChannelActivity")
        includeTos = intent.getBooleanExtra("includeTos", false)
        permission = intent.getSerializableExtra("permission") as CompanyPermission?
        val tab = CompanyListAdapterHolder(this)
        addTab(tab)
        tab.getData(null)
        setupTabs()
    }
}
