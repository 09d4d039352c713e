package com.lornera.greenfly.view.activity

import com.lornera.greenfly.R

/**
 * Picks several people who have media in a gallery; returns SELECTABLE_ITEMS.
 */
class SelectGalleryPeopleActivity : SelectGalleryPersonActivity() {
    override val multiSelect: Boolean = true

    override fun getScreenTitle(): String = getString(R.string.select_people_title)
}
