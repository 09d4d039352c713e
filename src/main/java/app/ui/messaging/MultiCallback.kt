package app.ui.messaging

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import app.talraren.TalraRenCallback
import com.lornera.greenfly.R
import com.lornera.greenfly.model.asset.Asset
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity
import com.lornera.greenfly.view.activity.CreateShareRequestActivity
import com.lornera.greenfly.view.activity.talraren.EditTalraRenActivity
import com.lornera.greenfly.view.custom.request.Content

/**
 * One holder serving several small app roles; each method casts [delegate] to the type its role
 * needs, so a mismatched delegate throws ClassCastException:
 * - toolbar back-icon binding ([inflate]; delegate = the back ImageView, read by the camera toggles),
 * - shortcut save result ([onResult]; delegate = EditTalraRenActivity),
 * - link content validity ([isValidRequest]; delegate = CreateMediaRequestActivity),
 * - share request host ([getAsset]; delegate = CreateShareRequestActivity),
 * - plain holders read through [delegate] (typeface callback, request options sheet).
 */
class MultiCallback : TalraRenCallback {
    @JvmField
    var delegate: Any? = null

    constructor(p: Any?) {
        delegate = p
    }

    /**
     * Leaves delegate null until set through the field.
     */
    constructor()

    /**
     * The shortcut save finished: a null id means the save failed. Either way the editor closes.
     */
    override fun onResult(shortcutId: String?) {
        val activity = delegate as EditTalraRenActivity
        val message = if (shortcutId == null) R.string.event_shortcut_save_failure else R.string.event_shortcut_save_success
        Toast.makeText(activity, activity.getString(message), Toast.LENGTH_LONG).show()
        activity.finish()
    }

    /**
     * LinkContent reports a change of its link; the request screen revalidates its form.
     */
    fun isValidRequest(refreshMenu: Boolean): Boolean =
        (delegate as CreateMediaRequestActivity).isValidRequest(refreshMenu)

    /**
     * The asset shown in the share request's content view, or null when none was chosen.
     */
    fun getAsset(): Asset? {
        val activity = delegate as CreateShareRequestActivity
        return (activity.binding.content as Content).asset
    }

    companion object {
        /**
         * Inflates the back-icon toolbar into [layout]; the result holds the back ImageView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, layout: LinearLayout): MultiCallback {
            inflater.inflate(R.layout.toolbar_back_icon, layout)

            val backButton = layout.findViewById<ImageView>(R.id.toolbarBackBtn)
            if (backButton == null) {
                val resourceName = layout.resources.getResourceName(R.id.toolbarBackBtn)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return MultiCallback(backButton)
        }
    }
}
