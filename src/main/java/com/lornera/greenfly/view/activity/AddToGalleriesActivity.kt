/*
 * Reuses the gallery-selection screen under an add-to-galleries title, logging its start before
 * the parent's setup runs in onCreate.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

class AddToGalleriesActivity : SelectGalleriesActivity() {

    private val screenTag = "AddToGalleriesActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(screenTag, "Starting AddToGalleriesActivity")

        super.onCreate(savedInstanceState)
    }

    override fun getScreenTitle(): String {
        return getString(R.string.title_add_to_galleries)
    }
}
