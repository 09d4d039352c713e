package com.lornera.greenfly.view.activity

import android.os.Bundle
import app.ui.handlers.ContributorsState
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import core.common.tools.logging.Logger

/**
 * Picks a person of a company (extra companyId); the people in INITIALLY_SELECTED_USERS start
 * selected. Returns SELECTABLE_ITEM, or SELECTABLE_ITEMS where several may be picked.
 */
open class SelectPersonActivity : SelectBaseActivity(false) {
    lateinit var companyId: String

    open val multiSelect: Boolean = false

    override fun getScreenTitle(): String = getString(R.string.select_person_title)

    override fun getSearchHint(): String = getString(R.string.select_person_search_hint)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting " + javaClass.simpleName)
        val id = intent.getStringExtra("companyId")
        if (id.isNullOrEmpty()) {
            Logger.log(logTag, "Error no company id passed in")
            finish()
            return
        }
        companyId = id
        val tab = ContributorsState(this)
        addTab(tab)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("INITIALLY_SELECTED_USERS") as ArrayList<Selectable>?)?.forEach {
            addInitialSelection(tab, it)
        }
        tab.getData(null)
        setupTabs()
    }
}
