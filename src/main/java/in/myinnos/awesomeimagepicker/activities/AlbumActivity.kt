/*
 * Sets up an album picker screen. It copies the selection limit and media kind from the launching
 * intent into the shared SelectionStore, clears earlier selections, and builds the header, toolbar
 * and list. It then loads albums once storage access is settled. Below Android 13 it checks the
 * storage write permission and either loads at once or asks for it; from Android 13 on it loads
 * directly. onResume refreshes the selected-count label and the toolbar's selection state from
 * SelectionStore each time the screen comes back.
 */
package `in`.myinnos.awesomeimagepicker.activities

import app.fragments.MyActivityFragmentBinding
import app.tabs.AlbumAdapter
import app.tabs.AlbumLoader
import app.tabs.BaseActivity
import app.media.MediaKind
import app.ui.handlers.ActionCallback
import gallery.SelectionStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.share.ShareOptionsDialogHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import `in`.myinnos.awesomeimagepicker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlbumActivity : BaseActivity() {

    companion object {
        const val STABLE = 0
    }

    lateinit var binding: MyActivityFragmentBinding
    lateinit var pickerLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyActivityFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Hands the layout root to the rootView property inherited from BaseActivity.
        rootView = binding.root

        val intent = this.intent
        if (intent == null) {
            finish()
        }

        // The launcher is registered in onCreate because result launchers must be registered
        // before the activity is started.
        pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActionCallback(0x13, this) as ActivityResultCallback<ActivityResult>
        )

        // The limit defaults to 10 items when no limit extra is passed. The media kind starts at
        // MIXED and is replaced only by a non-null mediaType extra.
        SelectionStore.limit = intent.getIntExtra("limit", 10)
        SelectionStore.mediaKind = MediaKind.MIXED
        if (intent.hasExtra("mediaType")) {
            SelectionStore.mediaKind =
                intent.getSerializableExtra("mediaType") as MediaKind? ?: SelectionStore.mediaKind
        }

        binding.emptyText.visibility = INVISIBLE
        // VIDEOS and IMAGES each get their own label; any other kind, such as MIXED, uses the
        // combined photos-and-videos label.
        val mediaText =
            getString(if (SelectionStore.mediaKind == MediaKind.VIDEOS) R.string.awesome_picker_videos else if (SelectionStore.mediaKind == MediaKind.IMAGES) R.string.awesome_picker_images else R.string.awesome_picker_photos_videos)
        binding.headerText.text = getString(R.string.template_select_media, mediaText)
        binding.toolbar.title = getString(R.string.awesome_picker_title)
        with(binding.recyclerView) {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@AlbumActivity, RecyclerView.VERTICAL, false)
            binding.toolbar.setCallback(ShareOptionsDialogHolder(7, this@AlbumActivity))
        }
        // Selections from an earlier visit are dropped before the adapter is attached, so the list
        // starts with nothing selected.
        SelectionStore.selected.clear()
        binding.recyclerView.adapter = AlbumAdapter(this)

        // Below API 33, loading waits on WRITE_EXTERNAL_STORAGE. Request code 1000 identifies this
        // request when the permission result comes back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                onPermissionGranted()
            } else {
                ActivityCompat.requestPermissions(this, storagePermissions, 1000)
            }
        } else {
            onPermissionGranted()
        }
    }

    override fun onResume() {
        super.onResume()

        val selectionCount = SelectionStore.selected.size
        // For example, a count of 1 uses the singular template and a count of 3 the plural one.
        // Zero hides the label and turns off the toolbar's selection state.
        if (selectionCount == 0) {
            binding.selectionCount.visibility = GONE
            binding.toolbar.setSelectionActive(false)
        } else {
            var template = getString(R.string.template_one_item_selected, selectionCount)
            if (selectionCount > 1) {
                template = getString(R.string.template_multiple_items_selected, selectionCount)
            }
            binding.selectionCount.text = template
            binding.selectionCount.visibility = VISIBLE
            binding.toolbar.setSelectionActive(true)
        }
    }

    override fun onPermissionGranted() {
        // The progress bar shows while the empty text and list stay hidden. The loader runs on the
        // main dispatcher in GlobalScope, so it is not bound to this activity's lifecycle.
        binding.progressBar.visibility = VISIBLE
        binding.emptyText.visibility = GONE
        binding.recyclerView.visibility = GONE
        GlobalScope.launch(Dispatchers.Main) { AlbumLoader(this@AlbumActivity).load() }
    }
}
