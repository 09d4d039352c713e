/*
 * Hosts a video trimmer. onCreate binds the trimmer layout by hand. onResume reads the video uri,
 * position and retrim bounds from the intent and configures the trimmer every time the activity
 * returns to the front. onPause saves the trimmer's current start and end, and the next onResume
 * prefers those saved values over the intent's, so a selection survives leaving and returning. The
 * maximum duration comes from the stored camera info, and without a video uri the activity
 * finishes.
 */
package com.lornera.greenfly.view.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import analytics.AppController
import androidx.viewbinding.ViewBindings
import app.session.GlobalData
import app.ui.handlers.ReskinBaseActivity
import app.work.ActivityBinding
import com.lornera.greenfly.R
import core.common.tools.logging.Logger
import ai.user.status.ObjectAdapter
import com.lornera.greenfly.model.CameraInfo
import life.knowledge4.videotrimmer.K4LVideoTrimmer

class VideoTrimmerActivity : ReskinBaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }

    private val logTag = "VideoTrimmerActivity"
    lateinit var binding: ActivityBinding

    var videoUri: Uri? = null
    private var retrimStart = DEFAULT_INT
    private var retrimEnd = DEFAULT_INT

    var position = DEFAULT_INT
    var isCameraRoll = false
    private var cameraInfo: CameraInfo? = null
    /**
     * -1 means nothing has been saved yet; onPause overwrites both values with the trimmer's
     * positions.
     */
    private var savedStartPosition = -1
    private var savedEndPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log(logTag, "Starting VideoTrimmerActivity")
        super.onCreate(savedInstanceState)
        AppController.getInstance().trackEvent("Expert: Trimmer")
        val view = layoutInflater.inflate(R.layout.activity_video_trimmer, null, false)
        var missingId = R.id.trimmerLayout
        val layout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.trimmerLayout) as RelativeLayout?
        if (layout != null) {
            missingId = R.id.loadingProgress
            // The progress bar is only checked for presence and is not kept in the binding.
            if ((ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingProgress) as ProgressBar?) != null) {
                missingId = R.id.videoTrimmer
                val trimmer = ViewBindings.findChildViewById<K4LVideoTrimmer>(view, R.id.videoTrimmer) as K4LVideoTrimmer?
                if (trimmer != null) {
                    val root = view as RelativeLayout
                    binding = ActivityBinding(root, layout, trimmer)
                    setContentView(root)
                    return
                }
            }
        }
        // Reached when any required view is missing; for example, missingId is loadingProgress
        // when the layout exists but the bar does not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onClick(view: View?) {

    }

    override fun onPause() {
        Logger.log(logTag, "onPause()")
        super.onPause()
        savedStartPosition = binding.videoTrimmer.startPosition
        savedEndPosition = binding.videoTrimmer.endPosition
    }

    override fun onResume() {
        Logger.log(logTag, "onResume()")
        super.onResume()
        cameraInfo = GlobalData.getInstance(this).getCameraInfo()
        if (intent.extras != null) {
            // -1 is the fallback when no POSITION extra is given.
            position = intent.extras!!.getInt("POSITION", -1)
            isCameraRoll = intent.extras!!.getBoolean("IS_CAMERAROLL")
            retrimStart = intent.extras!!.getInt("RETRIM_START", DEFAULT_INT)
            retrimEnd = intent.extras!!.getInt("RETRIM_END", DEFAULT_INT)
            // Saved positions replace the intent's bounds on each resume after a pause, so a saved
            // start of 1500 and end of 4000 win over RETRIM_START and RETRIM_END; only the start
            // is tested because onPause sets both together.
            if (savedStartPosition != -1) {
                retrimStart = savedStartPosition
                retrimEnd = savedEndPosition
            }
            val uri = intent.extras!!.getString("VIDEO_URI")
            if (uri != null) {
                videoUri = Uri.parse(uri)
                // The trimmer gets the uri only when it has a path, but videoUri is set either
                // way, so a uri without a path does not cause the finish below.
                if (videoUri?.path != null) {
                    binding.videoTrimmer.setVideoURI(videoUri!!)
                }
            }
        }
        if (videoUri == null) {
            Logger.log(logTag, "Error no video uri")
            finish()
        } else {
            binding.videoTrimmer.O = retrimStart
            binding.videoTrimmer.P = retrimEnd
            // The limits are applied on every resume, and with no camera info the maximum falls
            // back to 0.
            binding.videoTrimmer.setMinDuration(2)
            binding.videoTrimmer.setMaxDuration(cameraInfo?.duration ?: DEFAULT_INT)
            binding.videoTrimmer.setmOnTrimPickedListener(ObjectAdapter(20, this))
        }
    }
}
