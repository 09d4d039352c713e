package app.inbox

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.handlers.ActionCallback
import com.lornera.greenfly.R
import com.lornera.greenfly.model.aiassist.AiAssistViewModel
import com.lornera.greenfly.model.graphql.AiUserStatus
import core.common.tools.logging.Logger
import java.io.File

/**
 * The AI Assist selfie step: take a selfie with the camera; once it is kept the process step
 * uploads it (ActionCallback kind 1 adds AiAssistProcessFragment).
 */
class AiAssistCaptureFragment : Fragment() {
    val logTag = "AiAssistCaptureFragment"

    /** Shared with the capture activity, which sets the user's AI Assist status in it. */
    val viewModel: Lazy<AiAssistViewModel> = activityViewModels()

    /** The file the camera writes the selfie to. */
    var photoFile: File? = null

    val aiUserStatus: AiUserStatus?
        get() = viewModel.value.aiUserStatus.value

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionCallback(1, this) as ActivityResultCallback<ActivityResult>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_ai_assist_capture, container, false)
        root.findViewById<View>(R.id.aiCaptureButton).setOnClickListener(FragmentClickListener(this, 0))
        root.findViewById<View>(R.id.aiCaptureLearnMore).setOnClickListener(FragmentClickListener(this, 1))
        return root
    }

    /** Opens the camera to take the selfie. */
    fun launchCamera() {
        val context = requireContext()
        val file = File(context.cacheDir, "ai_assist_selfie_" + System.currentTimeMillis() + ".jpg")
        photoFile = file
        val uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        Logger.log(logTag, "Opening the camera for a selfie")
        cameraLauncher.launch(intent)
    }
}
