/*
 * Read-only asset viewer that pages through the media of one shortcut via TalraRenLoader. It needs
 * talraRenId and companyId extras and finishes if either one is absent. Each page change builds a
 * MediaFilter for that company with 15 items per page and sends the results to the inherited
 * mediaCallback.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.service.endpoints.TalraRenService
import core.common.tools.logging.Logger
import app.ui.handlers.TalraRenLoader

open class ShortcutHistoryAssetViewerActivity : ReadOnlyAssetViewerActivity() {
    private val logTag8 = "AssetViewerActivity"

    private lateinit var talraRenId: String
    private lateinit var companyId: String

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        Logger.log(logTag8, "Starting ShortcutHistoryAssetViewerActivity")
        if (intent.hasExtra("talraRenId")) {
            // The string template turns a present extra with a null value into the text "null", so
            // it still counts as initialized.
            talraRenId = "${intent.getStringExtra("talraRenId")}"
        }
        if (intent.hasExtra("companyId")) {
            companyId =
                "${intent.getStringExtra("companyId")}"
        }

        // Checked after super.onCreate, so the base setup has already run when a missing extra
        // ends the screen.
        if (!::talraRenId.isInitialized ||
            !::companyId.isInitialized
        ) {
            Logger.log(logTag8, "Error no event shortcut id or company id passed in")
            finish()
        }
    }

    /**
     * Creates a new loader for each page. It reads both lateinit ids, so it must not run before
     * onCreate has set them.
     */
    override fun onPageChanged(page: Int) {
        val talraRenLoader: TalraRenService<*> = TalraRenLoader(this)
        val mediaFilter = MediaFilter().apply {
            this.companyId = this@ShortcutHistoryAssetViewerActivity.companyId
            this.page = page
            pageSize = 15
        }
        talraRenLoader.getMediaCollection(this, talraRenId, mediaFilter, mediaCallback)
    }
}
