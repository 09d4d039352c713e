package app.action

import android.content.Intent
import android.widget.Toast
import app.session.GlobalData
import app.talraren.TalraRenCallback
import com.lornera.greenfly.R
import com.lornera.greenfly.model.CameraInfo
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity

/**
 * What runs once a shortcut is saved. Kind 19 ("Save & Select Uploads" of the shortcut editor):
 * the media picker opens so that existing media is uploaded with the saved shortcut's channels and
 * galleries, and the editor closes; a failed save (null id) only closes the editor.
 */
class DeferredAction(@JvmField val kind: Int, @JvmField val target: Any?) : TalraRenCallback {

    override fun onResult(shortcutId: String?) {
        val activity = target as EditTalraRenActivity
        if (shortcutId == null) {
            Toast.makeText(activity, activity.getString(R.string.event_shortcut_save_failure), Toast.LENGTH_LONG).show()
        } else {
            val info = CameraInfo()
            info.talraRenId = shortcutId
            // A shortcut's uploads are posts to its channels and galleries.
            info.isPost = true
            info.companies = ArrayList(activity.selectedCompanies)
            info.galleries = ArrayList(activity.selectedGalleries)
            info.tags = ArrayList(activity.selectedTags)
            GlobalData.getInstance(activity).setCameraInfo(info)
            activity.startActivity(Intent(activity, MediaPickerActivity::class.java).putExtra("MEDIA_TYPE", MediaType.ANY))
        }
        activity.finish()
    }
}
