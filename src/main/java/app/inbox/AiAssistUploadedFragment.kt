package app.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.expert.ActionClickListener
import com.lornera.greenfly.R

/**
 * The AI Assist done step: the headshot is uploaded; Done returns RESULT_OK to the screen that
 * started the capture.
 */
class AiAssistUploadedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_ai_assist_uploaded, container, false)
        root.findViewById<View>(R.id.aiUploadedDone).setOnClickListener(ActionClickListener(23, this))
        return root
    }
}
