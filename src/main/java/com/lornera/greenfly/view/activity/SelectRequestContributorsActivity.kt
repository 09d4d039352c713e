/*
 * Picks contributors for a company from two tabs, personSelector and groupSelector. onCreate needs
 * a non-empty companyId extra. It then registers both tabs, starts each tab's data load, and only
 * then calls setupTabs. Tapping a selectable opens GroupMembersActivity for it. finishWithResult
 * stores the ids of the chosen groups and users in the company's recently-selected queues in
 * GlobalData, then returns the incoming Intent unchanged as RESULT_OK.
 */
package com.lornera.greenfly.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Group
import com.lornera.greenfly.model.graphql.User
import app.util.SelectableComparator
import core.common.tools.logging.Logger
import app.session.GlobalData
import app.ui.handlers.CompanyListAdapterHolder
import app.ui.handlers.SelectBaseActivity
import app.ui.handlers.ContributorsState

class SelectRequestContributorsActivity : SelectBaseActivity(true) {

    val logTag5 = "SelectRequestContributorsActivity"

    lateinit var companyId: String

    val selectionMode = 1

    // All Tabs to add to the Selector need to be added here
    private val personSelector = ContributorsState(this)
    private val groupSelector = CompanyListAdapterHolder(this)

    override fun getEmptyMessage2(): String = getString(R.string.no_results_blurb)

    override fun getSearchHint(): String = getString(R.string.search_groups_and_people)

    override fun getAllTabIndices(): ArrayList<Int> =
        arrayListOf(
            1, 0
        )

    override fun getScreenTitle(): String = getString(R.string.select_contributors)

    override fun isCreatedByPeopleScreen(): Boolean = true

    /**
     * Passes the selectable on as the "GROUP" extra as it is, with no type check, together with
     * the companyId that onCreate set.
     */
    override fun onSelectionChanged(selectable: Selectable) {
        val i = Intent(this, GroupMembersActivity::class.java)
        i.putExtra("companyId", companyId)
        i.putExtra("GROUP", selectable)
        startActivity(i)
    }

    /**
     * The items that were added arrive as a serializable list under SELECTABLE_ITEMS_ADDED, and
     * every element must be a Selectable or the cast throws.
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
            // Sorting is skipped for a single item, because its order cannot change.
            if (selectedItems.size > 1) {
                selectedItems.sortWith(SelectableComparator(Selectable.SortMethod.NAME_LOWEST_FIRST_GROUPS_PEOPLE_NAME_LEVEL))
            }
            // Each !! throws if GlobalData has no recents, or has no user or group queue stored
            // for this companyId.
            val recentlySelected = GlobalData.getInstance(this).getRecentlySelected()!!
            val userQueue = recentlySelected.userIds.getByKey(companyId)!!
            val groupQueue = recentlySelected.groupIds.getByKey(companyId)!!

            // Walks the sorted list backwards, so the first sorted item is queued last; sorted [A,
            // B, C] is queued as C, B, A. Items that are neither Group nor User, and items with a
            // null selectableId, are skipped.
            for (i in selectedItems.indices.reversed()) {
                if (selectedItems[i] is Group) {
                    (selectedItems[i]).selectableId?.let { groupQueue.queue(it) }
                } else if (selectedItems[i] is User) {
                    (selectedItems[i]).selectableId?.let { userQueue.queue(it) }
                }
            }

            // Assigns the changed recents object back so that GlobalData holds the updated queues.
            GlobalData.getInstance(this).let {
                it.recentlySelected = recentlySelected
            }
        }
        // Runs even when nothing was selected; in that case the recents are left untouched.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        Logger.log(logTag5, "Starting SelectRequestContributorsActivity")
        // A missing or empty companyId ends the screen before companyId is assigned and before any
        // tab is added.
        if (intent.getStringExtra("companyId").isNullOrEmpty()) {
            Logger.log(logTag5, "Error no company id passed in")
            finish()
        } else {
            companyId = intent.getStringExtra("companyId")!!

            personSelector.apply {
                mixpanelEvents["SELECTOR_SELECT_ROW"] = "Expert: Add Contributors Selector - Select Person"
            }

            groupSelector.apply {
                mixpanelEvents["SELECTOR_SELECT_ROW"] =
                    "Expert: Add Contributors Selector - Select Group"
            }

            // The order of addTab calls decides the tab order that setupTabs builds from.
            addTab(personSelector)
            addTab(groupSelector)
            personSelector.getData(null)
            groupSelector.getData(null)
            setupTabs()
        }
    }
}
