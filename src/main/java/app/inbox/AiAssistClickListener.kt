package app.inbox

import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.callback.ApiEndpoint
import app.callback.ApiRequest
import app.session.ResponseHandler
import com.lornera.elementlib.domain.RequestBean
import com.lornera.greenfly.model.aiassist.AiAssistViewModel

/**
 * Clicks on the AI Assist selfie screens. kind 3: (re)sends the captured selfie as the user's
 * headshot, a multipart upload with the photo part; ResponseHandler(12) shows the done step or the
 * retry.
 */
class AiAssistClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                val fragment = target as AiAssistProcessFragment
                val viewModel = ViewModelProvider(fragment.requireActivity())[AiAssistViewModel::class.java]
                val photo = viewModel.photoFile.value ?: return
                val request = ApiRequest(fragment.requireContext())
                val bean = request.extras as RequestBean
                bean.requestFileUri = Uri.fromFile(photo)
                bean.httpType = 5
                request.callEndpoint(ApiEndpoint.AIASSIST_HEADSHOT, null, ResponseHandler(12, fragment))
            }
        }
    }
}
