package com.lornera.greenfly.view.activity

import com.lornera.greenfly.R

/**
 * Picks several people of a company; returns SELECTABLE_ITEMS.
 */
class SelectPeopleActivity : SelectPersonActivity() {
    override val multiSelect: Boolean = true

    override fun getScreenTitle(): String = getString(R.string.select_people_title)
}
