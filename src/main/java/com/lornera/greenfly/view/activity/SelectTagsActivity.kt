/*
 * Lets the user pick tags for one or more companies from a single tag tab. onCreate reads the
 * company ids, permissions and flow type from the Intent; these decide whether the create-tag
 * button may show and whether this is an add-tags flow. Clearing the search launches
 * CreateTagActivity, and a returned "TAG" is added as selected through ActionCallback, with a
 * reload and a toast on resume. finishWithResult rewrites the pinned-tag list and queues the
 * chosen, unpinned tags as recents. Both lists are keyed by the joined company ids.
 */
package com.lornera.greenfly.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import app.util.SelectableComparator
import core.common.tools.logging.Logger
import app.session.GlobalData
import app.ui.handlers.SelectBaseActivity
import app.ui.handlers.ActionCallback
import app.ui.handlers.TagSelectableTab

open class SelectTagsActivity : SelectBaseActivity(true) {

    /**
     * Chosen from the FLOW_TYPE extra. Only UPLOADING_MEDIA, GALLERY_ADD_TAGS and
     * ASSET_VIEWER_ADD_TAGS turn on addTagsFlow, and they are also the only flows that can allow
     * tag creation.
     */
    enum class FlowType {
        ASSET_VIEWER_ADD_TAGS,
        GALLERY_ADD_TAGS,
        GALLERY_FILTERING,
        UPLOADING_MEDIA,
        UNKNOWN,
    }

    val logTag7 = "SelectTagsActivity"

    /**
     * Set once in onCreate; it is true only with the CREATE_TAG permission and one of the three
     * add-tags flows.
     */
    private var createTagEnabled = false
    var addTagsFlow = false
    var galleryId: String? = null
    val allowMultiple = true

    /**
     * Holds either the single KEY_COMPANY_ID value or the whole KEY_COMPANY_IDS list. Its joined
     * form is the key for the recents, so the order of the ids matters.
     */
    val companyIds = ArrayList<String>()
    private val companyPermissions = ArrayList<CompanyPermission>()
    private var flowType: FlowType = FlowType.UNKNOWN

    /** The tag search text; the same as searchQuery. */
    var searchTerm: String?
        get() = searchQuery
        set(value) {
            searchQuery = value
        }

    private lateinit var createNewTagActivityResult: ActivityResultLauncher<Intent>

    // All Tabs to add to the Selector need to be added here
    val tagSelector = TagSelectableTab(this)

    override fun getSearchHint(): String = getString(R.string.search_tags)

    override fun getScreenTitle(): String = getString(R.string.select_tags)

    override fun isCreatedByPeopleScreen(): Boolean = true

    override fun onSearchStarted() {
        setSelectionEnabled(false)
    }

    override fun onSearchEnded() {
        setSelectionEnabled(true)
    }

    /**
     * The FAB is shown only when tag creation is allowed and enabled is true. Otherwise it is
     * hidden, so searching hides it and ending the search shows it again only if creation is
     * allowed.
     */
    fun setSelectionEnabled(enabled: Boolean) {
        if (createTagEnabled) {
            setFabVisible(enabled)
        } else if (!createTagEnabled) {
            setFabVisible(false)
        }
    }

    /**
     * Nothing is stored in recents unless SELECTABLE_ITEMS is present; the Intent is returned as
     * RESULT_OK in every case.
     */
    override fun finishWithResult(data: Intent) {
        if (data.hasExtra("SELECTABLE_ITEMS")) {
            // Recents
            val recentlySelected = GlobalData.getInstance(this).getRecentlySelected()!!
            // The key is companyIds joined with ", ", so ids c1 and c2 give "c1, c2" while c2 and
            // c1 give a different key. The !! throws if recents or the queue for that key are
            // missing.
            val tagQueue =
                recentlySelected.tagIds.getByKey(companyIds.joinToString())!!
            // Must be present whenever SELECTABLE_ITEMS is, because the cast to a non-null list
            // throws on a missing extra.
            val pinnedItemsIds = data.getSerializableExtra("SELECTABLE_ITEMS_PINNED_IDS") as ArrayList<String>
            val pinnedTagQueue =
                recentlySelected.pinnedTagIds.getByKey(companyIds.joinToString())!!
            // The pinned list is replaced, not merged. Each pinned id is taken out of the
            // recent-tag queue, so an id sits in only one of the two.
            pinnedTagQueue.clear()
            for (i in pinnedItemsIds) {
                pinnedTagQueue.add(i)
                tagQueue.remove(i)
            }

            // Add the selected tags that are not pinned to the recents
            val selectableItems = data.getSerializableExtra("SELECTABLE_ITEMS") as ArrayList<Selectable>

            if (selectableItems.isNotEmpty()) {
                if (selectableItems.size > 1) {
                    selectableItems.sortWith(SelectableComparator(Selectable.SortMethod.NAME_LOWEST_FIRST_TAGS))
                }
                // Queues in reverse sorted order, so the first tag by name is queued last. Pinned
                // tags and tags with a null id are skipped.
                for (i in selectableItems.indices.reversed()) {
                    val selectableId = selectableItems[i].selectableId
                    if (selectableId != null &&
                        !pinnedTagQueue.contains(selectableId)
                    ) {
                        tagQueue.queue(selectableId)
                    }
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
        Logger.log(logTag7, "Starting SelectChannelsActivity")
        // Any failed cast or read is logged, and whatever was parsed before it is kept; an empty
        // companyIds then ends the screen below.
        try {
            // When KEY_COMPANY_ID is present, KEY_COMPANY_IDS is not read at all.
            if (intent.hasExtra(KEY_COMPANY_ID)) {
                intent.getStringExtra(KEY_COMPANY_ID)?.let { companyIds.add(it) }
            } else {
                intent.getStringArrayListExtra(KEY_COMPANY_IDS)?.let { companyIds.addAll(it) }
            }
            galleryId = intent.getStringExtra(KEY_GALLERY_ID)
            if (intent.hasExtra(KEY_COMPANY_PERMISSIONS)) {
                companyPermissions.addAll(intent.getSerializableExtra(KEY_COMPANY_PERMISSIONS) as ArrayList<CompanyPermission>)
            }
            if (intent.hasExtra(KEY_FLOW_TYPE)) {
                flowType = intent.getSerializableExtra(
                    KEY_FLOW_TYPE
                ) as FlowType
            }
        } catch (e: Exception) {
            Logger.log(logTag7, "Error parsing intent extras, e = ${e.message}")
        }
        if (companyIds.isEmpty()) {
            Logger.log(logTag7, "Error no company ids passed in")
            finish()
        } else {
            // Both checks must pass for creation to be allowed; GALLERY_FILTERING and UNKNOWN
            // never allow it, whatever the permissions.
            if (companyPermissions.contains(CompanyPermission.CREATE_TAG)) {
                if (flowType == FlowType.UPLOADING_MEDIA || flowType == FlowType.GALLERY_ADD_TAGS || flowType == FlowType.ASSET_VIEWER_ADD_TAGS) {
                    createTagEnabled =
                        true
                }
            }

            // Does not depend on permissions, so an add-tags flow can run without tag creation
            // being allowed.
            if (flowType == FlowType.UPLOADING_MEDIA || flowType == FlowType.GALLERY_ADD_TAGS || flowType == FlowType.ASSET_VIEWER_ADD_TAGS) {
                addTagsFlow = true
            }

            eventParams["SELECTOR_TAP_TO_SEARCH"] = "Expert: Tag Selector - Tap to Search"

            tagSelector.apply {
                mixpanelEvents["SELECTOR_SELECT_ROW"] = "Expert: Tag Selector - Select Tag"
                mixpanelEvents["SELECTOR_UNSELECT_ROW"] = "Expert: Tag Selector - Remove Tag"
                mixpanelEvents["SELECTOR_PIN_ROW"] = "Expert: Tag Selector - Pin Tag"
                mixpanelEvents["SELECTOR_UNPIN_ROW"] = "Expert: Tag Selector - Unpin Tag"
            }

            // result when the create tag activity finishes
            createNewTagActivityResult =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResultTemp ->
                    if (activityResultTemp.resultCode == Activity.RESULT_OK) {
                        if (activityResultTemp.data?.hasExtra("TAG") == true) {
                            // The new tag is added to the list as selected (ActionCallback kind 7),
                            // the list is reloaded on resume, and a toast tells the user it is selected.
                            ActionCallback(7, this).onActivityResult(activityResultTemp)
                            getDataOnResume = true
                            onResumeToast = getString(R.string.new_tag_already_selected_blurb)
                        }
                    }
                }

            addTab(tagSelector)
            tagSelector.getData(null)
            setupTabs()
        }
    }

    /**
     * Sends a copy of companyIds under KEY_COMPANY_IDS, so CreateTagActivity receives the same
     * companies this screen uses.
     */
    override fun onSearchCleared() {
        val i = Intent(this, CreateTagActivity::class.java)
        i.putStringArrayListExtra(KEY_COMPANY_IDS, ArrayList(companyIds))
        createNewTagActivityResult.launch(i)
    }

    /**
     * Intent extra keys; only KEY_COMPANY_ID is visible outside this class.
     */
    companion object {
        const val KEY_COMPANY_ID = "companyId"
        private const val KEY_COMPANY_IDS = "COMPANY_IDS"
        private const val KEY_GALLERY_ID = "galleryId"
        private const val KEY_COMPANY_PERMISSIONS = "COMPANY_PERMISSIONS"
        private const val KEY_FLOW_TYPE = "FLOW_TYPE"
    }
}
