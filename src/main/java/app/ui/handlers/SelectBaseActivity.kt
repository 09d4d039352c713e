package app.ui.handlers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.progress.ProgressBinding
import app.tabs.TabSelectedListener
import app.ui.FormTextWatcher
import com.google.android.material.tabs.TabLayout
import com.lornera.greenfly.R
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.SelectableTab
import com.lornera.greenfly.model.graphql.User
import com.lornera.greenfly.view.custom.EditorActionListener
import com.lornera.greenfly.view.custom.GFShimmer
import core.common.tools.logging.Logger

/**
 * Base of the pickers (tags, channels, galleries, people, groups): one list per tab, a search
 * field that every tab searches, and, when [hasSelectedTab] is set, a last tab listing what is
 * selected in all tabs. Done returns the selection (SelectionActionClickListener).
 */
abstract class SelectBaseActivity(val hasSelectedTab: Boolean) : ReskinBaseActivity() {
    val logTag = "SelectBaseActivity"

    /** The views the tabs and list handlers read; shimmer and shimmerView are the same view. */
    class Views(
        val recyclerView: RecyclerView,
        val shimmer: GFShimmer,
        val progress: ProgressBinding,
        val emptyText: TextView,
    ) {
        val shimmerView: GFShimmer
            get() = shimmer
        val progressLayout: ProgressBinding
            get() = progress
        /** The list area that a tab hides while its shimmer shows. */
        val contentLayout: View
            get() = recyclerView
    }

    /** The search bar. */
    class SearchViews(val searchField: EditText, val clearButton: View)

    lateinit var binding: Views
    lateinit var actionModeBinding: SearchViews
    lateinit var endlessScrollListener: DispatchListener

    val tabs = ArrayList<SelectableTab>()
    var selectedTabIndex = DEFAULT_INDEX

    /** The text searched for, or null. */
    var searchQuery: String? = null

    /** The user listed first as a personal channel by the channel pickers, or null. */
    var currentUser: User? = null
    var roundPhotos = false

    /** Analytics event names by key, for example SELECTOR_TAP_TO_SEARCH. */
    val eventParams = HashMap<String, String>()

    /** Every tab loads again on the next resume, and this message shows then. */
    var getDataOnResume = false
    var onResumeToast: String? = null

    var actionMode: ActionMode? = null

    private lateinit var tabLayout: TabLayout
    private lateinit var fab: View
    private lateinit var doneButton: TextView

    /** True while the last tab, the one with the selections of all tabs, is shown. */
    val isLastTab: Boolean
        get() = hasSelectedTab && selectedTabIndex == tabs.size

    open fun getSearchHint(): String = getString(R.string.select_search_hint)

    open fun getScreenTitle(): String = ""

    open fun getEmptyMessage2(): String = getString(R.string.select_no_results)

    open fun isCreatedByPeopleScreen(): Boolean = false

    /** The tabs whose selections the last tab lists, in that order. */
    open fun getAllTabIndices(): ArrayList<Int> = ArrayList(tabs.indices.toList())

    /** How many items may be selected in one tab; 0 means no limit. */
    open fun getDefaultTabIndex(): Int = 0

    open fun onSearchStarted() {}

    open fun onSearchEnded() {}

    open fun onSearchCleared() {}

    /** A tap on a row that shows more (for example a group's members). */
    open fun onSelectionChanged(selectable: Selectable) {}

    open fun finishWithResult(data: Intent) {
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_base)
        binding = Views(
            findViewById(R.id.selectList),
            findViewById(R.id.selectShimmer),
            ProgressBinding.inflate(layoutInflater, findViewById(R.id.selectProgress), true),
            findViewById(R.id.selectEmptyText),
        )
        actionModeBinding = SearchViews(findViewById(R.id.selectSearchField), findViewById(R.id.selectSearchClear))
        tabLayout = findViewById(R.id.selectTabs)
        fab = findViewById(R.id.selectCreate)
        doneButton = findViewById(R.id.selectDone)

        findViewById<TextView>(R.id.selectTitle).text = getScreenTitle()
        actionModeBinding.searchField.hint = getSearchHint()
        actionModeBinding.searchField.addTextChangedListener(FormTextWatcher(13, this))
        actionModeBinding.searchField.setOnEditorActionListener(EditorActionListener(this, 4))
        actionModeBinding.clearButton.setOnClickListener(SelectionActionClickListener(this, 2))
        fab.setOnClickListener(SelectionActionClickListener(this, 0))
        doneButton.setOnClickListener(SelectionActionClickListener(this, 1))
        findViewById<View>(R.id.selectBack).setOnClickListener { finish() }

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        endlessScrollListener = DispatchListener(layoutManager, this, 5)
        binding.recyclerView.addOnScrollListener(endlessScrollListener)
        val adapter = ShortcutAdapter(this)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (binding.shimmer.visibility == View.GONE) {
                    updateEmptyState(adapter.itemCount == 0)
                }
            }
        })
        binding.recyclerView.adapter = adapter
        setFabVisible(false)
        setClearButtonVisible(false)
    }

    override fun onResume() {
        super.onResume()
        if (getDataOnResume) {
            getDataOnResume = false
            for (tab in tabs) {
                tab.getData(searchQuery)
            }
        }
        val toast = onResumeToast
        if (toast != null) {
            onResumeToast = null
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(view: View) {
    }

    /** Adds a tab; its stored state (recents, pinned) is read before its first load. */
    fun addTab(tab: SelectableTab) {
        tab.initialize()
        tabs.add(tab)
    }

    /** Shows the tab bar once every tab is added; a single list needs no bar. */
    fun setupTabs() {
        tabLayout.removeAllTabs()
        for (tab in tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTabName()))
        }
        if (hasSelectedTab) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.select_selected_tab, 0)))
        }
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this, 2))
        tabLayout.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
        updateSelectedCount()
    }

    /** Marks an item that was selected when the screen opened. */
    fun addInitialSelection(tab: SelectableTab, selectable: Selectable) {
        tab.addInitialSelectedItem(selectable)
        updateSelectedCount()
    }

    /** Narrows the selections shown in the last tab to the search text. */
    fun filterTabsBySearch() {
        val text = actionModeBinding.searchField.text.toString().trim()
        searchQuery = text.ifEmpty { null }
        for (tab in tabs) {
            tab.selectedListSearched.clear()
            val query = searchQuery
            if (query != null) {
                tab.selectedListSearched.addAll(tab.selectedList.filter {
                    it.selectableName?.contains(query, ignoreCase = true) == true
                })
            }
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /** Shows the number selected on the done button and on the last tab. */
    fun updateSelectedCount() {
        var count = 0
        for (tab in tabs) {
            count += tab.selectedMap.size
        }
        doneButton.text = if (count > 0) getString(R.string.select_done_count, count) else getString(R.string.select_done)
        if (hasSelectedTab && tabLayout.tabCount > tabs.size) {
            tabLayout.getTabAt(tabs.size)?.text = getString(R.string.select_selected_tab, count)
        }
    }

    fun updateSelectAllButton(button: View?, anySelected: Boolean) {
        button?.isSelected = anySelected
    }

    fun updateEmptyState(empty: Boolean) {
        binding.emptyText.text = getEmptyMessage2()
        binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** Shows or hides the tab bar, as when the keyboard's done key ends a search. */
    fun setBarListVisible(visible: Boolean) {
        tabLayout.visibility = if (visible && tabs.size > 1) View.VISIBLE else View.GONE
        if (!visible) {
            hideKeyboard()
        }
    }

    fun setClearButtonVisible(visible: Boolean) {
        actionModeBinding.clearButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the clear icon while there is search text; the first and the last character start and end a search. */
    fun setSearchIconVisible(visible: Boolean) {
        val wasVisible = actionModeBinding.clearButton.visibility == View.VISIBLE
        setClearButtonVisible(visible)
        if (visible && !wasVisible) {
            eventParams["SELECTOR_TAP_TO_SEARCH"]?.let { Logger.log(logTag, it) }
            onSearchStarted()
        } else if (!visible && wasVisible) {
            onSearchEnded()
        }
    }

    fun setFabVisible(visible: Boolean) {
        fab.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
