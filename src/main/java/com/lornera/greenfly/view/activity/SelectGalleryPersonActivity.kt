package com.lornera.greenfly.view.activity

import android.os.Bundle
import app.ui.handlers.GalleryPersonTab
import app.ui.handlers.SelectBaseActivity
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.MediaFilter
import com.lornera.greenfly.model.Selectable
import core.common.tools.logging.Logger

/**
 * Picks a person who has media in a gallery (extra galleryId) or, in created-by mode, who created
 * galleries of the company (extra companyId); the people in INITIALLY_SELECTED_USERS start
 * selected.
 */
open class SelectGalleryPersonActivity : SelectBaseActivity(false) {
    var companyId: String? = null
    var galleryId: String? = null

    open val createdByMode: Boolean = false
    open val multiSelect: Boolean = false

    override fun getScreenTitle(): String = getString(R.string.select_person_title)

    override fun getSearchHint(): String = getString(R.string.select_person_search_hint)

    /** The media whose uploaders are listed: those of the gallery. */
    fun buildFilter(): MediaFilter {
        val filter = MediaFilter()
        filter.companyId = companyId
        filter.galleryId = galleryId
        return filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting " + javaClass.simpleName)
        companyId = intent.getStringExtra("companyId")
        galleryId = intent.getStringExtra("galleryId")
        val tab = GalleryPersonTab(this)
        addTab(tab)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("INITIALLY_SELECTED_USERS") as ArrayList<Selectable>?)?.forEach {
            addInitialSelection(tab, it)
        }
        tab.getData(null)
        setupTabs()
    }
}
