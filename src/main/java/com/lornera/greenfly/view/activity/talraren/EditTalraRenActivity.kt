/*
 * Runs a form that creates, clones or edits one shortcut for an organization: the intent extras
 * "talraRenId" and "talraRenClone" choose the mode, and a missing "orgId" closes the screen at
 * once. With an id, onCreate hands loading to EditShortcutFetchService; without one, it builds
 * every section empty and focuses the title field. Selected channels, galleries and tags live in
 * three lists that picker activities fill through four result launchers, and each setup method
 * rebuilds its chips from those lists. Galleries and tags can only be picked after channels. Save
 * turns the text fields and lists into a TalraRenInput and passes it to an update or create
 * handler.
 */
package com.lornera.greenfly.view.activity.talraren

import core.common.tools.logging.Logger
import app.session.AppHelper
import app.ui.bindings.EditTalraRenBinding
import app.ui.handlers.ReskinBaseActivity
import app.speed.ui.PermissionFilter
import app.ui.messaging.MultiCallback
import app.talraren.ActivityResultCallback
import app.talraren.ClickListener
import app.talraren.CreateTalraRenHandler
import app.talraren.EditShortcutFetchService
import app.talraren.EditShortcutTouchListener
import app.talraren.TalraRenCallback
import app.talraren.TalraRenTextWatcher
import app.talraren.UpdateTalraRenHandler
import app.callback.TagCollectionLoader
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import analytics.AppController
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.chip.Chip
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.domain.graphql.TagCollectionResponse
import com.lornera.greenfly.domain.graphql.TagFilter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.eventcapture.TalraRenInput
import com.lornera.greenfly.model.graphql.eventcapture.TalraRenMediaTemplateInput
import com.lornera.greenfly.service.endpoints.TalraRenService
import com.lornera.greenfly.view.activity.MultiChannelSelectGalleriesActivity
import com.lornera.greenfly.view.activity.SelectChannelsActivity
import com.lornera.greenfly.view.activity.SelectGalleriesActivity
import com.lornera.greenfly.view.activity.SelectTagsActivity
import kotlinx.coroutines.launch

/**
 * Its state is the three selection lists plus the id and clone flag, which every setup method
 * reads to decide visibility and whether chips react to taps.
 */
class EditTalraRenActivity : ReskinBaseActivity() {

    /**
     * Set in onCreate only after the org id check, so no helper may run before that point or on
     * the early-finish path.
     */
    lateinit var binding: EditTalraRenBinding

    // ========================================================================
    // State
    // ========================================================================

    val TAG = "EditTalraRenActivity"

    /**
     * Always non-empty once onCreate continues; it is copied into picker intents and into the
     * saved input.
     */
    lateinit var organizationId: String
    /**
     * Null means a new shortcut. Any non-null value triggers a fetch in onCreate, and for a plain
     * edit it also selects update over create when saving.
     */
    var talraRenId: String? = null
    /**
     * Only matters when talraRenId is set: a clone starts from the fetched shortcut but saves
     * through create and keeps its sections editable.
     */
    var isClone = false

    /**
     * Each list is handed to its picker as the initial selection, and chips are rebuilt from it on
     * every setup call.
     */
    val selectedCompanies = ArrayList<Selectable>()
    val selectedGalleries = ArrayList<Selectable>()
    val selectedTags      = ArrayList<Selectable>()

    // ========================================================================
    // Analytics
    // ========================================================================

    fun trackEvent(eventName: String) {
        // The null check comes first, so a missing id reports "new" even if the clone flag is set.
        // For example, an id of "abc" with isClone true reports "clone", and the same id with
        // isClone false reports "edit".
        val state = when {
            talraRenId == null -> "new"
            isClone -> "clone"
            else    -> "edit"
        }
        // Every event carries one "state" entry, so the same event name can be split by mode.
        AppController.getInstance().trackEvent(eventName, linkedMapOf("state" to state))
    }

    // ========================================================================
    // ActivityResultLaunchers
    // ========================================================================

    val channelsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 0))

    /**
     * All four launchers are registered in field initializers, which run while the activity is
     * constructed. AndroidX requires registration before the activity is started. Each one shares
     * the ActivityResultCallback type but gets its own index, which separates the channel,
     * single-gallery, multi-gallery and tag results.
     */
    val galleriesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 1))

    val multiGalleriesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 2))

    val tagsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback(this, 3))

    // ========================================================================
    // onCreate
    // ========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before any view or intent work so the base activity is initialised.
        super.onCreate(savedInstanceState)

        Logger.log(TAG, "Starting TalraRenActivity")
        // A missing extra becomes an empty string, which the next check treats the same as an
        // empty id.
        organizationId = getIntent().getStringExtra("orgId") ?: ""
        if (organizationId.isEmpty()) {
            Logger.log(TAG, "Error no org id passed in")
            finish()
            return
        }

        // Read before the layout is built, because the title choice and section setup below depend
        // on it.
        talraRenId = getIntent().getStringExtra("talraRenId")
        isClone = getIntent().getBooleanExtra("talraRenClone", false)

        binding = EditTalraRenBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // Picks one of three toolbar titles using the same order as trackEvent: new, then clone,
        // then edit.
        setToolbarTitle(getString(when {
            talraRenId == null -> R.string.new_event_shortcut
            isClone                 -> R.string.clone_event_shortcut
            else                    -> R.string.edit_event_shortcut
        }))

        // ── Watchers ──────────────────────────────────────────────────────
        binding!!.listView!!.addTextChangedListener(
            TalraRenTextWatcher(this, 0)
        )
        binding!!.listView!!.setOnTouchListener(
            EditShortcutTouchListener(this, 0)
        )
        binding!!.dividerBottom!!.setOnClickListener(
            ClickListener(this, 12)
        )
        binding!!.priceText!!.addTextChangedListener(
            TalraRenTextWatcher(this, 1)
        )
        binding!!.priceText!!.setOnClickListener(
            ClickListener(this, 13)
        )
        binding!!.priceText!!.setOnTouchListener(
            EditShortcutTouchListener(this, 1)
        )
        binding!!.ratingText!!.setOnClickListener(
            ClickListener(this, 14)
        )

        // For an existing or cloned shortcut the sections are not built here, since the fetch
        // service receives the activity and the progress bar and fills the form from the loaded
        // data.
        if (talraRenId != null) {
            val service: TalraRenService<*> = EditShortcutFetchService(this)
            talraRenId?.let { id ->
                service.get(this, id, binding!!.progressBar!!.progressBar)
            }
        } else {
            // A new shortcut has no loaded data, so every section is drawn from the empty lists
            // and blank fields, and the keyboard opens on the title field.
            updateDescriptionClear()
            setupChannelSection()
            updateTitleClear()
            setupGallerySection()
            setupTagSection()
            focusTitleAndShowKeyboard()
        }
    }

    // ========================================================================
    // onCreateOptionsMenu / onOptionsItemSelected
    // ========================================================================

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This runs again whenever invalidateOptionsMenu is called, which setupChannelSection
        // does, so the Save styling follows the current channel selection.
        menuInflater.inflate(R.menu.menu_save, menu)

        // The span covers the whole label, from 0 to its length, so the entire word takes one
        // colour.
        val ss = SpannableString(getString(R.string.save))
        // The Save styling depends only on whether a channel is selected. saveTalraRen
        // returns early under the same condition, so a grey Save does nothing.
        if (selectedCompanies.isNotEmpty()) {
            ss.setSpan(ForegroundColorSpan(Color.BLACK), 0, ss.length, 0)
            binding!!.overlayView!!.background.setColorFilter(
                PorterDuffColorFilter(getColor(R.color.primary_black_7), PorterDuff.Mode.SRC_OVER)
            )
        } else {
            ss.setSpan(ForegroundColorSpan(Color.GRAY), 0, ss.length, 0)
            binding!!.overlayView!!.background.setColorFilter(
                PorterDuffColorFilter(-789517, PorterDuff.Mode.SRC_OVER)
            )
        }
        // The Save item is made visible only after its title is styled.
        menu?.findItem(R.id.action_save)?.apply { title = ss; isVisible = true }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item id returns true, so this activity consumes all menu selections, including
        // ones it does not handle.
        return when (item.itemId) {
            android.R.id.home -> {
                trackEvent("Expert: Event Capture Mode - Manage Shortcut - Cancel")
                onBackPressed()
                true
            }
            // Tapping Save while no channel is selected is still tracked, even though saveTalraRen
            // then returns without doing anything.
            R.id.action_save -> {
                trackEvent("Expert: Event Capture Mode - Manage Shortcut - Save")
                saveTalraRen(MultiCallback(this))
                true
            }
            else -> true
        }
    }

    // ========================================================================
    // onClick
    // ========================================================================

    override fun onClick(v: View) {
        v.id
    }

    // ========================================================================
    // Section pickers
    // ========================================================================

    fun openChannelPicker() {
        trackEvent("Expert: Event Capture Mode - Manage Shortcut - Tap to Select Channels")
        // Clear-top and single-top flags reuse an existing SelectChannelsActivity on the stack
        // rather than stacking a second copy.
        val intent = Intent(this, SelectChannelsActivity::class.java).apply {
            putExtra("includeTos", true)
            putExtra("canSubmit", true)
            putExtra("organizationId", organizationId)
            putExtra("isEventCapture", true)
            // The current selection is sent only when there is one, so the picker opens with its
            // own defaults the first time.
            if (selectedCompanies.isNotEmpty()) {
                putExtra("INITIALLY_SELECTED_COMPANIES", selectedCompanies)
            }
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        channelsLauncher.launch(intent)
    }

    /**
     * Chooses between two pickers by channel count: exactly one channel opens the single-channel
     * gallery picker with that channel's permissions, and two or more open the multi-channel
     * picker with only the ids.
     */
    fun openGalleryPicker() {
        trackEvent("Expert: Event Capture Mode - Manage Shortcut - Tap to Add Galleries")
        val companies = selectedCompanies
        // Galleries belong to channels, so with no channel selected this only logs and returns.
        if (companies.isEmpty()) {
            Logger.log(TAG, "Cannot select galleries until channels are selected")
            return
        }

        if (companies.size == 1) {
            val intent = Intent(this, SelectGalleriesActivity::class.java).apply {
                putExtra("companyId", companies[0].getSelectableId())
                val sel = companies[0]
                // The permission list is sent only when the selected item is a Company; other
                // Selectable types get no permissions extra.
                if (sel is Company) {
                    val perms = java.util.ArrayList<CompanyPermission>()
                    sel.permissions?.forEach { perms.add(it) }
                    putExtra("COMPANY_PERMISSIONS", perms)
                }
                putExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", true)
                putExtra("com.lornera.greenfly.view.activity.SelectGalleryActivity.SKIP_SELECTION_ALLOWED", true)
                putExtra("com.lornera.greenfly.view.activity.SelectGalleryActivity.SELECT_GALLERIES_ONLY", true)
                putExtra("com.lornera.greenfly.view.activity.SelectGalleryActivity.CAN_UPLOAD_TO_GALLERY_ONLY", true)
                if (selectedGalleries.isNotEmpty()) {
                    putExtra("INITIALLY_SELECTED_GALLERIES", selectedGalleries)
                }
            }
            galleriesLauncher.launch(intent)
        } else {
            val companyIds = java.util.ArrayList<String>()
            // Channels whose id is null are skipped, so the list can hold fewer ids than there are
            // selected channels.
            companies.forEach { sel -> sel.getSelectableId()?.let { companyIds.add(it) } }
            val intent = Intent(this, MultiChannelSelectGalleriesActivity::class.java).apply {
                putStringArrayListExtra("COMPANY_IDS", companyIds)
                if (selectedGalleries.isNotEmpty()) {
                    putExtra("INITIALLY_SELECTED_GALLERIES", selectedGalleries)
                }
            }
            multiGalleriesLauncher.launch(intent)
        }
    }

    /**
     * Builds one tag picker intent for all selected channels, including their ids, a combined
     * permission list, the upload flow type and the current tags.
     */
    fun openTagPicker() {
        trackEvent("Expert: Event Capture Mode - Manage Shortcut - Tap to Add Tags")
        val companies = selectedCompanies
        if (companies.isEmpty()) {
            Logger.log(TAG, "Cannot select tags until a channel is selected")
            return
        }
        // Every slot is assigned in the loop, and a null id becomes the string "-1", so
        // requireNoNulls below finds no nulls.
        val companyIds = arrayOfNulls<String>(companies.size)
        for (i in companies.indices) {
            companyIds[i] = companies[i].getSelectableId() ?: (-1).toString()
        }
        val intent = Intent(this, SelectTagsActivity::class.java).apply {
            val companyIdList = java.util.ArrayList<String>()
            companyIdList.addAll(companyIds.requireNoNulls())
            putStringArrayListExtra("COMPANY_IDS", companyIdList)
            // The first channel whose permission list is non-empty seeds this list. Each later
            // channel then removes every entry for which PermissionFilter, built from that
            // channel's permissions, returns true. Every selected item must be a Company for these
            // casts.
            val perms = java.util.ArrayList<CompanyPermission>()
            companies.forEach { sel ->
                if (perms.isEmpty()) {
                    perms.addAll((sel as Company).permissions ?: emptyList())
                } else {
                    (sel as Company).permissions?.let { permissions ->
                        perms.removeAll { PermissionFilter(2, permissions).invoke(it) == true }
                    }
                }
            }
            // The intent carries the combined list as a Serializable ArrayList.
            putExtra("COMPANY_PERMISSIONS", perms)
            putExtra("FLOW_TYPE", SelectTagsActivity.FlowType.UPLOADING_MEDIA)
            // The current tags are sent as a copy, so the picker's extra does not share the live
            // selectedTags list.
            putExtra("INITIALLY_SELECTED_TAGS", ArrayList(selectedTags))
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        tagsLauncher.launch(intent)
    }

    // ========================================================================
    // UI setup helpers
    // ========================================================================

    fun setupChannelSection() {
        // Listeners are attached first and then cleared below for the cases where tapping should
        // do nothing.
        binding!!.nameText!!.setOnClickListener(ClickListener(this, 3))
        binding!!.rootLayout!!.setOnClickListener(ClickListener(this, 4))
        binding!!.titleText!!.setOnClickListener(ClickListener(this, 5))
        binding!!.overlayView!!.setOnClickListener(ClickListener(this, 6))

        val companies = selectedCompanies
        // With no channels the chip row is hidden and the overlay listener is removed, while the
        // listener on the name text stays in place.
        if (companies.isEmpty()) {
            binding!!.titleText!!.visibility = View.GONE
            binding!!.nameText!!.visibility = View.GONE
            binding!!.nameText!!.visibility = View.VISIBLE
            binding!!.chipContainer!!.visibility = View.GONE
            binding!!.overlayView!!.setOnClickListener(null as View.OnClickListener?)
        } else {
            binding!!.titleText!!.visibility = View.VISIBLE
            binding!!.nameText!!.visibility = View.GONE
            binding!!.chipContainer!!.visibility = View.VISIBLE
            // Old chips are cleared first, because this method runs again after each pick and
            // would otherwise duplicate them.
            binding!!.chipContainer!!.removeAllViews()

            for (selectable in companies) {
                // Chips are styled and clickable only for a new shortcut; a clone or edit gets the
                // other background and no click listener.
                val chip = createChip(talraRenId == null)
                chip.text = selectable.getSelectableName()
                if (talraRenId == null) {
                    chip.setOnClickListener(ClickListener(this, 7))
                } else {
                    chip.setOnClickListener(null as View.OnClickListener?)
                }
                binding!!.chipContainer!!.addView(chip)
            }

            // A plain edit locks the channel choice by hiding the title, showing the arrow icon
            // and removing the name and root listeners. A clone keeps them.
            if (talraRenId != null && !isClone) {
                binding!!.titleText!!.visibility = View.GONE
                binding!!.arrowIcon!!.visibility = View.VISIBLE
                binding!!.nameText!!.setOnClickListener(null as View.OnClickListener?)
                binding!!.rootLayout!!.setOnClickListener(null as View.OnClickListener?)
            }
        }
        // Redraws the options menu so the Save colour matches the selection that was just drawn.
        invalidateOptionsMenu()
    }

    /**
     * Mirrors the channel section for galleries, except that the empty-state text has three cases
     * and the edit-mode lock runs after either branch.
     */
    fun setupGallerySection() {
        binding!!.descriptionText!!.setOnClickListener(ClickListener(this, 8))
        binding!!.galleriesLayout!!.setOnClickListener(ClickListener(this, 9))
        binding!!.subtitleText!!.setOnClickListener(ClickListener(this, 10))

        val galleries = selectedGalleries
        if (galleries.isEmpty()) {
            binding!!.subtitleText!!.visibility = View.GONE
            binding!!.descriptionText!!.visibility = View.VISIBLE
            binding!!.dividerTop!!.visibility = View.GONE
            // Edit mode wins first, then a missing channel, and only otherwise is the user
            // prompted to pick galleries. The first two cases share one text colour and the prompt
            // uses another.
            binding!!.descriptionText!!.let { tv ->
                if (talraRenId != null && !isClone) {
                    tv.setText(R.string.gallery_not_previously_selected)
                    tv.setTextColor(-4276546)
                } else if (selectedCompanies.isEmpty()) {
                    tv.setText(R.string.must_select_channel_before_galleries)
                    tv.setTextColor(-4276546)
                } else {
                    tv.setText(R.string.please_select_galleries)
                    tv.setTextColor(-13927706)
                }
            }
        } else {
            binding!!.subtitleText!!.visibility = View.VISIBLE
            binding!!.descriptionText!!.visibility = View.GONE
            binding!!.dividerTop!!.visibility = View.VISIBLE
            // Cleared before refilling so repeated calls show each gallery once.
            binding!!.dividerTop!!.removeAllViews()

            // Gallery names go through AppHelper.capitalize before display, while channel and tag
            // names are shown as given.
            for (selectable in galleries) {
                val chip = createChip(talraRenId == null)
                chip.text = AppHelper.capitalize(selectable.getSelectableName())
                if (talraRenId == null) {
                    chip.setOnClickListener(ClickListener(this, 11))
                } else {
                    chip.setOnClickListener(null as View.OnClickListener?)
                }
                binding!!.dividerTop!!.addView(chip)
            }
        }

        // Applied whether or not galleries exist, so a plain edit can never reopen the gallery
        // picker.
        if (talraRenId != null && !isClone) {
            binding!!.subtitleText!!.visibility = View.GONE
            binding!!.indicatorView!!.visibility = View.VISIBLE
            binding!!.descriptionText!!.setOnClickListener(null as View.OnClickListener?)
            binding!!.galleriesLayout!!.setOnClickListener(null as View.OnClickListener?)
        }
    }

    /**
     * Shows the tag section only when tagging is allowed, then draws either a hint or one chip per
     * selected tag.
     */
    fun setupTagSection() {
        val perm = CompanyPermission.TAG_UPLOADS
        // Any one selected channel with TAG_UPLOADS is enough. With no channels, any is false and
        // the section stays hidden.
        val hasPermission = selectedCompanies.any { 
            (it as Company).hasCompanyPermission(perm)
        }

        // Both the page container and the action view are hidden, and no listeners are attached,
        // so the tag picker cannot be reached.
        if (!hasPermission) {
            binding!!.pageContainer!!.visibility = View.GONE
            binding!!.actionView!!.visibility = View.GONE
            return
        }

        binding!!.pageContainer!!.visibility = View.VISIBLE
        binding!!.actionView!!.visibility = View.VISIBLE
        binding!!.bannerView!!.setOnClickListener(ClickListener(this, 15))
        binding!!.avatarView!!.setOnClickListener(ClickListener(this, 0))
        binding!!.actionView!!.setOnClickListener(ClickListener(this, 1))

        // An empty list shows the banner hint and hides the chip row; a non-empty list does the
        // reverse.
        val tags = selectedTags
        if (tags.isEmpty()) {
            binding!!.avatarView!!.visibility = View.GONE
            binding!!.bannerView!!.visibility = View.VISIBLE
            binding!!.dividerMiddle!!.visibility = View.GONE
            binding!!.bannerView!!.let { tv ->
                val companies = selectedCompanies
                if (companies.isEmpty()) {
                    tv.setText(R.string.must_select_channel_first)
                    tv.setTextColor(-4276546)
                } else {
                    tv.setText(R.string.make_it_easier_to_share_with_other_organizations)
                    tv.setTextColor(-13927706)
                }
            }
        } else {
            binding!!.avatarView!!.visibility = View.VISIBLE
            binding!!.bannerView!!.visibility = View.GONE
            binding!!.dividerMiddle!!.visibility = View.VISIBLE
            binding!!.dividerMiddle!!.removeAllViews()

            for (selectable in tags) {
                // Tag chips always use the selectable style and always get a listener, in every
                // mode, unlike channel and gallery chips.
                val chip = createChip(true)
                chip.text = selectable.getSelectableName()
                chip.setOnClickListener(ClickListener(this, 2))
                binding!!.dividerMiddle!!.addView(chip)
            }
        }
    }

    /**
     * Shows ratingText only when priceText holds something other than whitespace. For example, "
     * " hides it and " a" shows it.
     */
    fun updateTitleClear() {
        if (binding!!.priceText!!.text.toString().trim().isEmpty()) {
            binding!!.ratingText!!.visibility = View.GONE
        } else {
            binding!!.ratingText!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule for listView and dividerBottom: whitespace-only input counts as empty.
     */
    fun updateDescriptionClear() {
        if (binding!!.listView!!.text.toString().trim().isEmpty()) {
            binding!!.dividerBottom!!.visibility = View.GONE
        } else {
            binding!!.dividerBottom!!.visibility = View.VISIBLE
        }
    }

    fun focusTitleAndShowKeyboard() {
        binding!!.listView!!.requestFocus()
        // Moves the cursor to the end of any existing text instead of the start.
        binding!!.listView!!.setSelection(binding!!.listView!!.text.length)
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks the input method to show the keyboard without forcing it.
        imm.showSoftInput(binding!!.listView!!, InputMethodManager.SHOW_IMPLICIT)
    }

    // ========================================================================
    // Save
    // ========================================================================

    /**
     * The fetch service uploads media held back while the shortcut loaded. This screen keeps no
     * media of its own (the media template holds only a description and tags), so none waits.
     */
    val hasPendingMedia: Boolean
        get() = false

    fun uploadPendingMedia() {
    }

    /**
     * The callback is passed to whichever handler runs, so the caller learns the result the same
     * way in create and update modes.
     */
    fun saveTalraRen(callback: TalraRenCallback) {
        // No channel means no save, which matches the grey Save styling in onCreateOptionsMenu.
        if (selectedCompanies.isEmpty()) return

        val title = binding!!.listView!!.text.toString().trim()
        val description = binding!!.priceText!!.text.toString().trim()

        // The media template holds only the trimmed priceText as its description and the tag
        // names. A null tag name is stored as an empty string.
        val mediaTemplate = TalraRenMediaTemplateInput().apply {
            this.description = description
            tags = java.util.ArrayList()
            for (t in selectedTags) {
                (tags as java.util.ArrayList<String>).add(t.getSelectableName() ?: "")
            }
        }

        // listView supplies the title and priceText the description, both trimmed, so surrounding
        // whitespace is never saved.
        val shortcutInput = TalraRenInput().apply {
            this.organizationId = this@EditTalraRenActivity.organizationId
            // A blank title is not assigned and keeps whatever default TalraRenInput holds.
            if (title.length > 0) {
                this.title = title
            }
            // Channel and gallery ids keep their selection order. A null id becomes an empty
            // string instead of being dropped, so each list has one entry per selection.
            companyIds = java.util.ArrayList()
            for (c in selectedCompanies) {
                (companyIds as java.util.ArrayList<String>).add(c.getSelectableId() ?: "")
            }
            galleryIds = java.util.ArrayList()
            for (g in selectedGalleries) {
                (galleryIds as java.util.ArrayList<String>).add(g.getSelectableId() ?: "")
            }
            this.mediaTemplate = mediaTemplate
        }

        // Only a plain edit updates the shortcut in place; a clone goes to create like a new one,
        // so the source shortcut is left unchanged.
        if (talraRenId != null && !isClone) {
            val handler = UpdateTalraRenHandler(callback)
            talraRenId?.let { id ->
                handler.update(this, id, shortcutInput, binding!!.progressBar!!.progressBar)
            }
        } else {
            val handler = CreateTalraRenHandler(callback)
            handler.create(this, shortcutInput, binding!!.progressBar!!.progressBar)
        }
    }

    // ========================================================================
    // loadTags
    // ========================================================================

    fun loadTags() {
        // With no selected tags there is nothing to check, so no request is sent.
        if (selectedTags.size == 0) return

        val companyIds = java.util.ArrayList<String>()
        for (s in selectedCompanies) {
            companyIds.add(s.getSelectableId() ?: "")
        }
        val tagIds = java.util.ArrayList<String>()
        for (s in selectedTags) {
            tagIds.add(s.getSelectableId() ?: "")
        }
        // The filter sets only the channel ids and the tag ids, so the response can contain only
        // those tags, within those channels.
        val filter = TagFilter(
            null, companyIds,
            null, null, null, tagIds,
            null, null, null, null
        )
        val req = TagCollectionRequest(this).apply { setTagFilter(filter) }
        // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed before
        // it finishes.
        lifecycleScope.launch {
            loadTagCollection(this@EditTalraRenActivity, req)
        }
    }

    /** Keeps only the selected tags that the channels still have, then shows the tag section again. */
    private suspend fun loadTagCollection(activity: EditTalraRenActivity, request: TagCollectionRequest) {
        // The loader receives the continuation. If it returns COROUTINE_SUSPENDED, the coroutine
        // waits until the loader resumes it; any other return value is used as the response
        // directly.
        val response = (suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> TagCollectionLoader.fetchTagCollection(
            activity.applicationContext, request, null, continuation
        ) } as TagCollectionResponse?)?.data
        val names = ArrayList<String>()
        // Tags are matched by name, not id, and entries with a null name are skipped.
        response?.tagCollection?.items?.forEach { tag -> tag.selectableName?.let { names.add(it) } }
        // A selected tag survives only if its name appears in the response. For example, selected
        // names [A, B] with response names [B] leave only B, and a null response removes every
        // selected tag.
        activity.selectedTags.removeAll { !names.contains(it.getSelectableName()) }
        // The chips are redrawn after the list is pruned, so removed tags disappear from the
        // screen.
        activity.setupTagSection()
    }

    // ========================================================================
    // Chip factory helper
    // ========================================================================

    fun createChip(selectable: Boolean): Chip {
        // Inflated with no parent and not attached, so the container that later adds the chip
        // supplies its layout params.
        val chip = LayoutInflater.from(this).inflate(R.layout.chip_filter, null, false) as Chip
        // The flag chooses between two background colours, and setupChannelSection and
        // setupGallerySection pass it as true only for a new shortcut.
        val colorId = if (selectable) R.color.primary_black_9 else R.color.primary_black_10
        chip.setChipBackgroundColorResource(colorId)
        return chip
    }

    // ========================================================================
    // Companion
    // ========================================================================

    companion object {
        const val INITIAL_VALUE = 0
    }
}
