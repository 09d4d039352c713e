package com.lornera.greenfly.view.activity

import android.os.Bundle
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

/**
 * The gallery picker opened to move the selected media; only the screen title differs.
 */
class MoveGalleriesActivity : SelectGalleriesActivity() {

    private val screenTag = "MoveGalleriesActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(screenTag, "Starting MoveGalleriesActivity")

        super.onCreate(savedInstanceState)
    }

    override fun getScreenTitle(): String {
        return getString(R.string.title_move_to_galleries)
    }
}
