/*
 * Media gallery for one shortcut, passed in as a serializable "talraRen" extra. The shortcut is
 * read before super.onCreate. Each page requested through showLoadingView is loaded by
 * MonthHeaderCallback for that page, with 75 items per page and the shortcut's first company as
 * the filter.
 */
package com.lornera.greenfly.view.activity

import android.os.Bundle
import android.view.View
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import com.lornera.greenfly.service.endpoints.TalraRenService
import core.common.tools.logging.Logger
import app.ui.handlers.MediaGalleryActivity
import app.ui.handlers.MonthHeaderCallback

class ShortcutHistoryMediaActivity() :
    MediaGalleryActivity() {

    private val logTag = "ShortcutHistoryMediaActivity"
    lateinit var talraRen: TalraRen

    override fun onCreate(savedInstance: Bundle?) {
        Logger.log(logTag, "Starting ShortcutHistoryMediaActivity")
        // Read before super.onCreate, so the field is already set when any base-class setup runs.
        // A value of another type makes the cast throw.
        if (intent.hasExtra("talraRen")) {
            talraRen = (intent.getSerializableExtra("talraRen")) as TalraRen
        }

        if (!::talraRen.isInitialized) {
            Logger.log(logTag, "Error no event shortcut passed in")
            super.onCreate(savedInstance)
            finish()
        } else {
            // The base onCreate runs on both paths. The finish path runs it without a
            // shortcut, so no pages are loaded there.
            super.onCreate(savedInstance)
        }
    }

    /**
     * Returns early without a shortcut. This guard is what keeps the finish path in onCreate from
     * loading pages.
     */
    override fun showLoadingView(loadingView: View?, neededPage: Int) {
        if (!::talraRen.isInitialized) return
        val talraRenLoader: TalraRenService<*> = MonthHeaderCallback(this, neededPage)
        val mediaFilter = MediaFilter().apply {
            // Uses only the first company; without any companies, companyId stays null.
            companyId = talraRen.companies?.firstOrNull()?.id
            page = neededPage
            pageSize = 75
        }

        // No request is made when the shortcut id is null. The lambda parameter shadows the
        // property and holds the id string.
        talraRen.id?.let { talraRen ->
            talraRenLoader.getMediaCollection(
                this,
                talraRen,
                mediaFilter,
                loadingView
            )
        }
    }
}
