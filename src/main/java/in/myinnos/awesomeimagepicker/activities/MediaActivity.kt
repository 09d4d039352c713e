/*
 * Shows the media of one album as a grid the user can select from. onCreate binds the layout's
 * views by hand. It then finds the album from the albumId intent extra in AlbumRepository.albums,
 * and uses SelectionStore's media kind and limit to choose the toolbar title and whether filter
 * tabs appear. Next it shows a long-press hint once and attaches a MediaAdapter to the recycler.
 * The binding and album properties are lateinit and set in onCreate, so the update helpers work
 * only after onCreate has reached them. The selection label and the grid's column count are
 * rebuilt from SelectionStore and the screen orientation.
 */
package `in`.myinnos.awesomeimagepicker.activities

import androidx.viewbinding.ViewBindings

import app.tabs.BaseActivity
import app.tabs.MediaAdapter
import app.tabs.TabSelectedListener

import ai.user.status.ObjectAdapter

import app.media.FileEntry
import app.media.MediaKind

import store.AlbumRepository
import gallery.SelectionStore

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import `in`.myinnos.awesomeimagepicker.R
import `in`.myinnos.awesomeimagepicker.views.CustomToolbar
import `in`.myinnos.awesomeimagepicker.views.LongPressFtue
import `in`.myinnos.awesomeimagepicker.views.MediaPreview

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.views.VideoPreparedListener

import app.font.util.ActivityMediaBinding

/**
 * An activity whose views are held in a binding object it builds itself, not one produced by an
 * inflate call on the binding class.
 */
class MediaActivity : BaseActivity() {
    /**
     * Log tag, used when no album matches the requested id.
     */
    val TAG = "MediaActivity"
    /**
     * Assigned in onCreate before any other use; calling updateSelectionTitle, updateEmptyState or
     * updateGridLayout before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMediaBinding
    /**
     * Left uninitialized when no album matches, which onCreate detects with isInitialized and then
     * finishes.
     */
    lateinit var album: FileEntry
    /**
     * Starts as MIXED but is replaced by SelectionStore.mediaType in onCreate; it picks the label
     * shown when the album is empty.
     */
    var mediaType: MediaKind = MediaKind.MIXED
    /**
     * Null until the end of onCreate, and stays null if onCreate finishes early because no album
     * was found.
     */
    var adapter: MediaAdapter? = null

    /**
     * Rebuilds the selection label from the shared SelectionStore, so it shows the global count,
     * not one scoped to this album.
     */
    fun updateSelectionTitle() {
        val count = SelectionStore.selectedItems.size
        // With nothing selected, the label is hidden and the toolbar leaves selection mode, and no
        // string is formatted.
        if (count == 0) {
            binding.selectionText.setVisibility(View.GONE)
            binding.toolbar.setSelectionActive(false)
            return
        }
        var string = getString(com.lornera.greenfly.R.string.picker_selected_count_single, count)
        // For a count of 1 the single-form string is used; for 3 the multiple-form string is used
        // with 3 as its argument.
        if (count > 1) {
            string = getString(com.lornera.greenfly.R.string.picker_selected_count_multiple, count)
        }

        binding.selectionText.setText(string)
        binding.selectionText.setVisibility(View.VISIBLE)
        binding.toolbar.setSelectionActive(true)
    }

    /**
     * Sets a new GridLayoutManager on each call; the RecyclerView lays out no items until it has a
     * layout manager, so onCreate calls this last.
     */
    fun updateGridLayout(orientation: Int) {
        val windowManager = applicationContext.getSystemService("window") as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // An orientation value of 1 gives 3 columns; any other value gives 5.
        val spanCount = if (orientation == 1) 3 else 5
        binding.recycler.setHasFixedSize(false)
        binding.recycler.setLayoutManager(GridLayoutManager(this, spanCount))
    }

    /**
     * Switches between the grid and the empty message; onCreate calls it once with the album's
     * item count.
     */
    fun updateEmptyState(count: Int) {
        if (count == 0) {
            binding.emptyText.setVisibility(View.VISIBLE)
            binding.recycler.setVisibility(View.GONE)
            // The empty message names the kind of media being picked, with the generic label for
            // MIXED.
            val label = when (mediaType) {
                MediaKind.VIDEOS -> getString(com.lornera.greenfly.R.string.picker_media_label_videos)
                MediaKind.IMAGES -> getString(com.lornera.greenfly.R.string.picker_media_label_images)
                else -> getString(com.lornera.greenfly.R.string.picker_media_label_any)
            }

            val message = getString(com.lornera.greenfly.R.string.picker_empty_media_format, label)
            binding.emptyText.setText(message)
        } else {
            binding.emptyText.setVisibility(View.GONE)
            binding.recycler.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The menu item with this fixed id acts like Back; for any other item it returns false, so
     * other handling can still run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 16908332) {
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * When a configuration change reaches this activity, it rebuilds the grid for the new
     * orientation without recreating the activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGridLayout(newConfig.orientation)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val inflate = getLayoutInflater().inflate(com.lornera.greenfly.R.layout.activity_picker_media, null, false)

        var missingId = com.lornera.greenfly.R.id.pickerEmptyText
        // Each view lookup throws a NullPointerException naming the missing resource, so a layout
        // without a required view fails at once instead of later.
        val emptyText = ViewBindings.findChildViewById<TextView>(inflate, R.id.empty_text) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${
                inflate.getResources().getResourceName(missingId)
            }"
        )
        missingId = R.id.ftue
        val ftue = ViewBindings.findChildViewById<LongPressFtue>(inflate, R.id.ftue) as LongPressFtue? ?: throw NullPointerException(
            "Missing required view with ID: ${
                inflate.getResources().getResourceName(missingId)
            }"
        )
        missingId = R.id.preview
        val preview = ViewBindings.findChildViewById<MediaPreview>(inflate, R.id.preview) as MediaPreview? ?: throw NullPointerException(
            "Missing required view with ID: ${
                inflate.getResources().getResourceName(missingId)
            }"
        )
        missingId = R.id.recycler
        val recycler = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.recycler) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ${
                inflate.getResources().getResourceName(missingId)
            }"
        )
        missingId = R.id.selection_text
        val selectionText = ViewBindings.findChildViewById<TextView>(inflate, R.id.selection_text) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ${
                inflate.getResources().getResourceName(missingId)
            }"
        )
        missingId = R.id.tab_layout
        val tabLayoutView = ViewBindings.findChildViewById<TabLayout>(inflate, R.id.tab_layout) as TabLayout? ?: throw NullPointerException(
            "Missing required view with ID: ${
                inflate.getResources().getResourceName(missingId)
            }"
        )
        missingId = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<CustomToolbar>(inflate, R.id.toolbar) as CustomToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ${
                inflate.getResources().getResourceName(missingId)
            }"
        )
        val root = inflate as RelativeLayout
        val newBinding = ActivityMediaBinding()
        newBinding.emptyText = emptyText
        newBinding.ftue = ftue
        newBinding.preview = preview
        newBinding.recycler = recycler
        newBinding.selectionText = selectionText
        newBinding.tabLayout = tabLayoutView
        newBinding.toolbar = toolbar
        // The binding must be assigned before the title, tab and update calls below, because they
        // all go through it.
        binding = newBinding

        setContentView(root)

        // read albumId
        val intent = getIntent()
        if (intent == null) {
            finish()
        }

        // A missing extra falls back to 0, which then goes through the same album search.
        val albumId = intent.getLongExtra("albumId", 0L)

        var foundAlbum: FileEntry? = null
        // The first entry whose sizeBytes equals the albumId extra wins; later matches are
        // ignored.
        for (entry in AlbumRepository.albums) {
            if (entry.sizeBytes == albumId) {
                foundAlbum = entry
                break
            }
        }

        if (foundAlbum != null) {
            album = foundAlbum
        }

        // No match leaves album unset, so the activity logs the id and finishes before anything
        // else touches album.
        if (!::album.isInitialized) {
            Log.e(this.TAG, "Error no album found for $albumId")
            finish()
            return
        }

        mediaType = SelectionStore.mediaType
        var str = com.lornera.greenfly.R.string.picker_select_media
        // VIDEOS and IMAGES switch to singular titles when the limit is 1; MIXED keeps the generic
        // string.
        when (mediaType) {
            MediaKind.VIDEOS -> {
                str = com.lornera.greenfly.R.string.picker_select_videos
                if (SelectionStore.limit == 1) {
                    str = com.lornera.greenfly.R.string.picker_select_video
                }
            }
            MediaKind.IMAGES -> {
                str = com.lornera.greenfly.R.string.picker_select_photos
                if (SelectionStore.limit == 1) {
                    str = com.lornera.greenfly.R.string.picker_select_photo
                }
            }

            else -> {
            }
        }

        // Toolbar title
        val title = getString(str, SelectionStore.limit)
        binding.toolbar.setTitle(title)

        val callback = ObjectAdapter(12, this)
        binding.toolbar.setCallback(callback)

        // The three tabs (all, photos, videos) appear only in MIXED mode; for a single kind the
        // tab bar is hidden.
        if (SelectionStore.mediaType == MediaKind.MIXED) {
            val tabLayout = binding.tabLayout
            var item = tabLayout.newTab()
            item.setText(getString(com.lornera.greenfly.R.string.picker_tab_all))
            tabLayout.addTab(item)

            item = tabLayout.newTab()
            item.setText(getString(com.lornera.greenfly.R.string.picker_tab_photos))
            tabLayout.addTab(item)

            item = tabLayout.newTab()
            item.setText(getString(com.lornera.greenfly.R.string.picker_tab_videos))
            tabLayout.addTab(item)

            tabLayout.setTabGravity(0)
            tabLayout.addOnTabSelectedListener(TabSelectedListener(this, 0))
        } else {
            binding.tabLayout.setVisibility(View.GONE)
        }

        // Now setup the UI basics
        updateSelectionTitle()

        // FTUE setup (only shows first time)
        val ftueView = binding.ftue
        val context = ftueView.getContext()
        // The hint shows unless the SP_LONG_PRESS_FTUE_VIEWED flag is already true; if the view
        // has no context, it defaults to showing.
        var shouldShow = true
        if (context != null) {
            val prefs = context.getSharedPreferences("SP_NAME_MAIN", 0)
            if (prefs.getBoolean("SP_LONG_PRESS_FTUE_VIEWED", false)) {
                shouldShow = false
            }
        }

        if (shouldShow) {
            val ftueContext = ftueView.getContext()
            if (ftueContext != null) {
                val prefs2 = ftueContext.getSharedPreferences("SP_NAME_MAIN", 0)
                // The flag is written synchronously with commit before the hint plays, so a later
                // onCreate does not show it again.
                prefs2.edit().putBoolean("SP_LONG_PRESS_FTUE_VIEWED", true).commit()
            }

            // A local broadcast announces that the long-press hint is being shown.
            val intent2 = Intent("BROADCAST_EVENT")
            intent2.putExtra("BROADCAST_EVENT_LONG_PRESS_FTUE", true)
            LocalBroadcastManager.getInstance(ftueView.getContext()).sendBroadcast(intent2)

            val bindings = ftueView.bindings
            bindings.secondary.setClipToOutline(true)

            // Builds an android.resource URI from the package name and the raw resource id so the
            // VideoView can play the bundled clip.
            val uri = Uri.parse("android.resource://" + ftueView.getContext()
                .getPackageName() + "/" + com.lornera.greenfly.R.raw.long_press_ftue)
            val videoView = bindings.tertiary
            videoView.setVideoURI(uri)
            videoView.setOnPreparedListener(VideoPreparedListener(ftueView, 0))
            bindings.primary.setVisibility(View.VISIBLE)
        }

        val currentAlbum = album
        // The adapter is created only after album is known to be set, because it is built from
        // that album.
        adapter = MediaAdapter(this, currentAlbum)
        binding.recycler.setAdapter(adapter)
        updateEmptyState(album.items.size)
        updateGridLayout(getResources().getConfiguration().orientation)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
