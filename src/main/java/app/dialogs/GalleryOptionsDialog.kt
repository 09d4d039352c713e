/*
 * Dialog that explains one gallery access option, chosen by type. onCreate inflates the layout and
 * looks up its six required children in a fixed order. Only when all are found does it build the
 * ContentBinding, set the content view and give the action button an ActionClickListener with tag
 * 5 bound to this dialog. It then fills the texts for type and logs an analytics event carrying
 * state. If a child is missing, the lookups stop there and a NullPointerException names that
 * child's resource.
 */
package app.dialogs

import analytics.AppController
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.layout.ContentBinding
import app.expert.ActionClickListener
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import com.lornera.greenfly.view.FontIcon
import java.util.Collections

/**
 * state may be null; it goes unchanged into each analytics event as the "state" value.
 */
class GalleryOptionsDialog(context: Context, val type: GalleryAccess, val state: String?) : Dialog(context, android.R.style.Theme_Dialog) {

    /**
     * Assigned in onCreate only after every child lookup succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContentBinding
    /**
     * Log tag, the class's simple name.
     */
    val tag: String = GalleryOptionsDialog::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(tag, "Starting GalleryOptionsDialog")
        super.onCreate(savedInstanceState)
        // Inflated with no parent; setContentView attaches it to the dialog's window below.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_gallery_options, null, false)
        // Id of the child being looked up; reported if that child is missing
        var id = R.id.actionButton
        // Each lookup first stores its id in id, so when a lookup returns null, id names exactly
        // that missing view for the error below.
        val button = ViewBindings.findChildViewById<TextView>(view, id)
        if (button != null) {
            id = R.id.dialogIcon
            if (ViewBindings.findChildViewById<RelativeLayout>(view, id) != null) {
                id = R.id.optionIcon
                val icon = ViewBindings.findChildViewById<FontIcon>(view, id)
                if (icon != null) {
                    id = R.id.optionImage
                    val image = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (image != null) {
                        // The inflated root is cast to RelativeLayout; a layout whose root is
                        // another type throws ClassCastException here.
                        val layout = view as RelativeLayout
                        id = R.id.textLabel
                        val message = ViewBindings.findChildViewById<TextView>(view, id)
                        if (message != null) {
                            id = R.id.titleLabel
                            val title = ViewBindings.findChildViewById<TextView>(view, id)
                            if (title != null) {
                                // Built only once the action button, dialog icon container, option
                                // icon, option image, text label and title label were all found.
                                binding = ContentBinding(layout, button, icon, image, message, title, 9)
                                setContentView(layout)
                                // Makes the window background transparent, so the default dialog
                                // background is not drawn behind the layout.
                                window?.setBackgroundDrawableResource(R.color.transparent_window)
                                binding.apply {
                                    (actionButton as TextView).setOnClickListener(ActionClickListener(5, this@GalleryOptionsDialog))

                                    // A type with no branch keeps the texts from the layout and
                                    // logs no event.
                                    when (type) {
                                        // View-only: icon, title, message and button text are set
                                        // and the image is hidden.
                                        GalleryAccess.VIEW_ONLY -> {
                                            (iconView as FontIcon).setText(R.string.icon_view_only)
                                            (titleView as TextView).setText(R.string.gallery_option_view_only_title)
                                            (messageView as TextView).setText(R.string.gallery_option_view_only_message)
                                            (actionButton as TextView).setText(R.string.gallery_option_got_it)
                                            (imageView as ImageView).visibility = View.GONE
                                            AppController.getInstance().trackEvent(
                                                "Expert: Gallery Details - Tap to View View Only Popup Information", Collections.singletonMap("state", state)
                                            )
                                        }
                                        // Allow-uploads: same as view-only but with the upload
                                        // icon and texts; the image is hidden too.
                                        GalleryAccess.ALLOW_UPLOADS -> {
                                            (iconView as FontIcon).setText(R.string.icon_allow_upload)
                                            (titleView as TextView).setText(R.string.gallery_option_allow_upload_title)
                                            (messageView as TextView).setText(R.string.gallery_option_allow_upload_message)
                                            (actionButton as TextView).setText(R.string.gallery_option_got_it)
                                            (imageView as ImageView).visibility = View.GONE
                                            AppController.getInstance().trackEvent(
                                                "Expert: Gallery Details - Tap to View Allow Upload Popup Information", Collections.singletonMap("state", state)
                                            )
                                        }
                                        // Public galleries: the icon is hidden instead of the
                                        // image, so the image stays visible and the icon text is
                                        // left unset.
                                        GalleryAccess.PUBLIC_GALLERIES -> {
                                            (titleView as TextView).setText(R.string.gallery_option_public_title)
                                            (messageView as TextView).setText(R.string.gallery_option_public_message)
                                            (actionButton as TextView).setText(R.string.gallery_option_got_it)
                                            (iconView as FontIcon).visibility = View.GONE
                                            AppController.getInstance().trackEvent(
                                                "Expert: Gallery Details - Tap Public Gallery Popup Information", Collections.singletonMap("state", state)
                                            )
                                        }
                                        else -> {
                                            //Nothing to do
                                        }
                                    }
                                }
                                // Returns here so the exception below is thrown only when a lookup
                                // failed.
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the missing id, used in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
