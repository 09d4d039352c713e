/*
 * Shows a batch of picked or recorded photos or videos one page at a time, where each item gets a
 * description and tags and the batch gets channels and galleries before it moves on. onCreate
 * builds the view binding by hand and loads channels and galleries from the shared camera info. It
 * then fills the static submits list from the launching intent, dropping in some cases the videos
 * that fail a free-space check, and calls setupViews once storage permissions are granted. The
 * fully visible pager page decides which MediaSubmit currentSubmit returns, and so which item
 * bindSubmit, showTagChips and updateSubmitButton act on. Results from the tag, channel, gallery
 * and picker screens come back through MediaSubmitterResultHandler, and onResume revalidates the
 * batch and redraws the destination labels.
 */
package com.lornera.greenfly.view.activity

import listeners.GlobalLayoutHandler

import androidx.viewbinding.ViewBindings
import app.data.parse.ErrorDialogHelper
import app.data.parse.ViewStyler

import app.ui.FormTextWatcher

import app.ui.FreeSpaceChecker

import core.common.tools.logging.Logger

import app.session.AppHelper
import app.session.ExpertDialogClickListener
import app.session.GlobalData
import app.session.LocaleHelper

import app.expert.MediaSubmitViewHolder

import app.ui.bindings.HomeHeaderBinding

import android.app.AlertDialog
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lornera.greenfly.R
import com.lornera.greenfly.control.CustomLayoutManager
import com.lornera.greenfly.domain.graphql.TagCollectionRequest
import com.lornera.greenfly.domain.graphql.TagFilter
import com.lornera.greenfly.model.Selectable
import com.lornera.greenfly.model.graphql.Company
import com.lornera.greenfly.model.graphql.enums.CompanyPermission
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.submitter.MediaSubmit
import com.lornera.greenfly.model.submitter.MediaSubmitterDetails
import com.lornera.greenfly.view.FontIcon
import com.rd.PageIndicatorView

import app.ui.handlers.MediaSubmitAdapter
import app.ui.handlers.TagCollectionLoader
import app.ui.handlers.MediaSubmitterResultHandler
import app.ui.handlers.MediaSubmitterClickListener
import app.ui.handlers.ReskinBaseActivity

import androidx.core.app.ActivityCompat

import kotlinx.coroutines.launch

import analytics.AppController

import java.io.File
import java.text.DecimalFormat

/**
 * Implements View.OnClickListener only so that clickableLayout can take the activity itself as its
 * listener in onCreate. Because onClick has an empty body, taps on that layout are accepted and
 * then do nothing further.
 */
class MediaSubmitterActivity : ReskinBaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate once every required child view has been found. Any read before that
     * point, including through the currentSubmit getter or the companion's isPositionFullyVisible,
     * throws UninitializedPropertyAccessException. If onCreate finishes early because there are no
     * submits, the binding is still set, because that check runs after the assignment.
     */
    lateinit var binding: HomeHeaderBinding
    private var initialized = false
    /**
     * The same CustomLayoutManager instance is given to listView in onCreate. It is kept here so
     * that currentSubmit, refreshCurrentItem and updatePageIndicator can ask it for the completely
     * visible position without casting the RecyclerView's manager. It stays null until onCreate
     * reaches the list setup.
     */
    private var layoutManager: CustomLayoutManager? = null
    /**
     * Copied from MediaSubmitterDetails in onCreate. It picks between the image and video wording
     * in the too-many and media-not-found dialogs, and it is passed to the picker as MEDIA_TYPE.
     * setupViews forces it with !!, so a details object without a media type makes setupViews
     * throw.
     */
    var mediaType: MediaType? = null
    /**
     * The last page index sent to the page indicator. updatePageIndicator compares against it, so
     * setSelected runs only when the fully visible page has actually changed.
     */
    private var currentPage: Int = 0
    private var permissionRequested = false
    /**
     * Set to true only by setupViews, when getCurrentTags reports TAG_ASSET_ALLOWED. showTagChips
     * reads it to decide whether a submit without tags still shows the tag icon and the add-tags
     * hint.
     */
    private var tagAssetAllowed = false
    private var pendingRefresh = true
    /** Set when the items are handed to the uploads (MediaSubmitTask). */
    var submitted = false

    val logTag = "MediaSubmitterActivity"
    /**
     * Formats with at most two fraction digits and drops trailing zeros, so 1.5 becomes "1.5" and
     * 2.0 becomes "2".
     */
    val decimalFormat = DecimalFormat("#.##")
    /**
     * Created directly as a plain object, so its lifetime is that of this activity instance. The
     * two values are Compose snapshot state, and writing either one recomposes any composable that
     * reads it.
     */
    val viewModel = MediaSubmitViewModel()
    /**
     * The destination channels, seeded in onCreate from cameraInfo.companies, or from the single
     * cameraInfo.company when that list is missing or empty. openChannelSelection sends the whole
     * list as INITIALLY_SELECTED_COMPANIES. requestTags and openGallerySelection read the ids of
     * its entries.
     */
    val companies = ArrayList<Selectable>()
    /**
     * The destination galleries, seeded in onCreate the same way as companies: from
     * cameraInfo.galleries, or else from the single cameraInfo.gallery. The list is sent as
     * INITIALLY_SELECTED_GALLERIES only when it is not empty, and its names feed the galleries
     * label.
     */
    val galleries = ArrayList<Selectable>()
    /**
     * validateMedia compares each description length against this limit with a strict
     * greater-than. A 100-character description passes, while 101 characters make the batch
     * invalid and dim the next button.
     */
    val maxDescriptionLength = 100

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, which is why
     * every launcher is a field initializer that runs during construction. Each launcher registers
     * the same handler class with its own number: 1 here for tags.
     */
    private val tagsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaSubmitterResultHandler(this, 1)
    )
    /**
     * Registers the shared handler class with number 2.
     */
    val trimLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaSubmitterResultHandler(this, 2)
    )
    /**
     * Registers the shared handler class with number 3. triggerSelectMedia launches the media
     * picker through this launcher.
     */
    val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaSubmitterResultHandler(this, 3)
    )
    /**
     * Registers the shared handler class with number 4. openChannelSelection launches
     * SelectChannelsActivity through it.
     */
    private val channelsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaSubmitterResultHandler(this, 4)
    )
    /**
     * Registers the shared handler class with number 5. openGallerySelection launches
     * SelectGalleriesActivity through it when exactly one channel is selected.
     */
    private val galleriesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaSubmitterResultHandler(this, 5)
    )
    /**
     * Registers the shared handler class with number 0. openGallerySelection launches
     * MultiChannelSelectGalleriesActivity through it when zero or several channels are selected.
     */
    private val multiChannelLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MediaSubmitterResultHandler(this, 0)
    )

    /**
     * Resolves to the submit whose page is completely on screen. Before the adapter is attached,
     * or while a swipe leaves no page fully visible, the layout manager reports -1 and the result
     * is null. Example: with three submits and the second page snapped in, the position is 1 and
     * the getter returns submits[1].
     */
    val currentSubmit: MediaSubmit?
        get() {
            if (binding.listView.adapter != null) {
                var currentItemPosition = -1
                layoutManager?.run {
                    currentItemPosition = findFirstCompletelyVisibleItemPosition()
                }
                // This range check keeps a position that is no longer inside submits from indexing
                // the list. The getter falls through to null in that case instead of throwing.
                if (currentItemPosition >= 0 && currentItemPosition < submits.size) {
                    return submits[currentItemPosition]
                }
            }
            return null
        }

    /**
     * Holds two Compose flags, isLoading and showChannelNote. Both start false.
     */
    class MediaSubmitViewModel : ViewModel() {
        val isLoading = mutableStateOf(false)
        val showChannelNote = mutableStateOf(false)
    }

    /**
     * Walks every submit once. Submits with no media path are removed and reported in a dialog,
     * and submits whose URI cannot be opened for reading are passed over. The remaining submits
     * make the batch invalid if they still need trimming or have a description over
     * maxDescriptionLength. The result restyles titleNext as an enabled or disabled next button,
     * and it is also returned.
     */
    fun validateMedia(): Boolean {
        Logger.debug(logTag, "#in checkMedia")
        var submitValid = true
        var mediaValid = true
        // An explicit iterator is used so that iterator.remove can drop entries during the walk
        // without a ConcurrentModificationException.
        val iterator = submits.iterator()
        while (iterator.hasNext()) {
            val submit = iterator.next()
            if (submit.media != null) {
                val uri = submit.mediaUri
                try {
                    // Opening a read descriptor and closing it at once only tests that the content
                    // is still reachable. Any exception sends the loop to the next submit, so that
                    // entry changes neither flag and is not removed.
                    this.contentResolver.openFileDescriptor(uri, "r")?.close()
                } catch (e: Exception) {
                    continue
                }
                val isTrimRequired = submit.isTrimRequired
                val description = submit.description
                // Either condition is enough to mark the batch invalid. Example: a submit with
                // isTrimRequired false and a 120-character description sets submitValid to false.
                if (isTrimRequired || (description != null && description.length > maxDescriptionLength)) {
                    submitValid = false
                }
            } else {
                mediaValid = false
                // The submit is dropped from the shared list here. The adapter is notified after
                // the loop, and only when at least one entry was removed.
                iterator.remove()
            }
        }

        // if no videos then we shouldn't get to this activity
        if (submits.size == 0) {
            submitValid = false
        }
        if (submitValid) {
            // The enabled state uses a fully opaque text colour and attaches the click listener
            // with number 1. It also applies the pressed and normal background colours.
            binding.titleNext.setTextColor(0xFF3C4752.toInt())
            binding.titleNext.setOnClickListener(MediaSubmitterClickListener(this, 1))
            ViewStyler.applyColors(binding.titleNext, 0xFFEEEEEE.toInt(), 0xFFFFFFFF.toInt())
        }
        else {
            // The disabled state uses the same colour with a lower alpha byte. Both the click
            // listener and the touch listener are cleared, so the dimmed label ignores taps.
            binding.titleNext.setTextColor(0x803C4752.toInt())
            binding.titleNext.setOnClickListener(null)
            binding.titleNext.setOnTouchListener(null)
        }
        if (!mediaValid) {
            // The media word, image or video, is inserted into the media_not_found string. The
            // dialog cannot be cancelled, so it closes only through its OK button and that
            // button's listener.
            val msg = if (mediaType == MediaType.IMAGE) R.string.image else R.string.video
            val title = getString(R.string.media_not_found, getString(msg))
            val alertDialog = AlertDialog.Builder(this, R.style.DialogTheme).apply {
                setCancelable(false)
                setMessage(title)
                setPositiveButton(R.string.ok, ExpertDialogClickListener(11))
            }.create()
            alertDialog.show()

            val adapter = binding.listView.adapter
            // notifyDataSetChanged is used because several positions may have been removed during
            // the walk. updateTitle then recounts submits for the header.
            adapter?.notifyDataSetChanged()
            updateTitle()
        }
        return submitValid && mediaValid
    }

    /**
     * Collects the names of every tag on every submit into a set, so a tag on several submits is
     * sent once. It also collects the ids of the selected channels, then loads matching tags. The
     * load runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
     */
    fun requestTags() {
        val tagIds = mutableSetOf<String>()
        for (submit in submits) {
            val list = submit.tagList
            if (list != null) {
                for (tag in list) {
                    tag.selectableName?.let { tagIds.add(it) }
                }
            }
        }
        // A channel without an id maps to an empty string, which keeps one entry per company in
        // the list.
        val channelIds = companies.map { it.selectableId ?: "" }
        // Only the channel-id slot and the tag-name slot of the filter are filled; every other
        // constructor argument is null.
        val tagFilter = TagFilter(
            null,
            channelIds,
            null, null, null,
            tagIds.toList(),
            null, null, null, null,
        )
        val tagRequest = TagCollectionRequest(this)
        tagRequest.setTagFilter(tagFilter)
        lifecycleScope.launch {
            TagCollectionLoader(this@MediaSubmitterActivity, tagRequest).load()
        }
    }

    /**
     * Removes the local files tied to one submit: the media file itself unless it came from the
     * camera roll, the thumbnail next to it, and any trimmed copy. Each deletion sits in its own
     * try block, so a failure in one is logged and does not stop the others.
     */
    fun deleteMediaFiles(submit: MediaSubmit) {
        if (!submit.isFromCameraRoll) {
            // delete the recorded media file unless it came from the camera roll
            try {
                // If media is null, the !! throws inside this try block. The failure is only
                // logged, and the thumbnail and trimmed-file steps still run.
                val noCameraRollFile = File(submit.media!!)
                if (AppHelper.checkFileExists(noCameraRollFile)) {
                    Logger.debug(logTag, "Deleting recorded file " + noCameraRollFile.name)
                    noCameraRollFile.delete()
                }
            } catch (e: Exception) {
                Logger.debug(
                    logTag,
                    "Error deleting media file = " + submit.media + ", e = " + e.message
                )
            }
        }
        try {
            // The thumbnail path is the media path with ".png" appended, so "/x/clip.mp4" gives
            // "/x/clip.mp4.png". This step runs for camera-roll items as well.
            val thumbFile = File(submit.media + ".png")
            if (AppHelper.checkFileExists(thumbFile)) {
                Logger.debug(logTag, "Deleting thumbnail file " + thumbFile.name)
                thumbFile.delete()
            }
        } catch (e: Exception) {
            Logger.debug(
                logTag,
                "Error deleting thumbnail file = " + submit.media + ".png, e = " + e.message
            )
        }

        // delete trimmed video clip from local storage if trimmed
        if (submit.trimmedMedia != null) {
            try {
                // trimmedMedia is read again through let because it is a mutable property; the
                // null check above does not smart-cast it.
                val editedOption = submit.trimmedMedia?.let { File(it) }
                if (editedOption != null) {
                    if (editedOption.let { it1 -> AppHelper.checkFileExists(it1) }) {
                        Logger.debug(logTag, "Deleting trimmed file " + editedOption.getName())
                        editedOption.delete()
                    }
                }
            } catch (e: Exception) {
                Logger.debug(
                    logTag,
                    "Error deleting trimmed file = " + submit.trimmedMedia + ", e = " + e.message
                )
            }
        }
    }


    /**
     * Builds the screen in a fixed order. It clears the shared submits list, finds every required
     * view and builds the binding, then sets the content and calls super. After that it loads
     * destinations and fills submits from the intent, finishing at once if nothing remains.
     * Otherwise it wires the pager, header and help content and either calls setupViews or
     * requests storage permissions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature must be requested before any content is set, or the framework throws.
        // That is why this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // submits lives in the companion object and outlives any single activity. Clearing it here
        // keeps items from an earlier instance out of this batch.
        submits.clear()

        // The layout is inflated with no parent and no attach, so it stands alone until
        // setContentView installs it.
        val content = layoutInflater.inflate(
            R.layout.activity_media_submitter,
            null,
            false
        )
        // i always holds the id currently being looked up. When a lookup returns null, control
        // falls out of the nested ifs to the throw at the end of onCreate, which names that id.
        var i = R.id.cancelTextView
        val cancelTextView = ViewBindings.findChildViewById<TextView>(content, R.id.cancelTextView)
        if (cancelTextView != null) {
            i = R.id.cardTitle1
            val cardTitle1 = ViewBindings.findChildViewById<RelativeLayout>(content, R.id.cardTitle1)
            if (cardTitle1 != null) {
                i = R.id.cardValidationHint
                val cardValidationHint = ViewBindings.findChildViewById<View>(content, R.id.cardValidationHint)
                if (cardValidationHint != null) {
                    i = R.id.chipGroup
                    val chipGroup = ViewBindings.findChildViewById<ChipGroup>(content, R.id.chipGroup)
                    if (chipGroup != null) {
                        i = R.id.columns
                        val columns = ViewBindings.findChildViewById<LinearLayout>(content, R.id.columns)
                        if (columns != null) {
                            i = R.id.descriptionNameEdit
                            val descriptionNameEdit =
                                ViewBindings.findChildViewById<RelativeLayout>(content, R.id.descriptionNameEdit)
                            if (descriptionNameEdit != null) {
                                i = R.id.descriptionNameEditButtonIcon
                                val descriptionNameEditButtonIcon =
                                    ViewBindings.findChildViewById<ImageView>(content, R.id.descriptionNameEditButtonIcon)
                                if (descriptionNameEditButtonIcon != null) {
                                    i = R.id.descriptionNameEditLayout
                                    val descriptionNameEditLayout =
                                        ViewBindings.findChildViewById<LinearLayout>(content, R.id.descriptionNameEditLayout)
                                    if (descriptionNameEditLayout != null) {
                                        i = R.id.editTagButton
                                        val editTagButton =
                                            ViewBindings.findChildViewById<TextView>(content, R.id.editTagButton)
                                        if (editTagButton != null) {
                                            i = R.id.galleryOptions
                                            val galleryOptions =
                                                ViewBindings.findChildViewById<ImageView>(content, R.id.galleryOptions)
                                            if (galleryOptions != null) {
                                                i = R.id.galleryTitleView
                                                val galleryTitleView =
                                                    ViewBindings.findChildViewById<RelativeLayout>(content, R.id.galleryTitleView)
                                                if (galleryTitleView != null) {
                                                    i = R.id.galleryValidationHint
                                                    val descriptionNameEditText =
                                                        ViewBindings.findChildViewById<EditText>(content, R.id.galleryValidationHint)
                                                    if (descriptionNameEditText != null) {
                                                        i = R.id.galleryView
                                                        val galleryView =
                                                            ViewBindings.findChildViewById<LinearLayout>(content, R.id.galleryView)
                                                        if (galleryView != null) {
                                                            i = R.id.galleryViewText
                                                            val galleryViewText =
                                                                ViewBindings.findChildViewById<TextView>(content, R.id.galleryViewText)
                                                            if (galleryViewText != null) {
                                                                i = R.id.helpButton
                                                                val helpButton =
                                                                    ViewBindings.findChildViewById<TextView>(content, R.id.helpButton)
                                                                if (helpButton != null) {
                                                                    i = R.id.helpTipContent
                                                                    val contentView =
                                                                        ViewBindings.findChildViewById<ComposeView>(content, R.id.helpTipContent)
                                                                    if (contentView != null) {
                                                                        i = R.id.indicator
                                                                        val indicator =
                                                                            ViewBindings.findChildViewById<PageIndicatorView>(content, R.id.indicator)
                                                                        if (indicator != null) {
                                                                            i = R.id.keyboardHideIcon
                                                                            val keyboardHideIcon =
                                                                                ViewBindings.findChildViewById<FontIcon>(content, R.id.keyboardHideIcon)
                                                                            if (keyboardHideIcon != null) {
                                                                                i = R.id.listView
                                                                                val listView =
                                                                                    ViewBindings.findChildViewById<RecyclerView>(content, R.id.listView)
                                                                                if (listView != null) {
                                                                                    // This shadowing val casts the root to
                                                                                    // RelativeLayout for the lookups that follow and for
                                                                                    // the binding. A root of any other type throws
                                                                                    // ClassCastException at this point.
                                                                                    val content = content as RelativeLayout
                                                                                    i = R.id.resizedDescriptionNameSeparator
                                                                                    val resizedDescriptionNameSeparator =
                                                                                        ViewBindings.findChildViewById<ScrollView>(content, R.id.resizedDescriptionNameSeparator)
                                                                                    if (resizedDescriptionNameSeparator != null) {
                                                                                        i = R.id.seperatorBorderBottom
                                                                                        val seperatorBorderBottom =
                                                                                            ViewBindings.findChildViewById<ScrollView>(content, R.id.seperatorBorderBottom)
                                                                                        if (seperatorBorderBottom != null) {
                                                                                            i = R.id.tag_icon
                                                                                            val tagIcon =
                                                                                                ViewBindings.findChildViewById<ImageView>(content, R.id.tag_icon)
                                                                                            if (tagIcon != null) {
                                                                                                i = R.id.tagSeparator
                                                                                                val tagSeparator =
                                                                                                    ViewBindings.findChildViewById<View>(content, R.id.tagSeparator)
                                                                                                if (tagSeparator != null) {
                                                                                                    i = R.id.tagSeparatorFull
                                                                                                    val tagSeparatorFull =
                                                                                                        ViewBindings.findChildViewById<View>(content, R.id.tagSeparatorFull)
                                                                                                    if (tagSeparatorFull != null) {
                                                                                                        i = R.id.titleBack
                                                                                                        val titleBack =
                                                                                                            ViewBindings.findChildViewById<TextView>(content, R.id.titleBack)
                                                                                                        if (titleBack != null) {
                                                                                                            i = R.id.titleNext
                                                                                                            val titleNext =
                                                                                                                ViewBindings.findChildViewById<TextView>(content, R.id.titleNext)
                                                                                                            if (titleNext != null) {
                                                                                                                i =
                                                                                                                    R.id.titleOptions
                                                                                                                val titleOptions =
                                                                                                                    ViewBindings.findChildViewById<RelativeLayout>(content, R.id.titleOptions)
                                                                                                                if (titleOptions != null) {
                                                                                                                    i =
                                                                                                                        R.id.titleText
                                                                                                                    val titleText =
                                                                                                                        ViewBindings.findChildViewById<TextView>(content, R.id.titleText)
                                                                                                                    if (titleText != null) {
                                                                                                                        i =
                                                                                                                            R.id.titleView
                                                                                                                        val titleView =
                                                                                                                            ViewBindings.findChildViewById<TextView>(content, R.id.titleView)
                                                                                                                        if (titleView != null) {
                                                                                                                            binding =
                                                                                                                                HomeHeaderBinding(
                                                                                                                                    content,
                                                                                                                                    cancelTextView,
                                                                                                                                    cardValidationHint,
                                                                                                                                    chipGroup,
                                                                                                                                    descriptionNameEdit,
                                                                                                                                    descriptionNameEditLayout,
                                                                                                                                    editTagButton,
                                                                                                                                    galleryTitleView,
                                                                                                                                    descriptionNameEditText,
                                                                                                                                    galleryView,
                                                                                                                                    helpButton,
                                                                                                                                    contentView,
                                                                                                                                    indicator,
                                                                                                                                    keyboardHideIcon,
                                                                                                                                    listView,
                                                                                                                                    content,
                                                                                                                                    tagIcon,
                                                                                                                                    titleBack,
                                                                                                                                    titleNext,
                                                                                                                                    titleOptions,
                                                                                                                                    titleText,
                                                                                                                                    titleView
                                                                                                                                )
                                                                                                                            // The characters-left counter under the description.
                                                                                                                            binding.descriptionText = content.findViewById(R.id.descriptionCounter)
                                                                                                                            // The content is installed before the window format
                                                                                                                            // is set and before super.onCreate. The binding
                                                                                                                            // therefore exists by the time the base class runs.
                                                                                                                            setContentView(
                                                                                                                                content
                                                                                                                            )

                                                                                                                            window.setFormat(
                                                                                                                                PixelFormat.TRANSLUCENT
                                                                                                                            )
                                                                                                                            super.onCreate(
                                                                                                                                savedInstanceState
                                                                                                                            )

                                                                                                                            Logger.debug(
                                                                                                                                logTag,
                                                                                                                                "Starting MediaSubmitterActivity"
                                                                                                                            )

                                                                                                                            // The camera info is forced with !!, so opening this
                                                                                                                            // screen with no camera info in GlobalData throws a
                                                                                                                            // NullPointerException here.
                                                                                                                            val cameraInfo =
                                                                                                                                GlobalData.getInstance(
                                                                                                                                    this
                                                                                                                                ).getCameraInfo()!!
                                                                                                                            val companyList =
                                                                                                                                cameraInfo.companies
                                                                                                                            if (companyList != null) {
                                                                                                                                companies.addAll(
                                                                                                                                    companyList
                                                                                                                                )
                                                                                                                            }
                                                                                                                            // The single company acts only as a fallback.
                                                                                                                            // Example: if cameraInfo.companies is null or empty
                                                                                                                            // and cameraInfo.company is set, companies ends up
                                                                                                                            // with exactly that one entry.
                                                                                                                            if (companies.isEmpty()) {
                                                                                                                                val company =
                                                                                                                                    cameraInfo.company
                                                                                                                                if (company != null) {
                                                                                                                                    companies.add(
                                                                                                                                        company
                                                                                                                                    )
                                                                                                                                }
                                                                                                                            }

                                                                                                                            val galleryList =
                                                                                                                                cameraInfo.galleries
                                                                                                                            if (galleryList != null) {
                                                                                                                                galleries.addAll(
                                                                                                                                    galleryList
                                                                                                                                )
                                                                                                                            }
                                                                                                                            // Galleries use the same fallback: the lone
                                                                                                                            // cameraInfo.gallery is added only when the gallery
                                                                                                                            // list provided nothing.
                                                                                                                            if (galleries.isEmpty()) {
                                                                                                                                val gallery =
                                                                                                                                    cameraInfo.gallery
                                                                                                                                if (gallery != null) {
                                                                                                                                    galleries.add(
                                                                                                                                        gallery
                                                                                                                                    )
                                                                                                                                }
                                                                                                                            }

                                                                                                                            // The external-post section starts hidden and is
                                                                                                                            // shown only when the camera info marks this as an
                                                                                                                            // external post.
                                                                                                                            binding.externalPostLayout.visibility =
                                                                                                                                View.GONE
                                                                                                                            if (cameraInfo.isExternalPost) {
                                                                                                                                binding.externalPostLayout.visibility =
                                                                                                                                    View.VISIBLE
                                                                                                                            }

                                                                                                                            val intent =
                                                                                                                                intent
                                                                                                                            val extras =
                                                                                                                                intent.extras
                                                                                                                            if (extras != null && extras.containsKey(
                                                                                                                                    "mediaSubmitterDetails"
                                                                                                                                )
                                                                                                                            ) {
                                                                                                                                // The extra is cast to MediaSubmitterDetails. A
                                                                                                                                // value of another type under this key throws
                                                                                                                                // ClassCastException here.
                                                                                                                                val mediaSubmitterDetails =
                                                                                                                                    extras.get(
                                                                                                                                        "mediaSubmitterDetails"
                                                                                                                                    ) as MediaSubmitterDetails?
                                                                                                                                if (mediaSubmitterDetails != null) {
                                                                                                                                    mediaType =
                                                                                                                                        mediaSubmitterDetails.mediaType
                                                                                                                                    if (mediaSubmitterDetails.mediaSubmits != null) {
                                                                                                                                        submits.addAll(
                                                                                                                                            mediaSubmitterDetails.mediaSubmits
                                                                                                                                        )
                                                                                                                                    }
                                                                                                                                    // The list is rebuilt with a space check when it is
                                                                                                                                    // empty, or when it holds at least one video and the
                                                                                                                                    // first submit comes from the camera roll. Example:
                                                                                                                                    // three camera-roll submits, two of them videos,
                                                                                                                                    // lead to a rebuild. Submits that were recorded skip
                                                                                                                                    // this step entirely.
                                                                                                                                    if (submits.size == 0 || (submits.any { it.mediaType == MediaType.VIDEO } && submits[0].isFromCameraRoll)) {
                                                                                                                                        submits.clear()

                                                                                                                                        var videoSizeError =
                                                                                                                                            0
                                                                                                                                        val spaceChecker =
                                                                                                                                            FreeSpaceChecker.getInstance(
                                                                                                                                                this
                                                                                                                                            )
                                                                                                                                        // The rebuild reads the original details list, not
                                                                                                                                        // submits, because submits was cleared just above.
                                                                                                                                        // Non-video items are always kept, and each video is
                                                                                                                                        // kept only if the space checker reports room to
                                                                                                                                        // copy it.
                                                                                                                                        for (submit in mediaSubmitterDetails.mediaSubmits.orEmpty()) {
                                                                                                                                            if (submit.mediaType === MediaType.VIDEO) {
                                                                                                                                                if (spaceChecker.hasSpaceToCopy(
                                                                                                                                                        submit.mediaUri
                                                                                                                                                    )
                                                                                                                                                ) {
                                                                                                                                                    submits.add(
                                                                                                                                                        submit
                                                                                                                                                    )
                                                                                                                                                } else videoSizeError++
                                                                                                                                            } else submits.add(
                                                                                                                                                submit
                                                                                                                                            )
                                                                                                                                        }

                                                                                                                                        // notify about videos that failed the size check
                                                                                                                                        if (videoSizeError == 1) {
                                                                                                                                            ErrorDialogHelper.create(
                                                                                                                                                this,
                                                                                                                                                R.string.media_video_to_large
                                                                                                                                            )
                                                                                                                                                .show()
                                                                                                                                        } else if (videoSizeError > 1) {
                                                                                                                                            ErrorDialogHelper.create(
                                                                                                                                                this,
                                                                                                                                                R.string.media_videos_to_large
                                                                                                                                            )
                                                                                                                                                .show()
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }

                                                                                                                            // if no videos then we shouldn't get to this activity
                                                                                                                            if (submits.size == 0) {
                                                                                                                                Logger.debug(
                                                                                                                                    logTag,
                                                                                                                                    "Error no videos passed in"
                                                                                                                                )
                                                                                                                                // Finishing goes through the overridden finish,
                                                                                                                                // which clears the shared LoadingActivity URIs
                                                                                                                                // because submitted is still false. The return keeps
                                                                                                                                // the rest of onCreate from running against an empty
                                                                                                                                // batch.
                                                                                                                                finish()
                                                                                                                                return
                                                                                                                            }
                                                                                                                            binding.clickableLayout.setOnClickListener(
                                                                                                                                this@MediaSubmitterActivity
                                                                                                                            )
                                                                                                                            // The handler gets number 4 and the activity, and it
                                                                                                                            // runs on every layout pass of contentLayout.
                                                                                                                            binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(
                                                                                                                                GlobalLayoutHandler(
                                                                                                                                    4,
                                                                                                                                    this
                                                                                                                                )
                                                                                                                            )
                                                                                                                            // A horizontal layout with scrolling turned on. With
                                                                                                                            // the PagerSnapHelper below, this turns listView
                                                                                                                            // into a one-item-at-a-time pager.
                                                                                                                            layoutManager =
                                                                                                                                CustomLayoutManager(
                                                                                                                                    LinearLayoutManager.HORIZONTAL
                                                                                                                                ).apply {
                                                                                                                                    scrollEnabled =
                                                                                                                                        true
                                                                                                                                }
                                                                                                                            binding.listView.apply {
                                                                                                                                layoutManager =
                                                                                                                                    this@MediaSubmitterActivity.layoutManager
                                                                                                                                setHasFixedSize(
                                                                                                                                    false
                                                                                                                                )
                                                                                                                                // The snap helper settles each swipe on a single
                                                                                                                                // item. findFirstCompletelyVisibleItemPosition
                                                                                                                                // depends on this to find a page once a swipe has
                                                                                                                                // finished.
                                                                                                                                PagerSnapHelper().attachToRecyclerView(
                                                                                                                                    binding.listView
                                                                                                                                )
                                                                                                                            }
                                                                                                                            // The back label gets the click listener with number
                                                                                                                            // 4 and the same pressed and normal colours as the
                                                                                                                            // enabled next button.
                                                                                                                            binding.titleBack.setOnClickListener(
                                                                                                                                MediaSubmitterClickListener(
                                                                                                                                    this,
                                                                                                                                    4
                                                                                                                                )
                                                                                                                            )
                                                                                                                            ViewStyler.applyColors(
                                                                                                                                binding.titleBack,
                                                                                                                                0xFFEEEEEE.toInt(),
                                                                                                                                0xFFFFFFFF.toInt()
                                                                                                                            )
                                                                                                                            AppController.getInstance()
                                                                                                                                .trackEvent(
                                                                                                                                    "Expert: Media Submitter"
                                                                                                                                )
                                                                                                                            // In right-to-left locales, the description field is
                                                                                                                            // laid out right to left and its text is anchored to
                                                                                                                            // the top end corner.
                                                                                                                            if (LocaleHelper.getInstance()
                                                                                                                                    .isRtl(this)
                                                                                                                            ) {
                                                                                                                                binding.descriptionEditText.apply {
                                                                                                                                    layoutDirection =
                                                                                                                                        View.LAYOUT_DIRECTION_RTL
                                                                                                                                    gravity =
                                                                                                                                        Gravity.TOP or Gravity.END
                                                                                                                                }
                                                                                                                            }

                                                                                                                            // The help tip area is a ComposeView, and its
                                                                                                                            // content is drawn by MediaSubmitterTipsContent for
                                                                                                                            // this activity.
                                                                                                                            binding.helpTipContent.setContent {
                                                                                                                                MediaSubmitterTipsContent(
                                                                                                                                    this
                                                                                                                                ).Content()
                                                                                                                            }

                                                                                                                            // setupViews runs at once only when no storage
                                                                                                                            // permission is missing. Otherwise the missing ones
                                                                                                                            // are requested with code 157, and
                                                                                                                            // onRequestPermissionsResult matches that code to
                                                                                                                            // continue.
                                                                                                                            val uncompletedMediaSubmitterPermissions =
                                                                                                                                AppHelper.checkStoragePermissions(
                                                                                                                                    this,
                                                                                                                                    true
                                                                                                                                )
                                                                                                                            if (uncompletedMediaSubmitterPermissions.size == 0) {
                                                                                                                                setupViews()
                                                                                                                            } else {
                                                                                                                                ActivityCompat.requestPermissions(
                                                                                                                                    this,
                                                                                                                                    uncompletedMediaSubmitterPermissions.toTypedArray(),
                                                                                                                                    157
                                                                                                                                )
                                                                                                                            }
                                                                                                                            return
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = content.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    /**
     * Caps the batch at 20 items, attaches the adapter and the divider, and wires the description
     * editor, the apply-to-all button and the tag entry point. It then binds the first submit and
     * refreshes the submit button and the page indicator. onCreate calls it directly, or
     * onRequestPermissionsResult calls it once the storage permissions are granted.
     */
    fun setupViews() {
        // trim number of submits if more than max allowed
        if (submits.size > 20) {

            // Remove all items after the max count (indexes 0 to 19 preserved)
            while (submits.size > 20) {
                // Items are removed from the end. Example: 23 submits become 20, keeping indexes 0
                // to 19, and the dialog then reports the cap of 20.
                submits.removeAt(submits.size - 1)
            }
            val msg = if (mediaType == MediaType.IMAGE) R.string.image else R.string.video
            val title = getString(
                R.string.media_cant_switch_camera_too_many,
                20,
                getString(msg)
            )
            val alertDialog = AlertDialog.Builder(this, R.style.DialogTheme).apply {
                setCancelable(false)
                setMessage(title)
                setPositiveButton(
                    R.string.ok,
                    ExpertDialogClickListener(13)
                )
            }.create()
            alertDialog.show()
        }

        updateTitle()

        // The adapter is built with mediaType forced by !!, so a null media type throws here,
        // before the adapter is attached.
        val adapter = MediaSubmitAdapter(this, binding.contentLayout as RelativeLayout, mediaType!!)
        binding.listView.addItemDecoration(
            DividerItemDecoration(
                this,
                1
            )
        )
        binding.listView.adapter = adapter

        // The apply-to-all button is shown only when there is more than one submit to copy details
        // to.
        if (submits.size > 1) binding.applyToAllButton.visibility = View.VISIBLE
        else binding.applyToAllButton.visibility = View.GONE
        binding.applyToAllButton.setOnClickListener(MediaSubmitterClickListener(this, 5))
        binding.descriptionEditText.addTextChangedListener(FormTextWatcher(11, this))

        binding.descriptionEditText.apply {
            // setRawInputType changes only what the keyboard is told. The keyboard offers a Done
            // action instead of a newline, while the view keeps its own line handling.
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }

        binding.descriptionLayout.visibility = View.VISIBLE
        binding.clearDescriptionButton.setOnClickListener(MediaSubmitterClickListener(this, 6))

        // Show tag interface only if user has permission for at least one company
        val tagAssetState = getCurrentTags()
        // Only TAG_ASSET_ALLOWED wires the add-tags button and sets tagAssetAllowed. Otherwise the
        // tag icon, the hint and the listener are left as the layout defines them.
        when (tagAssetState) {
            TagAssetState.TAG_ASSET_ALLOWED -> {
                binding.tagIcon.visibility = View.VISIBLE
                binding.addTagsHint.visibility = View.VISIBLE
                binding.addTagsButton.setOnClickListener(
                    MediaSubmitterClickListener(
                        this,
                        2
                    )
                )
                tagAssetAllowed = true
            }

            else -> {}
        }

        if (submits.size > 0) {
            // The first submit is bound directly, because no page is fully laid out yet and
            // currentSubmit cannot be used at this point.
            pendingRefresh = true
            bindSubmit(submits[0])
        }

        updateSubmitButton()
        updatePageIndicator()
    }

    /**
     * Tagging is allowed when the primary company holds TAG_UPLOADS. Failing that, it is allowed
     * when any company in cameraInfo.companies holds it. Example: the primary company lacks the
     * permission but the second listed company has it, so the result is TAG_ASSET_ALLOWED. With no
     * camera info, the result stays TAG_ASSET_NOT_PERMITTED.
     */
    private fun getCurrentTags(): TagAssetState {
        var assetState =
            TagAssetState.TAG_ASSET_NOT_PERMITTED
        val requiredPermission =
            CompanyPermission.TAG_UPLOADS
        val cameraInfo = GlobalData.getInstance(applicationContext).getCameraInfo()
        val companyWithPermission = cameraInfo?.company
        if (cameraInfo == null || companyWithPermission == null || !companyWithPermission.hasCompanyPermission(
                requiredPermission
            )
        ) {
            if (cameraInfo != null && cameraInfo.companies != null) {
                val companies = cameraInfo.companies
                for (company in companies) {
                    // Each listed entry is cast to Company. An entry of another Selectable type
                    // throws ClassCastException here.
                    if ((company as Company).hasCompanyPermission(requiredPermission)) {
                        assetState =
                            TagAssetState.TAG_ASSET_ALLOWED
                        break
                    }
                }
            }
        } else {
            assetState =
                TagAssetState.TAG_ASSET_ALLOWED
        }
        return assetState
    }

    /**
     * Only positions that currently have an attached view holder are changed. Items outside the
     * RecyclerView's attached range keep whatever overlay state they already had.
     */
    fun setAllOverlaysVisible(visible: Boolean) {
        for (index in 0 until submits.size) {
            val viewHolder = binding.listView.findViewHolderForAdapterPosition(index) as MediaSubmitViewHolder?
            if (viewHolder != null) {
                val recyclerMediaSubmitView = viewHolder.submitView
                if (recyclerMediaSubmitView != null) {
                    val binding = recyclerMediaSubmitView.viewBinding
                    if (visible) binding.overlayView.visibility = View.VISIBLE
                    else if (visible == false) binding.overlayView.visibility = View.GONE
                }
            }
        }
    }

    fun openChannelSelection() {
        AppController.getInstance().trackEvent("Expert: Media Submitter - Tap to Edit Channels and Galleries")
        var organizationId: String? = null
        // The first selected channel is cast to Company to read its organization. An empty
        // companies list throws IndexOutOfBoundsException, and a non-Company first entry throws
        // ClassCastException.
        val company = companies[0] as Company
        company.organization?.let { organizationId = it.id }
        val selectChannelsActivity =
            Intent(this, SelectChannelsActivity::class.java).apply {
                putExtra("includeTos", true)
                putExtra("canSubmit", true)
                putExtra("organizationId", organizationId)
                putExtra("INITIALLY_SELECTED_COMPANIES", companies)
                // CLEAR_TOP with SINGLE_TOP reuses an existing SelectChannelsActivity above this
                // one in the task instead of stacking a second copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        channelsLauncher.launch(selectChannelsActivity)
    }

    fun openGallerySelection() {
        // Open the gallery selection for one channel or for several channels

        val ids: ArrayList<String>
        // With exactly one channel, the single-channel gallery picker is sent that channel's id
        // and permissions, plus the restriction flags. With zero or several channels, the
        // multi-channel picker gets every non-null channel id instead.
        if (companies.size == 1) {
            val selectGalleriesActivity =
                Intent(this, SelectGalleriesActivity::class.java).apply {
                    putExtra(
                        "companyId",
                        companies[0].selectableId
                    )
                    // Permissions are sent only when the entry is a Company. A company with a null
                    // permission list sends an empty list, not a missing extra.
                    if (companies[0] is Company) {
                        val permissionsCompany = ArrayList<CompanyPermission>()
                        val permissions = (companies[0] as Company).permissions
                        if (permissions != null) {
                            for (permission in permissions) {
                                permissionsCompany.add(
                                    permission
                                )
                            }
                        }
                        putExtra(
                            "COMPANY_PERMISSIONS",
                            permissionsCompany
                        )
                    }
                    putExtra("com.lornera.greenfly.common.ComParams.REAL_GALLERIES_ONLY_ALLOWED", true)
                    putExtra("com.lornera.greenfly.view.activity.SelectGalleryActivity.SKIP_SELECTION_ALLOWED", true)
                    putExtra("com.lornera.greenfly.view.activity.SelectGalleryActivity.SELECT_GALLERIES_ONLY", true)
                    putExtra("com.lornera.greenfly.view.activity.SelectGalleryActivity.CAN_UPLOAD_TO_GALLERY_ONLY", true)
                    if (!galleries.isEmpty()) {
                        putExtra("INITIALLY_SELECTED_GALLERIES", galleries)
                    }
                }
            galleriesLauncher.launch(selectGalleriesActivity)
        } else {
            ids = arrayListOf()
            for (company in companies) {
                company.selectableId?.let { ids.add(it) }
            }
            val multiChannelSelectGalleriesActivity =
                Intent(this, MultiChannelSelectGalleriesActivity::class.java).apply {
                    putStringArrayListExtra("COMPANY_IDS", ids)
                    if (!galleries.isEmpty()) {
                        putExtra("INITIALLY_SELECTED_GALLERIES", galleries)
                    }
                }
            multiChannelLauncher.launch(multiChannelSelectGalleriesActivity)
        }
    }

    /**
     * Opens tag selection for every company in the camera info. It sends the permissions those
     * companies share, the uploading-media flow type, and the tags already on the visible submit,
     * and the result comes back through tagsLauncher.
     */
    fun openTagSelection() {
        AppController.getInstance().trackEvent("Expert: Media Submitter - Tap to Add Tags")
        val companyIds = getCompanyIds()
        Logger.info(
            (logTag),
            "MediaSubmitterActivity - in addTags"
        )

        val tagListActivity = Intent(this, SelectTagsActivity::class.java)
        val ids = ArrayList<String>()
        companyIds.toCollection(ids)
        tagListActivity.putStringArrayListExtra("COMPANY_IDS", ids)
        val permissionsCompany = ArrayList<CompanyPermission>()
        val cameraInfo = GlobalData.getInstance(applicationContext).getCameraInfo()
        if (cameraInfo != null && cameraInfo.company != null && cameraInfo.company.permissions != null) {
            cameraInfo.company.permissions?.let { permissionsCompany.addAll(it) }
        }
        // The primary company's permissions seed the set. Each listed company then narrows it to
        // the permissions they have in common. Example: the primary company has P and Q and a
        // listed company has only P, which leaves P. Listed companies with null permissions change
        // nothing. If the seed is empty, the first listed company with a permission list becomes
        // the seed instead.
        var started = permissionsCompany.isNotEmpty()
        if (cameraInfo?.companies != null) {
            for (currentCompany in cameraInfo.companies) {
                if (!started) {
                    val permissions = (currentCompany as Company).permissions
                    if (permissions != null) {
                        permissionsCompany.addAll(permissions)
                        started = true
                    }
                } else {
                    (currentCompany as Company).permissions?.let { permissions ->
                        // keep only the permissions every company has
                        permissionsCompany.retainAll { permissions.contains(it) }
                    }
                }
            }
        }
        tagListActivity.putExtra("COMPANY_PERMISSIONS", permissionsCompany)
        tagListActivity.putExtra("FLOW_TYPE", SelectTagsActivity.FlowType.UPLOADING_MEDIA)

        // preselect the tags of the current submit
        val currentSubmit = currentSubmit
        if (currentSubmit != null) {
            val tags = currentSubmit.tagList
            if (tags != null) {
                ArrayList(tags).apply {
                    tagListActivity.putExtra(
                        "INITIALLY_SELECTED_TAGS",
                        this
                    )
                }
            }
        }

        tagListActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        tagsLauncher.launch(tagListActivity)
    }

    /**
     * Returns one id per company in cameraInfo.companies when that list exists. A missing
     * selectableId becomes "-1". Example: ids "7" and null give ["7", "-1"]. Without a company
     * list, the result is a single element built from the primary company's id.
     */
    fun getCompanyIds(): Array<String> {
        val cameraInfo = GlobalData.getInstance(applicationContext).getCameraInfo()
        val company = cameraInfo?.company
        var ids = arrayOf(company?.id.toString())
        if (cameraInfo != null && cameraInfo.companies != null) {
            val companies = cameraInfo.companies
            ids = Array(companies.size, init = { "" })
            var index = 0
            for (selectable in companies) {
                ids[index] = (selectable.selectableId ?: -1).toString()
                index++
            }
        }
        return ids
    }

    fun getGalleryIds(): Array<String> {
        // The camera info is forced with !!, so calling this with no camera info throws. A null
        // gallery list gives an empty array, and a missing selectableId becomes "-1".
        val cameraInfo = GlobalData.getInstance(applicationContext).getCameraInfo()!!
        val galleryList = cameraInfo.galleries
        val size = galleryList?.size ?: 0
        val ids = Array(size, init = { "" })
        for (index in 0 until size) {
            ids[index] = cameraInfo.galleries[index].selectableId ?: "-1"
        }
        return ids
    }

    /**
     * Joins the channel and gallery names with a middle dot. In right-to-left locales each list is
     * reversed first. Example: channels A, B and C show as "A · B · C", or "C · B · A" in RTL. The
     * channel label is always shown, and the gallery label is hidden when there are no gallery
     * names.
     */
    fun updateSelectionLabels() {
        val companiesList: MutableList<String?> = ArrayList(companies.size)
        for (company in companies) {
            companiesList.add(company.selectableName)
        }
        val galleriesList: MutableList<String?> = ArrayList(galleries.size)
        for (gallery in galleries) {
            galleriesList.add(gallery.selectableName)
        }

        var channelList: List<String?> = companiesList
        var galleryList: List<String?> = galleriesList
        if (LocaleHelper.getInstance().isRtl(this)) {
            channelList = companiesList.reversed()
            galleryList = galleriesList.reversed()
        }

        var channelNames = ""
        var channelsIdx = 0
        for (channelName in channelList) {
            channelNames += channelName
            // A separator goes after every name except the last, so one name gets none and three
            // names get two.
            if (channelsIdx < channelList.size - 1) channelNames += " \u00b7 "
            channelsIdx++
        }

        var galleryNames = ""
        var galleriesIdx = 0
        for (galleryName in galleryList) {
            galleryNames += galleryName
            // The size check does not change the result: with one gallery the index already equals
            // size minus one, so no separator is added.
            if (galleryList.size > 1 && galleriesIdx != galleryList.size - 1) galleryNames += " \u00b7 "
            galleriesIdx++
        }
        binding.channelsText.apply {
            text = channelNames
            visibility = View.VISIBLE
        }
        if (galleryNames.isNotEmpty()) {
            binding.galleriesText.apply {
                text = galleryNames
                visibility = View.VISIBLE
            }
        } else {
            binding.galleriesText.apply {
                text = galleryNames
                visibility = View.GONE
            }
        }
        binding.editDestinationsButton.setOnClickListener(MediaSubmitterClickListener(this, 0))
        // When the first submit carries a talraRenId, the edit-destinations button is hidden even
        // though its listener was just set.
        if (submits.size > 0 && submits[0].talraRenId != null) {
            binding.editDestinationsButton.visibility = View.GONE
        }
    }

    /**
     * Toggles the clear button from the trimmed description text, then dims apply-to-all when
     * there is nothing new to apply. Dimming happens when there is a single submit, when the field
     * is blank and the visible submit has no tags, or when every submit already matches the
     * field's description and the visible submit's tag names.
     */
    fun updateSubmitButton() {
        var allMediaValidated = true
        val descriptionLength = binding.descriptionEditText.text.toString().trim().length
        val garbageVisNew = if (descriptionLength > 0) View.VISIBLE else View.INVISIBLE
        binding.clearDescriptionButton.visibility = garbageVisNew
        // With a single submit there is nothing to copy to, so the button is hidden and no
        // comparison runs.
        if (submits.size == 1) {
            binding.applyToAllButton.visibility = View.GONE
            return
        }
        binding.applyToAllButton.visibility = View.VISIBLE
        // A blank field together with a visible submit without tags means there is nothing to
        // apply. The button stays visible but is dimmed to 0.3.
        if (descriptionLength <= 0) {
            val currentTags = currentSubmit?.tagList
            if (currentTags == null || currentTags.isEmpty()) {
                binding.applyToAllButton.alpha = 0.3f
                return
            }
        }
        // Descriptions are compared after trimming, and a null description counts as an empty one.
        // Example: a field of "Game day " matches a submit holding "Game day".
        val sameDescription = binding.descriptionEditText.text?.toString()?.trim() ?: ""
        for (submit in submits) {
            if (submit.description != null) {
                val submitDescription = submit.description!!.trim()
                if (sameDescription != submitDescription) allMediaValidated = false
            } else {
                if (sameDescription != "") allMediaValidated = false
            }
        }
        // Tag names are sorted on both sides, so order does not matter. Example: the visible
        // submit has [b, a] and another has [a, b], and the two match. A submit without a tag list
        // compares as an empty list.
        val currentSubmitTagList =
            ArrayList<String>()
        if (null != currentSubmit && null != currentSubmit?.tagList) {
            val tags = ArrayList<String>(currentSubmit?.tagList!!.size)
            for (tag in currentSubmit?.tagList!!) {
                tags.add(tag.selectableName ?: "")
            }
            currentSubmitTagList.addAll(tags.sorted())
        }
        for (submit in submits) {
            val tagListItem = ArrayList<String>()
            if (null != submit.tagList) {
                val tagNames = ArrayList<String>()
                for (tag in submit.tagList!!) {
                    tagNames.add(tag.selectableName ?: "")
                }
                tagListItem.addAll(tagNames.sorted())
            }
            if (currentSubmitTagList.size != tagListItem.size) {
                allMediaValidated = false
                break
            } else {
                for (i in currentSubmitTagList.indices) {
                    if (currentSubmitTagList[i] != tagListItem[i]) {
                        allMediaValidated = false
                        break
                    }
                }
            }
        }
        // An alpha of 0.3 means every submit already shares these details. An alpha of 1.0 means
        // applying them would change at least one submit.
        if (allMediaValidated) {
            binding.applyToAllButton.alpha = 0.3f
        } else {
            binding.applyToAllButton.alpha = 1.0f
        }
    }

    /**
     * Re-binds the editor only when some page is fully visible. During a swipe nothing is
     * re-bound, so the fields are not cleared mid-gesture.
     */
    fun refreshCurrentItem() {
        // try to refresh the top item
        var currentItemPosition = -1
        layoutManager?.run {
            currentItemPosition = findFirstCompletelyVisibleItemPosition()
        }
        if (currentItemPosition >= 0) {
            bindSubmit(currentSubmit)
        }
    }

    /**
     * A null submit hides the description area and the apply-to-all button. Otherwise the submit's
     * description and tags are shown. The tags pass through showTagChips, which also writes them
     * back to the currently visible submit.
     */
    fun bindSubmit(mediaSubmit: MediaSubmit?) {
        if (mediaSubmit == null) {
            binding.apply {
                descriptionLayout.visibility = View.INVISIBLE
                applyToAllButton.visibility = View.INVISIBLE
            }
        } else {
            binding.apply {
                descriptionLayout.visibility = View.VISIBLE
                applyToAllButton.visibility = View.VISIBLE
                descriptionEditText.setText(mediaSubmit.description)
                // The chips receive a copy of the tag list. When showTagChips stores it on the
                // visible submit, that submit gets a new list instead of sharing the old one.
                val tags: ArrayList<Selectable> =
                    if (mediaSubmit.tagList == null) ArrayList() else ArrayList(
                        mediaSubmit.tagList
                    )
                showTagChips(tags)
            }
        }
    }

    /**
     * Opens the media picker to add more items to the batch; the picked items come back through
     * result kind 3 and are appended.
     */
    fun triggerSelectMedia() {
        val intent = Intent(this, MediaPickerActivity::class.java)
        intent.putExtra("MEDIA_TYPE", mediaType)
        intent.putExtra("ADDING_ADDITIONAL_MEDIA", true)
        cropLauncher.launch(intent)
    }

    /**
     * Drops the submit at position from the batch with its files; an emptied batch closes the
     * screen.
     */
    fun removeItem(submit: MediaSubmit, position: Int) {
        // The files are deleted before the submit leaves the list, while its paths can still be
        // read. The adapter is then told about that single removed position, and the page
        // indicator and the title are recounted.
        deleteMediaFiles(submit)
        submits.remove(submit)
        binding.listView.adapter?.notifyItemRemoved(position)
        updatePageIndicator()
        updateTitle()
        if (submits.isEmpty()) {
            finish()
        }
    }

    /**
     * Shows the item at position full screen in the asset viewer, trimmed copy first.
     */
    fun popupView(uri: String, isImage: Boolean, position: Int, rotation: Int, fromCameraRoll: Boolean, trimStartMs: Int, trimEndMs: Int) {
        // Only position picks what is shown. The other arguments appear in the debug log and are
        // not used otherwise, and an out-of-range position throws when indexing submits.
        Logger.debug(logTag, "popupView $uri image=$isImage rotation=$rotation cameraRoll=$fromCameraRoll trim=$trimStartMs-$trimEndMs")
        (binding.listView.adapter as MediaSubmitAdapter?)?.openAssetViewer(submits[position], position)
    }

    /**
     * Hides the indicator when there are zero items or one item. Otherwise it sets the indicator's
     * count and selects the fully visible page. Example: with four items and page 2 now snapped in
     * after page 0, currentPage becomes 2 and the indicator moves to it.
     */
    fun updatePageIndicator() {
        val itemCount = binding.listView.adapter?.itemCount ?: 0

        if (itemCount <= 1) {
            binding.indicator.visibility = View.GONE
            return
        }
        binding.indicator.visibility = View.VISIBLE
        binding.indicator.count = itemCount

        val currentItemPosition = layoutManager?.run {
            findFirstCompletelyVisibleItemPosition()
        } ?: RecyclerView.NO_POSITION

        if (currentItemPosition != RecyclerView.NO_POSITION && currentItemPosition != currentPage) {
            currentPage = currentItemPosition
            binding.indicator.setSelected(currentPage)
        }
    }


    /**
     * Zero and one submit both show the plain add_details text. Larger batches put the count into
     * add_details_to, so five submits pass "5" into that string.
     */
    private fun updateTitle() {
        val count: Int = submits.size
        if (count == 0) {
            binding.titleNext.setText(R.string.add_details)
        } else if (count == 1) {
            binding.titleNext.text = getString(R.string.add_details)
        } else {
            val title = getString(R.string.add_details_to, count.toString())
            binding.titleNext.text = title
        }
    }

    /**
     * Runs every time the screen returns to the foreground, including after each launched
     * selection screen closes. Validation and the destination labels are rebuilt from the current
     * submits, companies and galleries.
     */
    override fun onResume() {
        Logger.debug(logTag, "onResume()")
        super.onResume()
        validateMedia()
        updateSelectionLabels()
    }

    override fun onPause() {
        Logger.debug(logTag, "onPause()")
        super.onPause()
    }

    /** Media shared from another app is offered once: leaving ends the share, a submit ends it as UploadService queues it. */
    override fun finish() {
        if (!submitted) {
            LoadingActivity.photoUris = null
            LoadingActivity.videoUris = null
        }
        super.finish()
    }

    /**
     * Left empty, so taps on clickableLayout have no effect beyond the layout accepting the click.
     */
    override fun onClick(v: View) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.debug(logTag, "onRequestPermissionsResult")
        // Only the request code sent from onCreate is handled. Permissions are rechecked instead
        // of read from grantResults, and setupViews runs only when none are still missing.
        if (requestCode == 157) {
            val uncompletedMediaSubmitterPermissions =
                AppHelper.checkStoragePermissions(this, true)
            if (uncompletedMediaSubmitterPermissions.size == 0) {
                setupViews()
            } else {
                AppHelper.showConfirmDialog(
                    this
                )
            }
        }
    }

    /**
     * Clears and rebuilds the chip group with one non-closable chip for each tag that has a name.
     * It then stores the list on the visible submit and refreshes the apply-to-all state. When
     * tags exist, the add-tags hint is hidden. With no tags, the hint returns only if tagging is
     * allowed.
     */
    fun showTagChips(tagChips: ArrayList<Selectable>) {

        // Remove the previously shown tag chips
        binding.chipGroup.removeAllViews()
        if (tagChips.isNotEmpty()) {
            binding.tagIcon.visibility = View.VISIBLE
            binding.addTagsHint.visibility = View.GONE
        } else if (tagAssetAllowed) {
            binding.tagIcon.visibility = View.VISIBLE
            binding.addTagsHint.visibility = View.VISIBLE
        }

        for (tag in tagChips) {
            val tagName = tag.selectableName
            if (tagName != null) {
                // Each chip is inflated from its own layout and pulled out by id. Tags without a
                // name get no chip but stay in the list that is stored.
                val view = LayoutInflater.from(applicationContext).inflate(R.layout.tag_chip, null)
                val inflatedChip = view.findViewById<View>(R.id.tagChip) as Chip
                inflatedChip.isCloseIconVisible = false
                inflatedChip.text = tagName
                inflatedChip.setOnClickListener(MediaSubmitterClickListener(this, 3))
                binding.chipGroup.addView(inflatedChip)
            }
        }
        // The list is written to whichever submit currentSubmit resolves to, which is the fully
        // visible page and not necessarily the submit that was bound. When no page is fully
        // visible, nothing is stored.
        currentSubmit?.tagList = tagChips
        updateSubmitButton()
    }

    /**
     * The result of getCurrentTags, which has only these two outcomes.
     */
    enum class TagAssetState {
        TAG_ASSET_ALLOWED,
        TAG_ASSET_NOT_PERMITTED,
    }

    /**
     * submits is static and exposed as a Java field, so it outlives each activity instance and can
     * be reached by other classes. onCreate clears it at the start of each instance.
     */
    companion object {
        @JvmField
        val submits: ArrayList<MediaSubmit> = ArrayList()

        /**
         * Accepts a tap only when the given position is the last completely visible item. A partly
         * shown neighbour returns false and logs the ignored click. The activity's binding must
         * already be built, and its list must use a CustomLayoutManager, or the cast throws.
         */
        @JvmStatic
        fun isPositionFullyVisible(
            mediaSubmitterActivity: MediaSubmitterActivity,
            position: Int,
        ): Boolean {
            val customLayoutManager = mediaSubmitterActivity.binding.listView.layoutManager as CustomLayoutManager

            // Number of currently attached children
            val visibleItemCount = customLayoutManager.childCount

            // Find the last completely visible child and check whether it is the given position
            val fullyVisible = position == customLayoutManager.findLastCompletelyVisibleItemPosition()
            if (!fullyVisible) {
                Logger.debug(mediaSubmitterActivity.logTag, "Ignoring click, item not completely visible")
            }
            return fullyVisible
        }
    }
}
