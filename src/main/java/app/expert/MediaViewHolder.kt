/*
 * Gathers the seven views of a media row from either a ProfileBinding or an EventBinding, which
 * expose the same view names, so callers can use one holder type for both layouts. It is marked
 * Serializable.
 */
package app.expert

import androidx.viewbinding.ViewBinding
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.bindings.EventBinding
import app.ui.bindings.ProfileBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.lornera.greenfly.view.FontIcon
import java.io.Serializable

class MediaViewHolder : Serializable {
    lateinit var actionIcon: FontIcon

    lateinit var container: RelativeLayout

    lateinit var primaryText: TextView

    lateinit var rootView: RelativeLayout

    lateinit var secondaryText: TextView

    lateinit var thumbnail: SimpleDraweeView

    lateinit var thumbnailPlaceholder: FontIcon

    /**
     * For a null binding or any other binding type, no field is assigned, and reading one then
     * throws UninitializedPropertyAccessException.
     */
    constructor(binding: ViewBinding?) {
        if (binding is ProfileBinding) {
            rootView = binding.root
            container = binding.rlView
            thumbnail = binding.thumbnail
            thumbnailPlaceholder = binding.thumbnailPlaceholder
            primaryText = binding.primaryText
            secondaryText = binding.secondaryText
            actionIcon = binding.actionIcon
        } else if (binding is EventBinding) {
            rootView = binding.root
            container = binding.rlView
            thumbnail = binding.thumbnail
            thumbnailPlaceholder = binding.thumbnailPlaceholder
            primaryText = binding.primaryText
            secondaryText = binding.secondaryText
            actionIcon = binding.actionIcon
        }
    }
}
