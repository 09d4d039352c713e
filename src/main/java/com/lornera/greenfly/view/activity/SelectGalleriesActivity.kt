package com.lornera.greenfly.view.activity

import app.ui.handlers.SelectGalleriesMessageProvider
import app.ui.handlers.SelectGalleryTab
import com.lornera.greenfly.R

/**
 * The gallery picker with several galleries selectable (the list is SelectGalleriesMessageProvider);
 * Done returns them as SELECTABLE_ITEMS.
 */
open class SelectGalleriesActivity : SelectGalleryActivity() {
    override fun createTab(): SelectGalleryTab = SelectGalleriesMessageProvider(this)

    override fun getScreenTitle(): String = getString(R.string.select_galleries_title)
}
