/*
 * Custom row that lets the user attach one link to a media request and then preview or manage it.
 * The constructor inflates the layout, binds five child views and routes taps on both the
 * container and the icon to this view's onClick. onClick branches on whether link is set: with no
 * link it shows a text-entry dialog, and with a link the icon opens its URL while the container
 * opens a three-option dialog. setup stores the callback and runs resetContent, which returns the
 * view to its empty state and reports to the callback.
 */
package com.lornera.greenfly.view.custom.request

import app.compose.ComposeMessageBinding
import ai.user.status.HeaderBinding
import analytics.AppController
import app.data.parse.ViewStyler
import app.session.AppHelper
import app.ui.messaging.MultiCallback
import app.share.LinkInputClickListener
import app.ui.handlers.DialogActionListener
import app.ui.handlers.DialogTextWatcher
import app.dialogs.DismissClickListener
import app.dialogs.ShareOptionClickListener
import app.share.ShareOptionsDialogHolder
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.lornera.greenfly.R
import com.lornera.greenfly.domain.graphql.LinkDetail
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.AddContentType

class LinkContent(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0), View.OnClickListener {
  /**
   * The selected link. Null is the empty state, and onClick uses it to choose between entering a
   * link and acting on the current one.
   */
  var link: LinkDetail? = null
  /**
   * Within this class it is only ever set to false, in resetContent.
   */
  var linkValid: Boolean = false
  val viewBinding: ComposeMessageBinding
  /**
   * Optional listener. The only call on it uses a safe call, so an unset callback just skips the
   * notification.
   */
  var callback: MultiCallback? = null

  /**
   * Builds a new request for the grey placeholder drawable on every read instead of caching one
   * instance.
   */
  private val defaultIcon: ImageRequest
    get() = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_video_grey_24).build()

  init {
    val defImage = defaultIcon
    LayoutInflater.from(context).inflate(R.layout.layout_content, this)
    // Each lookup fails fast with a NullPointerException naming the missing ID, so a layout
    // without any of these five views never yields a half-built binding.
    val messageContainer = ViewBindings.findChildViewById<LinearLayout>(this, R.id.messageContainer)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.messageContainer))
    val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
    val icon = ViewBindings.findChildViewById<SimpleDraweeView>(this, R.id.icon)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
    val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.progressBar)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progressBar))
    val subtitle = ViewBindings.findChildViewById<TextView>(this, R.id.subtitle)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.subtitle))
    viewBinding = ComposeMessageBinding(
      messageContainer,
      title,
      icon,
      progressBar,
      subtitle
    )

    // Starts with the placeholder icon. Like every setIcon call, this also hides the progress bar.
    setIcon(defImage)
    viewBinding.messageContainer.setOnClickListener(this)
    viewBinding.icon.setOnClickListener(this)
    ViewStyler.applyStyle(viewBinding.messageContainer, 0x0D000000, Color.WHITE)
  }

  /**
   * Applies a Fresco image request to the icon. Both overloads hide the progress bar, so setting
   * any image also ends the loading indicator.
   */
  fun setIcon(imageRequest: ImageRequest) {
    with(viewBinding) {
      icon.setImageRequest(imageRequest)
      progressBar.visibility = GONE
    }
  }

  /**
   * Variant that takes a prebuilt Drawee controller instead of a request. It hides the progress
   * bar the same way.
   */
  fun setIcon(draweeController: DraweeController) {
    with(viewBinding) {
      icon.setController(draweeController)
      progressBar.visibility = GONE
    }
  }

  /**
   * Returns the view to its empty state: placeholder icon, prompt texts, no link and linkValid
   * false. The callback is then told isValidRequest(true), and both click listeners are reattached
   * to this view, so the next container tap opens the URL dialog.
   */
  fun resetContent() {
    AppController.getInstance().trackEvent("Expert: Request Content - Add Content - Clear")
    setIcon(defaultIcon)
    with(viewBinding) {
      subtitle.text = this@LinkContent.context.getString(R.string.add_a_link)
      title.text = this@LinkContent.context.getString(R.string.urls_supported)
    }
    link = null
    linkValid = false
    callback?.isValidRequest(true)
    with(viewBinding) {
      messageContainer.setOnClickListener(this@LinkContent)
      icon.setOnClickListener(this@LinkContent)
    }
  }

  /**
   * Opens a non-cancelable dialog for typing a URL. Cancel goes to DialogActionListener and OK
   * goes to LinkInputClickListener; both get this view and the dialog layout, and OK also gets the
   * input field.
   */
  fun showUrlDialog() {
    val contentType = AddContentType.LINK
    val location = AddContentLocation.CREATE_MEDIA_REQUEST
    AppController.trackChooseAddContent(contentType, location)
    val layout = R.layout.item_contacts_dialog
    val dialogView = LayoutInflater.from(context).inflate(layout, null)
    val input = dialogView.findViewById<EditText>(R.id.input)
    val builder = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)

    val alertDialog = builder.create()
    alertDialog.setTitle(context.getString(R.string.add_a_link))

    alertDialog.setView(dialogView)
    alertDialog.setButton(
      AlertDialog.BUTTON_NEGATIVE,
      context.getString(R.string.cancel),
      DialogActionListener(9, this, dialogView)
    )
    alertDialog.setButton(
      AlertDialog.BUTTON_POSITIVE,
      context.getString(R.string.ok),
      LinkInputClickListener(this, dialogView, input, 1)
    )

    alertDialog.setCancelable(false)
    alertDialog.show()
    // AlertDialog only returns its buttons once the dialog has been shown, so this disable must
    // come after show(). OK starts disabled.
    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false)
    // The watcher is attached before the prefill below, so text set from an existing link passes
    // through it just like typed text.
    val dialogInputListener = DialogTextWatcher(alertDialog, 2)
    input.addTextChangedListener(dialogInputListener)
    // When a link already has a URL, the field is prefilled with it and focused, and the soft
    // keyboard is forced open.
    if (link?.url != null) {
      input.setText(link?.url, TextView.BufferType.EDITABLE)
      input.requestFocus()
      val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
      input.append("")
    }
  }

  /**
   * With no link, tapping the icon does nothing. Tapping the container opens the URL dialog when
   * empty and the options dialog otherwise.
   */
  override fun onClick(arg0: View) {
    when (arg0.id) {
      R.id.icon -> {
        if (link != null) {
          AppController.getInstance().trackEvent("Expert: Request Content - Add Content - Preview")
          if (link != null) {
            AppHelper.openUrl(context, link?.url)
          }
        }
      }
      R.id.messageContainer -> {
        if (link != null) {
          // One handler is shared by all three options. Each option listener also gets the dialog
          // and its own index: 0, 1 or 2.
          val handler = ShareOptionsDialogHolder(context, HeaderBinding(24, this))

          val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_inbox_list_option_dialog, null, false)
          // Checked for presence only; the result is discarded.
          ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.optionsContainer)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.optionsContainer))
          val delayBackButtonTOutBtn = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.closeWrapper)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.closeWrapper))
          val outsideFrame = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.outsideFrame)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.outsideFrame))
          val previewButtonToutBtn = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.txtMsgOption)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.txtMsgOption))
          val cancelButton = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.voiceMsgOption)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.voiceMsgOption))
          // The cast requires the inflated root to be a RelativeLayout; otherwise it throws
          // ClassCastException.
          val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context).setView(dialogView as RelativeLayout)
            .create()
          // Window features must be requested before the dialog is shown, so this call has to stay
          // ahead of show().
          dialogBuilder.requestWindowFeature(1)
          dialogBuilder.setCancelable(true)
          dialogBuilder.show()
          // The window is read after show(). It is null-checked and, when present, given a
          // transparent background and resized.
          val window = dialogBuilder.window
          if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(-1, -1)
          }
          ViewStyler.applyStyle(previewButtonToutBtn, 0x0D000000, Color.WHITE)
          ViewStyler.applyStyle(cancelButton, 0x0D000000, Color.WHITE)
          ViewStyler.applyStyle(delayBackButtonTOutBtn, 0x0D000000, Color.WHITE)
          // Tapping the frame around the options closes the dialog.
          outsideFrame.setOnClickListener(DismissClickListener(dialogBuilder, 0))
          previewButtonToutBtn.setOnClickListener(ShareOptionClickListener(handler, dialogBuilder, 0))
          cancelButton.setOnClickListener(ShareOptionClickListener(handler, dialogBuilder, 1))
          delayBackButtonTOutBtn.setOnClickListener(ShareOptionClickListener(handler, dialogBuilder, 2))
        } else {
          showUrlDialog()
        }
      }
    }
  }

  /**
   * Entry point for the host: stores the callback, then resets so that the callback receives the
   * initial isValidRequest notification.
   */
  fun setup(callback: MultiCallback) {
    this.callback = callback
    resetContent()
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
