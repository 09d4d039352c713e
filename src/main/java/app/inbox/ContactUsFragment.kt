package app.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.session.ResponseHandler
import com.lornera.greenfly.R
import core.common.tools.logging.Logger

/**
 * Contact us: a message to the app's support, started with the given text (or empty); when it is
 * sent the text is cleared and a dialog confirms it (ResponseHandler kind 13).
 */
class ContactUsFragment(private val defaultMessage: String?) : Fragment() {
    constructor() : this(null)

    private val logTag = "ContactUsFragment"

    lateinit var editText: EditText
    private lateinit var progress: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_contact_us, container, false)
        editText = root.findViewById(R.id.contactUsMessage)
        progress = root.findViewById(R.id.contactUsProgress)
        if (defaultMessage != null) {
            editText.setText(defaultMessage)
        }
        root.findViewById<View>(R.id.contactUsSend).setOnClickListener { send() }
        return root
    }

    private fun send() {
        val message = editText.text.toString().trim()
        if (message.isEmpty()) {
            editText.error = getString(R.string.contact_us_empty)
            return
        }
        Logger.log(logTag, "Sending a message to support")
        val request = ApiRequest(requireActivity())
        request.putRequestData(message, "message")
        request.callEndpoint(ApiEndpoint.CONTACT_US, progress, ResponseHandler(13, this))
    }
}
