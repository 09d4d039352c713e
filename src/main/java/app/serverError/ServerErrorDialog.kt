/*
 * Shows a server-error dialog with two tappable texts. Tapping the subtitle logs an event and
 * closes the dialog. Tapping the title logs a different event, opens the contact screen with a
 * default message built from the error message, and then closes the dialog.
 */
package app.serverError

import analytics.AppController
import app.ui.bindings.TitleSubtitleBinding
import core.common.tools.logging.Logger
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.lornera.greenfly.R
import com.lornera.greenfly.view.activity.ContactUsActivity

class ServerErrorDialog(context: Context, private val message: String) : Dialog(context, android.R.style.Theme_Dialog), View.OnClickListener {

    private val tag: String = ServerErrorDialog::class.java.simpleName
    private lateinit var binding: TitleSubtitleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(tag, "Starting ServerErrorActivity")
        super.onCreate(savedInstanceState)

        // The binding is assigned here, before any listener is set, because onClick compares the
        // tapped view's id against these bound views.
        binding = TitleSubtitleBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // The window background is transparent, so only the inflated layout shows instead of the
        // dialog theme's frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.subtitleText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        Logger.log(tag, "onClick ServerErrorActivity")
        // A null view or any other id matches no branch, so the tap does nothing.
        when (view?.id) {
            binding.subtitleText.id -> {
                AppController.getInstance().trackEvent("Expert: 500 Error - OK")

                dismiss()
            }
            binding.titleText.id -> {
                AppController.getInstance().trackEvent("Expert: 500 Error - Contact Brightfield")

                val intent = Intent(context, ContactUsActivity::class.java)
                // The message given to the constructor is formatted into the
                // contact_default_message string and sent as the prefilled text for the contact
                // screen.
                intent.putExtra(
                    "com.lornera.greenfly.view.activity.DEFAULT_MESSAGE",
                    context.getString(R.string.contact_default_message, this.message)
                )
                context.startActivity(intent)
                dismiss()
            }
        }
    }
}
