package app.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lornera.greenfly.R

/**
 * The AI Assist upload step: the selfie is sent as the user's headshot, with a retry when the
 * upload fails; on success the done step (AiAssistUploadedFragment) is shown.
 */
class AiAssistProcessFragment : Fragment() {
    val logTag = "AiAssistProcessFragment"

    /** The views the upload handlers read. */
    class Views(val loadingLayout: View, val retryButton: View)

    lateinit var binding: Views

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_ai_assist_process, container, false)
        binding = Views(root.findViewById(R.id.aiProcessLoading), root.findViewById(R.id.aiProcessRetry))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val upload = AiAssistClickListener(this, 3)
        binding.retryButton.setOnClickListener(upload)
        upload.onClick(binding.retryButton)
    }
}
