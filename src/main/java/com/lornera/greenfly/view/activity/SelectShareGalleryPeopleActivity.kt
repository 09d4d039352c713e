/*
 * Chooses the people and groups a gallery is shared with, using a person tab and a group tab for
 * one company. onCreate needs both companyId and galleryId extras, and it sets a tap-to-search
 * event plus the per-tab row-select events before it adds the tabs, loads them and calls
 * setupTabs. Tapping a selectable opens GroupMembersActivity with the group that the selectable
 * wraps. On finish, the chosen GalleryGroup and GalleryUser ids go into the company's
 * recently-selected queues in GlobalData, and the result Intent is returned as RESULT_OK.
 */
package com.lornera.greenfly.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.GalleryGroup
import com.lornera.greenfly.model.graphql.GalleryUser
import app.util.SelectableComparator
import core.common.tools.logging.Logger
import app.session.GlobalData
import app.ui.handlers.CompanyListAdapterHolder
import app.ui.handlers.SelectBaseActivity
import app.ui.handlers.ContributorsState

class SelectShareGalleryPeopleActivity : SelectBaseActivity(true) {

    private val logTag6 = "SelectShareGalleryPeopleActivity"

    lateinit var companyId: String
    lateinit var galleryId: String

    val selectionMode = 1

    // All Tabs to add to the Selector need to be added here
    private val personSelector = ContributorsState(this)
    private val groupSelector = CompanyListAdapterHolder(this)

    override fun getEmptyMessage2(): String = getString(R.string.gallery_no_results_blurb)

    override fun getSearchHint(): String = getString(R.string.search_gallery_groups_and_people)

    override fun getAllTabIndices(): ArrayList<Int> =
        arrayListOf(
            1, 0
        )

    override fun getScreenTitle(): String = getString(R.string.select_watchers)

    override fun isCreatedByPeopleScreen(): Boolean = true

    /**
     * The selectable must be a GalleryGroup; any other type throws ClassCastException here. The
     * inner group object, not the wrapper, is what gets passed on as "GROUP".
     */
    override fun onSelectionChanged(selectable: Selectable) {
        val i = Intent(this, GroupMembersActivity::class.java)
        i.putExtra("companyId", companyId)
        i.putExtra("GROUP", (selectable as GalleryGroup).group)
        startActivity(i)
    }

    /**
     * Reads the added items from SELECTABLE_ITEMS_ADDED and casts each one to Selectable; a
     * missing extra leaves the list empty and the recents unchanged.
     */
    override fun finishWithResult(data: Intent) {
        val selectedItems = ArrayList<Selectable>()
        if (data.hasExtra("SELECTABLE_ITEMS_ADDED")) {
            for (userId in data.getSerializableExtra("SELECTABLE_ITEMS_ADDED") as ArrayList<*>) {
                selectedItems.add(userId as Selectable)
            }
        }
        // Add recents
        if (selectedItems.isNotEmpty()) {
            if (selectedItems.size > 1) {
                // Uses the gallery sort method, so that ordering covers GalleryGroup and
                // GalleryUser items.
                selectedItems.sortWith(SelectableComparator(Selectable.SortMethod.NAME_LOWEST_FIRST_GALLERY_GROUPS_PEOPLE_NAME_LEVEL))
            }
            // Throws if there are no recents, or no user or group queue is stored under companyId.
            val recentlySelected = GlobalData.getInstance(this).getRecentlySelected()!!
            val userQueue = recentlySelected.userIds.getByKey(companyId)!!
            val groupQueue = recentlySelected.groupIds.getByKey(companyId)!!

            // Queues in reverse sorted order, so the first sorted item is queued last. Only
            // GalleryGroup and GalleryUser items with a non-null selectableId are queued;
            // everything else is ignored.
            for (i in selectedItems.indices.reversed()) {
                if (selectedItems[i] is GalleryGroup) {
                    (selectedItems[i]).selectableId?.let { groupQueue.queue(it) }
                } else if (selectedItems[i] is GalleryUser) {
                    (selectedItems[i]).selectableId?.let { userQueue.queue(it) }
                }
            }

            GlobalData.getInstance(this).let {
                it.recentlySelected = recentlySelected
            }
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        Logger.log(logTag6, "Starting SelectShareGalleryPeopleActivity")
        // Finishes if either id is missing or empty; in that case neither lateinit is assigned and
        // no tabs are set up.
        if (intent.getStringExtra("companyId").isNullOrEmpty() ||
            intent.getStringExtra("galleryId").isNullOrEmpty()
        ) {
            Logger.log(logTag6, "Error no gallery id or company id passed in")
            finish()
        } else {
            companyId = intent.getStringExtra("companyId")!!
            galleryId = intent.getStringExtra("galleryId")!!

            // Set before the tabs are added, so the entry is already in eventParams when setupTabs
            // runs.
            eventParams["SELECTOR_TAP_TO_SEARCH"] = "Expert: Share Gallery Selector - Tap to Search"

            personSelector.apply {
                mixpanelEvents["SELECTOR_SELECT_ROW"] = "Expert: Share Gallery Selector - Select Person"
            }

            groupSelector.apply {
                mixpanelEvents["SELECTOR_SELECT_ROW"] =
                    "Expert: Share Gallery Selector - Select Group"
            }

            addTab(personSelector)
            addTab(groupSelector)
            personSelector.getData(null)
            groupSelector.getData(null)
            setupTabs()
        }
    }
}
