package handlers

import android.view.View
import com.lornera.greenfly.view.activity.GalleryActivity

/**
 * The gallery's refresh banner (kind 0): hides it and loads the gallery again.
 */
class ActionRefresh(private val activity: GalleryActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.binding.refreshBanner.visibility = View.GONE
                activity.reloadMedia()
            }
        }
    }
}
