package handlers

import android.view.View
import app.ui.handlers.GalleryActionClickListener
import com.lornera.greenfly.view.activity.GalleryActivity

/**
 * The gallery's refresh banner (kind 0): the same tap as the Refresh that uploads arm
 * (GalleryActionClickListener kind 0), which hides the pill and the banner and loads the gallery
 * again.
 */
class ActionRefresh(activity: GalleryActivity, kind: Int) : View.OnClickListener by GalleryActionClickListener(activity, kind)
