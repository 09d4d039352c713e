package app.ui.handlers

import android.content.Intent
import android.view.View
import com.lornera.greenfly.view.activity.GalleryDetailActivity
import com.lornera.greenfly.view.activity.GalleryMembersActivity

/**
 * The buttons of the gallery details screen: kind 0 goes back, any other kind opens the gallery's
 * members to share it.
 */
class GalleryOptionClickListener(private val activity: GalleryDetailActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> {
                val intent = Intent(activity, GalleryMembersActivity::class.java)
                intent.putExtra("companyId", activity.gallery?.company?.id)
                intent.putExtra("galleryId", activity.galleryId)
                activity.startActivity(intent)
            }
        }
    }
}
