package app.share

import android.content.Context
import android.content.Intent
import android.view.View
import app.inbox.MyActivityFragment
import app.ui.handlers.ReskinBaseActivity
import com.lornera.greenfly.model.enums.SourceType
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.RecordResponseActivity

/**
 * Holder behind several small option dialogs. Built with a context and a binding, it carries the
 * view whose option was picked (binding). Built with a kind and a target, it is the click listener
 * of that dialog's button; kind 23: the "clear" button of the activity type filter, which drops
 * the filter and reloads the activity list. Kind 16 is a screen's media source listener: the
 * camera or the media picker opens on the ReskinBaseActivity target.
 */
open class ShareOptionsDialogHolder : View.OnClickListener {
    @JvmField var kind: Int = -1
    @JvmField var target: Any? = null
    @JvmField var context: Context? = null
    @JvmField var binding: Any? = null

    constructor()

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context, binding: Any?) {
        this.context = context
        this.binding = binding
    }

    fun onSourceSelected(type: SourceType) {
        val activity = target as ReskinBaseActivity
        if (type == SourceType.CAMERA) {
            activity.startMediaCapture(activity, Intent(activity, RecordResponseActivity::class.java), MediaRequested.ANY)
            return
        }
        val intent = Intent(activity, MediaPickerActivity::class.java)
        intent.putExtra(
            "MEDIA_TYPE",
            when (type) {
                SourceType.PHOTOS -> MediaType.IMAGE
                SourceType.VIDEOS -> MediaType.VIDEO
                else -> MediaType.ANY
            }
        )
        activity.startActivity(intent)
    }

    override fun onClick(view: View) {
        when (kind) {
            23 -> {
                val fragment = target as MyActivityFragment
                fragment.eventTypeFilter = null
                fragment.filter?.dismiss()
                fragment.refresh()
            }
        }
    }
}
