package com.lornera.greenfly.view.activity

import com.lornera.greenfly.R

/**
 * Picks several people who created galleries of the company, for the library's creator filter;
 * returns SELECTABLE_ITEMS.
 */
class SelectGalleryCreatedByPeopleActivity : SelectGalleryPersonActivity() {
    override val createdByMode: Boolean = true
    override val multiSelect: Boolean = true

    override fun getScreenTitle(): String = getString(R.string.select_people_title)
}
