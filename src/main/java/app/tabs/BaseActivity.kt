/*
 * Base for the picker activities: it turns on edge-to-edge drawing with an insets listener,
 * returns the current selection to the caller, and reacts to the storage permission result.
 * saveSelectionAndFinish records the selected keys as previously selected, persists them, and
 * sends the selected items back as a parcelable list under "media". Permission results with code
 * 1000 come from PermissionClickListener, and a grant is handed to subclasses through
 * onPermissionGranted.
 */
package app.tabs

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import gallery.SelectionStore
import insets.InsetsListener
import app.media.BaseMediaItem
import com.lornera.greenfly.R

abstract class BaseActivity : AppCompatActivity() {
    val storagePermissions: Array<String> = arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE")
    var rootView: View? = null

    fun saveSelectionAndFinish() {
        val currentlySelectedMap = SelectionStore.currentlySelectedMap
        // The selected keys are merged into the stored set, and the whole set is then written with
        // commit, which writes synchronously so it is saved before the activity finishes.
        SelectionStore.getPreviouslySelectedIds(this).addAll(currentlySelectedMap.keys)
        getSharedPreferences("SP_NAME_MAIN", 0).edit()
            .putStringSet("SP_PREVIOUSLY_SELECTED_IDS", SelectionStore.previouslySelectedIds)
            .commit()

        val selectedMedia = ArrayList<BaseMediaItem>()
        // Every selected value must be a BaseMediaItem, or the cast throws.
        for (entry in currentlySelectedMap.entries) {
            selectedMedia.add(entry.value)
        }
        val data = Intent()
        data.putParcelableArrayListExtra("media", selectedMedia)
        setResult(Activity.RESULT_OK, data)
        finish()

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val decorView = window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(decorView, InsetsListener(10))
    }

    final override fun onRequestPermissionsResult(requestCode: Int,
                                                  permissions: Array<String>,
                                                  grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked; any value other than -1, the platform's denied value,
        // counts as granted.
        if (requestCode == 1000 && grantResults.isNotEmpty() && grantResults[0] != -1) {
            onPermissionGranted()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                val rootView2 = this.rootView
                if (rootView2 != null) {
                    val snackbar = Snackbar.make(rootView2, this.getString(R.string.permission_camera_denied), -2)
                    snackbar.setAction(this.getString(R.string.permission_action_allow), PermissionClickListener(this, 0))
                    snackbar.show()
                }
            } else {
                val rootView3 = this.rootView
                if (rootView3 != null) {
                    val snackbar = Snackbar.make(rootView3, this.getString(R.string.permission_storage_denied), -2)
                    snackbar.setAction(this.getString(R.string.permission_action_settings), PermissionClickListener(this, 1))
                    snackbar.show()
                }
            }
        }
    }

    open fun onPermissionGranted() {}
}
