package com.lornera.greenfly.view.activity

import android.os.Bundle
import app.ui.handlers.GalleryPagerListener
import core.common.tools.logging.Logger

/**
 * Asset viewer that only shows: nothing may be shared, deleted or edited. Near the end of the
 * list it asks the subclass for the next page (onPageChanged).
 */
open class ReadOnlyAssetViewerActivity : AssetViewerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (assets.isNullOrEmpty()) {
            Logger.log(logTag, "Error no assets passed in")
            finish()
            return
        }
        viewPager.addOnPageChangeListener(GalleryPagerListener(this, viewPager))
    }

    /** Loads the given page of assets into the viewer. */
    open fun onPageChanged(page: Int) {}
}
