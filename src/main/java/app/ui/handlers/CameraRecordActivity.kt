/*
 * Runs a full-screen camera screen that takes a photo or records a video, and hands the result to
 * a submitter screen or lets the user pick existing media. onCreate restores the camera id and
 * mode, checks permissions, binds the views and registers surface and rotation listeners. After
 * that, onClick routes every control tap and drives the flags shared with CameraRecorderBase:
 * saving, recording, stopping, switching and orientation. A capture hides the controls and removes
 * the record button's listener, and launchMediaSubmitter later restores both. Picker and submitter
 * results both come back through the single mediaPickerLauncher.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.hardware.Camera
import android.media.AudioManager
import android.media.CamcorderProfile
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import analytics.AppController
import app.navigation.AnimationStartListener
import app.data.parse.AppState
import app.data.parse.ErrorDialogHelper
import app.data.parse.MediaUtils
import app.fade.FadeOutListener
import core.common.tools.logging.Logger
import androidx.core.app.ActivityCompat
import app.session.AppHelper
import app.session.GlobalData
import app.ui.FreeSpaceChecker
import app.ui.handlers.ActionCallback as ActivityResultHandler
import app.util.StringFormatter
import app.media.pipeline.HideRotateCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.lornera.greenfly.R
import com.lornera.greenfly.control.camera.ui.ButtonRecord
import com.lornera.greenfly.control.camera.ui.CameraModeToggle
import com.lornera.greenfly.control.camera.ui.CameraRollPicker
import com.lornera.greenfly.control.camera.ui.CameraToggle
import com.lornera.greenfly.control.camera.ui.CancelToggle
import com.lornera.greenfly.control.camera.ui.FlashToggle
import com.lornera.greenfly.control.camera.ui.GalleryToggle
import com.lornera.greenfly.control.camera.ui.MediaInfo
import com.lornera.greenfly.control.camera.ui.MediaInfoHolder
import com.lornera.greenfly.control.camera.ui.RecordingCountdown
import com.lornera.greenfly.control.camera.ui.RecordingProgressBar
import com.lornera.greenfly.control.camera.ui.RotateRoadblock
import com.lornera.greenfly.control.camera.ui.TextToggle
import com.lornera.greenfly.control.camera.ui.TopBar
import com.lornera.greenfly.model.SimpleCallback
import com.lornera.greenfly.model.enums.CameraMode
import com.lornera.greenfly.model.enums.StorageType
import com.lornera.greenfly.model.graphql.enums.MediaRequested
import com.lornera.greenfly.model.graphql.enums.MediaType
import com.lornera.greenfly.model.graphql.enums.Orientation
import com.lornera.greenfly.model.submitter.MediaSubmit
import com.lornera.greenfly.model.submitter.MediaSubmitterDetails
import com.lornera.greenfly.view.activity.MediaPickerActivity
import com.lornera.greenfly.view.activity.MediaSubmitterActivity
import com.lornera.greenfly.view.custom.FocusSurfaceView
import com.lornera.greenfly.view.custom.FocusView
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Abstract screen that subclasses finish by supplying putMediaExtras. The camera, preview,
 * recording flags and mode fields it uses come from CameraRecorderBase.
 */
abstract class CameraRecordActivity : CameraRecorderBase(), View.OnClickListener {

    /**
     * Fade length in ms for animateVisibility. It stays 0 until onCreate reads
     * config_mediumAnimTime, which happens only when no permission is missing.
     */
    var animationDuration = 0
    var audioFocusListener: NoOpAudioFocusListener? = null
    var audioManager: AudioManager? = null
    /**
     * Camera id to open, where -1 means none. It comes from the PRESELECT_CAMERA_INTENT extra,
     * then GlobalData, then shared preferences. It is reset to -1 once applied on a multi-camera
     * device.
     */
    var presetCameraId: Int = -1
    /**
     * Last camera mode the user chose, restored in onCreate. It is applied only when
     * mediaRequested is ANY.
     */
    var defaultCameraMode: CameraMode? = null

    /**
     * onCreate sets this to VIDEO unless the intent carries MEDIA_REQUESTED. Only ANY shows the
     * mode toggle and the inline camera roll picker.
     */
    var mediaRequested: MediaRequested? = null
    lateinit var topBar: TopBar

    lateinit var cameraRollPicker: CameraRollPicker
    lateinit var cameraToggle: CameraToggle
    lateinit var flashToggle: FlashToggle
    lateinit var textToggle: TextToggle
    lateinit var cancelToggle: CancelToggle
    lateinit var rotateRoadblock: RotateRoadblock
    lateinit var cameraModeToggle: CameraModeToggle
    lateinit var galleryToggle: GalleryToggle
    lateinit var mediaInfoHolder: MediaInfoHolder
    lateinit var recordButton: ButtonRecord
    lateinit var recordingCountdown: RecordingCountdown
    lateinit var fadeView: View
    lateinit var recordingProgressBar: RecordingProgressBar

    @JvmField val TAG = CameraRecordActivity::class.java.simpleName

    /**
     * Recording limit in seconds, 30 unless cameraInfo gives a non-zero duration. It becomes the
     * progress bar max and is assigned to orientation when a recording starts.
     */
    var maxRecordSeconds = 30

    /**
     * Used as the Intent context in launchMediaSubmitter.
     */
    var hostActivity: CameraRecordActivity? = this

    /**
     * Passed unchanged into the submitter intent and the MediaSubmit. It stays null unless a
     * subclass sets it.
     */
    var submitClass: Class<*>? = null
    lateinit var rootLayout: RelativeLayout

    var focusView2: FocusView? = null

    /**
     * Two handlers bound to this activity that differ only by the int they are built with.
     */
    val secondaryTask = RecordingHandler(this, 1)
    val primaryTask = RecordingHandler(this, 0)

    /**
     * Created in onCreate only when permissions are granted, so every use is null-checked. It is
     * disabled when recording starts or stops and in onPause, and enabled again in onResume.
     */
    var orientationListener: RotationListener? = null

    // fades out the hint text on screen
    fun fadeOutHint() {
        // Makes the view visible first, so the fade shows even if the view was hidden. Alpha then
        // animates to 0 over 2000 ms, and the listener is built with 3 and this activity.
        fadeView.visibility = View.VISIBLE
        val animator = fadeView.animate()
            .alpha(0f)
            .setDuration(2000)
        animator.setListener(FadeOutListener(3, this))
    }

    /**
     * Synchronized on the activity, this toggles a view with a fade. The animating flag is set on
     * both paths and nothing in this method clears it, so later calls return at once until
     * something else resets it.
     */
    @Synchronized
    fun animateVisibility(view: View, callback: SimpleCallback) {
        // shows or hides view
        if (animating) { // if any animation is running, we don't do anything
            return
        }

        // show
        if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
            // makes view visible
            animating = true
            // Alpha is zeroed before the view becomes VISIBLE, so the view never appears at full
            // opacity before fading in.
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(animationDuration.toLong())
                .setListener(AnimationStartListener(1, this, callback))

        } else {
            // hides view
            animating = true
            // Only alpha changes here. The view keeps its VISIBLE state unless the listener it is
            // handed changes it.
            view.animate().alpha(0f).setDuration(animationDuration.toLong())
                .setListener(app.ui.handlers.FadeOutListener(this, view, callback))
        }
    }

    /**
     * Shared guard read and set by animateVisibility.
     */
    var animating = false

    /**
     * A field initializer registers the launcher during construction, which meets the rule that
     * registration happens before the activity is started. MediaPickerActivity and
     * MediaSubmitterActivity are both launched with it, so both results reach the same handler.
     */
    val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(26, this) as ActivityResultCallback<ActivityResult>)

    /**
     * Only calls super and logs. No view rebinding or camera restart happens on a configuration
     * change.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug(TAG, "Skipping onConfigurationChanged, handling this manually")
    }

    /**
     * Subclasses add their extras to every outgoing intent: the single-type picker, both camera
     * roll choices and the submitter.
     */
    abstract fun putMediaExtras(mediaIntent: Intent)

    /**
     * One listener serves every control. The branch is chosen by the id of the tapped view.
     */
    override fun onClick(view: View) {
        Logger.debug(TAG, "onClick CameraRecordActivity")
        if (view.id == R.id.flash_button) {
            // set flash torch mode
            if (isTorchSupported()) {
                // The event name is chosen from the torch state before it is flipped: enabled
                // becomes "Disable Flash".
                trackEvent(if (torchEnabled) "Expert: Camera - Disable Flash" else "Expert: Camera - Enable Flash")
                torchEnabled = !torchEnabled
                // The toggle icon update is posted to the UI thread with the new values.
                runOnUiThread(FlashToggleUpdater(this, isTorchSupported(), torchEnabled))
            }
        } else if (view.id == R.id.camera_swap_button) {
            // camera swap
            Logger.debug(TAG, "switched camera, starting preview")
            restartPreview(true)
        } else if (view.id == R.id.text_toggle) {
            val binding = mediaInfoHolder.binding
            // upright rotations use one info view, sideways rotations the other
            val infoView: View = when (rotationIndex) {
                0, 2 -> binding.uprightInfo as MediaInfo
                1, 3 -> binding.rotatedInfo as MediaInfo
                else -> return
            }
            // An INVISIBLE view is left as it is. The icon and event still follow whether the view
            // is GONE.
            if (infoView.visibility == View.VISIBLE) {
                infoView.visibility = View.GONE
            } else if (infoView.visibility == View.GONE) {
                infoView.visibility = View.VISIBLE
            }
            textToggle.setIcon(infoView.visibility == View.GONE)
            AppController.getInstance()
                .trackEvent(if (infoView.visibility == View.GONE) "Expert: Camera - Hide Text" else "Expert: Camera - Show Text")
        } else if (view.id == R.id.cancel) {
            // While the countdown shows, cancel only shows a toast and changes nothing.
            if (recordingCountdown.getVisibility() == View.VISIBLE) {
                Toast.makeText(this, R.string.model_result_locked_waiting, Toast.LENGTH_SHORT)
                    .show()
            } else if (!recording) {
                trackEvent("Expert: Camera - Cancel")
                finish()
            } else {
                trackEvent("Expert: Camera - Cancel")
                // During a recording the activity is not finished. Only orientation is set to 0
                // and stopping is set to true.
                orientation = 0
                stopping = true
            }
        } else if (view.id == R.id.camera_roll_button) {
            // Flips between photo and video. The choice is saved in GlobalData and in preferences
            // under SP_CAMERA_MODE, so the next onCreate restores it through defaultCameraMode.
            if (mode == CameraMode.VIDEO) {
                AppController.getInstance().trackEvent("Expert: Camera - Toggle to Photo Mode")
                mode = CameraMode.PHOTO
                updateModeToggle(CameraMode.PHOTO)
            } else {
                AppController.getInstance().trackEvent("Expert: Camera - Toggle to Video Mode")
                mode = CameraMode.VIDEO
                updateModeToggle(CameraMode.VIDEO)
            }

            // remember the chosen mode
            val gd = GlobalData.getInstance(this)
            gd.cameraMode = mode
            // mode was just set to PHOTO or VIDEO, so the non-null assertion holds.
            Logger.putString(gd.context, "SP_CAMERA_MODE", gd.cameraMode!!.name)
            // The preview restarts for the new mode before the hint fades.
            restartPreview(false)
            fadeOutHint()
        } else if (view.id == R.id.camera_roll_picker) {
            trackEvent("Expert: Camera - Open Camera Roll")

            // go to the camera roll picker
            if (mediaRequested === MediaRequested.ANY) {
                if (cameraRollPicker.getVisibility() == View.VISIBLE) {
                    cameraRollPicker.setVisibility(View.GONE)
                } else {
                    trackEvent("Expert: Choose and Upload")
                    cameraRollPicker.setVisibility(View.VISIBLE)
                }
                // tapping on layout grey area removes it
                cameraRollPicker.setVideoClick(this)
                cameraRollPicker.setImageClick(this)
                cameraRollPicker.setOnClickListener(this)
            } else {
                // Otherwise MediaPickerActivity opens directly for one type. VIDEO requests video,
                // and every other value, including IMAGE, requests images.
                val mediaIntent = Intent(this, MediaPickerActivity::class.java)
                mediaIntent.putExtra(
                    "MEDIA_TYPE",
                    if (mediaRequested === MediaRequested.VIDEO) MediaType.VIDEO else MediaType.IMAGE
                )
                putMediaExtras(mediaIntent)
                mediaPickerLauncher.launch(mediaIntent)
            }
        } else if (view.id == R.id.cancel_icon) {
            trackEvent("Expert: Camera - Cancel")
            finish()
        } else if (view.id == R.id.record_button) {

            // toggle recording
            if (mode == CameraMode.PHOTO) {
                topBar.setVisibility(View.INVISIBLE)
                cameraModeToggle.setVisibility(View.GONE)
                galleryToggle.setVisibility(View.GONE)
                // Color 0 is fully transparent. onCreate and launchMediaSubmitter set
                // Int.MIN_VALUE instead.
                rootLayout.setBackgroundColor(0)
                recordButton.setOnClickListener(null)
                trackEvent("Expert: Camera - Take Photo")
                if (camera != null) {
                    // The output file is created before the capture, and PhotoSaveCallback
                    // receives the JPEG data.
                    previewFile = createOutputFile(true)
                    val params = camera!!.getParameters()
                    var optimalSize: Camera.Size? = null
                    // The target ratio is 9000/16000 = 0.5625, measured as height/width. Sizes
                    // between 0.4625 and 0.6625 qualify, and the one whose height is closest to
                    // 9000 wins. For example, 3840x2160 (difference 6840) beats 1920x1080
                    // (difference 7920), while 4000x3000 (ratio 0.75) is skipped.
                    val targetHeight = 9000
                    val targetRatio: Double = targetHeight.toDouble() / 16000
                    var minDiff: Double = Double.MAX_VALUE
                    val sizes: MutableList<Camera.Size> = camera!!.getParameters().getSupportedPictureSizes()
                    for (size in sizes) {
                        val ratio: Double = size.height.toDouble() / size.width
                        if (abs(ratio - targetRatio) > 0.1) continue
                        if (abs(size.height - targetHeight).toDouble() < minDiff) {
                            optimalSize = size
                            minDiff = abs(size.height - targetHeight).toDouble()
                        }
                    }
                    // no size matches the aspect ratio, ignore the requirement
                    if (optimalSize == null) {
                        minDiff = Double.MAX_VALUE
                        for (size in sizes) {
                            if (abs(size.height - targetHeight).toDouble() < minDiff) {
                                optimalSize = size
                                minDiff = abs(size.height - targetHeight).toDouble()
                            }
                        }
                    }
                    params.setPictureSize(optimalSize!!.width, optimalSize.height)
                    // The JPEG rotation follows getRecorderOrientation. Flash fires only when the
                    // toggle state is ON, and every other state turns it off.
                    params.setRotation(getRecorderOrientation())
                    params.flashMode = if (flashToggle.state === FlashToggle.State.ON) Camera.Parameters.FLASH_MODE_ON else Camera.Parameters.FLASH_MODE_OFF
                    camera!!.setParameters(params)
                    camera!!.takePicture(null, null, PhotoSaveCallback(this))
                }
            } else {

                // Taps during the countdown are ignored.
                if (recordingCountdown.getVisibility() == View.VISIBLE) {
                    // do nothing, already starting
                } else if (saving || recording) {
                    if (!saving) {
                        // stopping recording
                        saving = true
                        switching = true
                        if (orientationListener != null) {
                            orientationListener!!.disable()
                        }
                        orientation = 1
                        recordingProgressBar.setTimeVisible(false)
                        recordingProgressBar.setVisibility(View.GONE)
                    }
                } else {

                    // requires storage of 200MB per file, doubled when also saved to the camera roll
                    val freeSpaceChecker = FreeSpaceChecker.getInstance(this)
                    val info = cameraInfo
                    val saveToCameraRoll = info != null && info.isSaveToCameraRoll
                    val availableSpace = freeSpaceChecker.availableSpace()
                    val maxSpaceNeeded = (if (!saveToCameraRoll) 1 else 2) * 209715200L
                    Logger.debug(
                        "t1",
                        "hasSpaceForRecording: availableSpace=" + availableSpace + ", maxSpaceNeeded=" + maxSpaceNeeded
                                + ", isSaveToCameraRoll=" + saveToCameraRoll
                    )
                    if (availableSpace <= maxSpaceNeeded) {
                        // too little free space
                        val alert = ErrorDialogHelper.create(this, R.string.camera_error_storage)
                        alert.show()
                        return
                    }
                    // otherwise recording from the start
                    saving = true
                    // Profile choice for cameraId: 1080p if available, else 720p, else
                    // QUALITY_HIGH.
                    val requestedQualityProfile = if (CamcorderProfile.hasProfile(
                            cameraId,
                            CamcorderProfile.QUALITY_1080P
                        )
                    ) CamcorderProfile.get(
                        cameraId,
                        CamcorderProfile.QUALITY_1080P
                    ) else if (CamcorderProfile.hasProfile(
                            cameraId,
                            CamcorderProfile.QUALITY_720P
                        )
                    ) CamcorderProfile.get(
                        cameraId,
                        CamcorderProfile.QUALITY_720P
                    ) else CamcorderProfile.get(
                        cameraId,
                        CamcorderProfile.QUALITY_HIGH
                    )
                    val cameraWidth: Int = requestedQualityProfile.videoFrameWidth
                    val cameraHeight: Int = requestedQualityProfile.videoFrameHeight
                    // 640 × 1440 = 921600 pixels. A 1280x720 profile (921600) is not below it and
                    // logs nothing, while 720x480 (345600) sends a diagnostic event. Recording
                    // goes on in both cases.
                    if (cameraWidth * cameraHeight < 640 * 1440) { // 0.9M
                        val args: MutableMap<String, String?> = HashMap<String, String?>()
                        args.put("cameraWidth", "" + cameraWidth)
                        args.put("cameraHeight", "" + cameraHeight)
                        args.put("cameraId", "" + cameraId)
                        // The camera is reported as "front" exactly when zoom is 1.
                        args.put("camera", if (zoom == 1) "front" else "rear")
                        if (camera != null && camera!!.getParameters() != null) {
                            // collect supported sizes
                            val sizes: MutableList<Camera.Size> = camera!!.getParameters().getSupportedVideoSizes()
                            // Each supported video size is added under its own indexed key.
                            for (i in 0 until sizes.size) {
                                val option: Camera.Size = sizes.get(i)
                                args.put(StringFormatter.appendInt(i, "supportedSize "), option.width.toString() + " - " + option.height)
                            }

                            // log them
                            AppController.getInstance()
                                .trackEvent("Expert: Invalid Camera Resolution", args)
                        }
                    }

                    if (orientationListener != null) {
                        orientationListener!!.disable()
                    }

                    // must be recording
                    val button = recordButton.binding
                    (button.icon as ImageView).setBackgroundResource(R.drawable.btn_resume)
                    (button.label as TextView).setVisibility(View.GONE)
                    topBar.setVisibility(View.INVISIBLE)
                    cameraModeToggle.setVisibility(View.GONE)
                    galleryToggle.setVisibility(View.GONE)
                    rootLayout.setBackgroundColor(0)
                    // orientation takes the limit in seconds, and the progress bar restarts at 0.
                    orientation = maxRecordSeconds
                    recordingProgressBar.setProgress(0)

                    // RecordingTask runs on its own thread, so this click handler returns without
                    // waiting for the recorder.
                    val mediaRecoderThread = Thread(RecordingTask(this, 1))
                    mediaRecoderThread.start()
                    AppController.getInstance().trackEvent(
                        "Expert: Camera - Record Start",
                        errorReporter.eventParams
                    )
                }
            }
        } else if (view.id == R.id.video_camera_roll_view) {
            // A tap on the picker's background closes it.
            cameraRollPicker.setVisibility(View.GONE)
        } else if (view.id == R.id.video_choice) {
            val mediaIntent = Intent(this, MediaPickerActivity::class.java)
            mediaIntent.putExtra("MEDIA_TYPE", MediaType.VIDEO)
            // cameraInfo must be non-null here. For a create request the picker is limited to one
            // item.
            if (cameraInfo!!.isCreateRequest) {
                // limit the number of selections
                mediaIntent.putExtra("NUMBER_OF_MEDIA", 1)
            }
            putMediaExtras(mediaIntent)
            mediaPickerLauncher.launch(mediaIntent)
            cameraRollPicker.setVisibility(View.GONE)
        } else if (view.id == R.id.image_choice) {
            val mediaIntent = Intent(this, MediaPickerActivity::class.java)
            mediaIntent.putExtra("MEDIA_TYPE", MediaType.IMAGE)
            if (cameraInfo!!.isCreateRequest) {
                // limit the number of selections
                mediaIntent.putExtra("NUMBER_OF_MEDIA", 1)
            }
            putMediaExtras(mediaIntent)
            mediaPickerLauncher.launch(mediaIntent)
            cameraRollPicker.setVisibility(View.GONE)
        }
    }

    /**
     * Adds questionId when cameraInfo exists, otherwise the event is sent with an empty map.
     */
    fun trackEvent(eventName: String) {
        val args: MutableMap<String, String?> = HashMap<String, String?>()
        if (cameraInfo != null) {
            args.put("questionId", "" + cameraInfo!!.getId())
        }
        AppController.getInstance().trackEvent(eventName, args)
    }

    /**
     * The toggle always shows the mode it would switch to. A null mode is treated as video.
     */
    fun updateModeToggle(cameraMode: CameraMode?) {
        if (cameraMode == CameraMode.PHOTO) {
            recordButton.setCameraMode(CameraMode.PHOTO)
            // show a mode toggle that switches to video
            cameraModeToggle.setState(CameraModeToggle.Mode.VIDEO)
        } else {
            // show a mode toggle that switches to camera
            cameraModeToggle.setState(CameraModeToggle.Mode.CAMERA)
            recordButton.setCameraMode(CameraMode.VIDEO)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "Starting CameraRecordActivity")

        val gd = GlobalData.getInstance(this)
        gd.contactId
        cameraInfo = gd.cameraInfo

        // Transient focus is requested with a listener that does nothing. onDestroy abandons it.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusListener = NoOpAudioFocusListener()
        val audioResult: Int = audioManager!!.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        if (audioResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.debug(TAG, "Gained audio focus (music should be stopped)")
        }
        // The no-title feature and fullscreen flags are set before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        requestWindowFeature(
            Window.FEATURE_NO_TITLE
        )
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // prevent sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spy_camera)


        // check intent
        mediaRequested = MediaRequested.VIDEO
        if (getIntent() != null) {
            presetCameraId = getIntent().getIntExtra(
                "PRESELECT_CAMERA_INTENT", -1
            )
            if (getIntent().hasExtra("MEDIA_REQUESTED")) {
                mediaRequested =
                    getIntent().getSerializableExtra("MEDIA_REQUESTED") as MediaRequested?
                if (mediaRequested === MediaRequested.IMAGE) {
                    mode = CameraMode.PHOTO
                }
            }
        }

        // check camera id
        if (presetCameraId == -1) {
            // if not specified, use GlobalData cameraId
            val gd: GlobalData = GlobalData.getInstance(this)
            var cameraId: Int = gd.cameraId
            if (cameraId == -1) {
                // try to get from SP
                val context: Context? = gd.context
                if (context != null) {
                    val sp: SharedPreferences =
                        context.getSharedPreferences(
                            "SP_NAME_MAIN",
                            Context.MODE_PRIVATE
                        )
                    gd.cameraId = sp.getInt("SP_CAMERA_ID", -1)
                } else gd.cameraId = -1
                Logger.debug("s", "Getting cameraId from SP: " + gd.cameraId)
                cameraId = gd.cameraId
            }
            presetCameraId = cameraId
        }

        // check camera mode
        if (defaultCameraMode == null) {
            // if not specified, use GlobalData camera mode
            val gd: GlobalData = GlobalData.getInstance(this)
            var cameraMode = gd.cameraMode
            if (cameraMode == null) {
                // try to get from SP
                val context: Context? = gd.context
                var cameraModeStr: String? = null
                if (context != null) {
                    val sp: SharedPreferences =
                        context.getSharedPreferences(
                            "SP_NAME_MAIN",
                            Context.MODE_PRIVATE
                        )
                    cameraModeStr = sp.getString("SP_CAMERA_MODE", null)
                }
                if (cameraModeStr != null) {
                    Logger.debug("s", "Getting cameraId from SP: $cameraModeStr")
                    try {
                        cameraMode = CameraMode.valueOf(cameraModeStr)
                        gd.cameraMode = cameraMode
                    } catch (e: Exception) {
                        // an unknown stored mode is ignored
                        cameraMode = null
                    }
                }
            }
            defaultCameraMode = cameraMode
        }

        // check all permissions
        val permissionsNeeded: List<String> = AppHelper.checkAllPermissions(this)
        // Views are bound and listeners attached only when no permission is missing. Otherwise the
        // lateinit view fields stay unset until the restart in handlePermissionResult.
        if (permissionsNeeded.size == 0) {
            // everything has been met
            animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime)

            topBar = findViewById<View>(R.id.top_bar) as TopBar
            rootLayout = findViewById<View>(R.id.spy_camera_root_layout) as RelativeLayout
            cameraToggle = topBar.cameraToggle
            flashToggle = topBar.flashToggle
            textToggle = topBar.textToggle
            cancelToggle = topBar.cancelToggle
            rotateRoadblock = findViewById<View>(R.id.rotate_roadblock) as RotateRoadblock
            cameraModeToggle = findViewById<View>(R.id.camera_roll_button) as CameraModeToggle
            galleryToggle = findViewById<View>(R.id.camera_roll_picker) as GalleryToggle
            cameraRollPicker = findViewById<View>(R.id.video_camera_roll_view) as CameraRollPicker
            mediaInfoHolder = findViewById<View>(R.id.media_info_holder) as MediaInfoHolder
            recordButton = findViewById<View>(R.id.record_button) as ButtonRecord
            recordingCountdown = findViewById<View>(R.id.recording_countdown) as RecordingCountdown
            recordingProgressBar =
                findViewById<View>(R.id.recording_progress_bar) as RecordingProgressBar
            fadeView = findViewById<View>(R.id.fade_view)

            textToggle.setOnClickListener(this)
            cancelToggle.setOnClickListener(this)
            rotateRoadblock.setCancelClick(this)
            cancelToggle.setOnClickListener(this)
            // With at most one camera, the swap button is hidden and cameraId gets the back-facing
            // constant. zoom stays 1 only if some camera reports front facing, otherwise it
            // becomes 0.
            if (Camera.getNumberOfCameras() <= 1) {
                cameraToggle.setVisibility(View.GONE)
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
                zoom = 1

                // search for the front facing camera
                val info = Camera.CameraInfo()
                var frontFound = false
                for (i in 0 until Camera.getNumberOfCameras()) {
                    Camera.getCameraInfo(i, info)
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        frontFound = true
                        break
                    }
                }
                if (!frontFound) {
                    zoom = 0
                }
            } else {
                // use the preset camera id directly
                if (presetCameraId != -1) {
                    Logger.debug(TAG, "Using presetCameraId : $presetCameraId")
                    cameraId = presetCameraId
                    presetCameraId = -1
                }
                cameraToggle.setOnClickListener(this)
            }

            // The restored mode is used only for ANY. The toggle and record button then reflect
            // whichever mode results.
            if (mediaRequested === MediaRequested.ANY && defaultCameraMode != null) {
                mode = defaultCameraMode
            }
            updateModeToggle(mode)
            if (mediaRequested === MediaRequested.ANY) {
                cameraModeToggle.setOnClickListener(this)
                cameraModeToggle.setVisibility(View.VISIBLE)
            } else {
                cameraModeToggle.setOnClickListener(null)
                cameraModeToggle.setVisibility(View.GONE)
            }
            // Portrait requests show the portrait rotation image in the roadblock.
            if (cameraInfo != null && cameraInfo!!.getOrientation() == Orientation.PORTRAIT) {
                rotateRoadblock.findViewById<ImageView>(R.id.rotateImage).setImageResource(
                    R.drawable.portrait_rotate_08
                )
            }
            orientationListener = RotationListener(
                this,
                this
            )
            // The cast allows null, but the next line asserts non-null, so the layout must contain
            // surface_view.
            focusView = findViewById<View>(R.id.surface_view) as FocusSurfaceView?
            focusView2 = findViewById<View>(R.id.focus_view) as FocusView?

            focusView!!.setListener(true)
            // The uploads storage directory is created if it does not exist.
            tempFile = MediaUtils.getStorageDir(this, StorageType.UPLOADS)
            if (!AppHelper.checkFileExists(tempFile)) {
                AppHelper.createDirectory(tempFile)
            }

            recordButton.setOnClickListener(this)
            if (orientationListener != null) {
                orientationListener!!.enable()
            }

            if (cameraInfo != null) {
                // The record button shows the duration from cameraInfo.
                recordButton.setTime(cameraInfo!!.getDuration())
            }

            galleryToggle.visibility = View.VISIBLE
            galleryToggle.setOnClickListener(this)

            // As an ARGB color, Int.MIN_VALUE is 0x80000000, half-transparent black. Capture start
            // replaces it with 0 and launchMediaSubmitter restores it.
            rootLayout.setBackgroundColor(Int.MIN_VALUE)

            fadeOutHint()

            // The surface callback drives the camera preview, and the holder uses push buffers.
            val holder = focusView!!.getHolder()
            holder.addCallback(CameraSurfaceCallback(this))
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            // A duration of 0 keeps the 30-second default. The bitrate override is copied whenever
            // cameraInfo exists.
            cameraInfo?.let {
                if (it.getDuration() != 0) {
                    Logger.debug(TAG, "Using max response length of " + cameraInfo!!.getDuration())
                    maxRecordSeconds = cameraInfo!!.getDuration()
                }
                overrideBitratePerPixel = cameraInfo!!.getBitrate()
                Logger.debug(TAG, "Overridden bitrate: $overrideBitratePerPixel")
            }
            // Both the maximum and the displayed time start at maxRecordSeconds.
            recordingProgressBar.setMax(maxRecordSeconds)
            recordingProgressBar.time = maxRecordSeconds
        } else {
            // ask for them
            ActivityCompat.requestPermissions(
                this,
                permissionsNeeded.toTypedArray(),
                154
            )
        }
    }

    /**
     * Whether permissions were granted or not, the same intent is started again, so onCreate
     * checks them afresh. Still-missing permissions are requested again.
     */
    final override fun handlePermissionResult(requestCode: Int) {
        super.handlePermissionResult(requestCode)

        // regardless of fail or success, restart the activity
        val newInt: Intent = getIntent()
        finish()
        startActivity(newInt)
    }


    /**
     * Gives back audio focus, and restores the layout-stable and layout-fullscreen UI flags before
     * super.onDestroy.
     */
    final override fun onDestroy() {
        if (audioManager != null) {
            val audioResult: Int = audioManager!!.abandonAudioFocus(audioFocusListener)
            if (audioResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Logger.debug(TAG, "Released audio focus (music should be resumed)")
            }
        }

        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        super.onDestroy()
    }

    /**
     * Back is always consumed. It closes an open picker first, otherwise it clicks cancel, and it
     * does nothing while cancel is disabled.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (cameraRollPicker.getVisibility() == View.VISIBLE) {
                    cameraRollPicker.setVisibility(View.GONE)
                } else if (cancelToggle.isEnabled()) {
                    cancelToggle.callOnClick()
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Stops the rotation and focus listeners while paused. onResume turns them back on in the same
     * order.
     */
    final override fun onPause() {
        Logger.debug(TAG, "onPause()")
        super.onPause()
        if (orientationListener != null) {
            orientationListener!!.disable()
        }

        if (focusView != null) {
            focusView!!.setListener(false)
        }
    }

    /**
     * Only calls super.
     */
    final override fun onRestart() {
        super.onRestart()
    }

    final override fun onResume() {
        Logger.debug(TAG, "onResume()")
        super.onResume()
        if (orientationListener != null) {
            orientationListener!!.enable()
        }

        if (focusView != null) {
            focusView!!.setListener(true)
        }
    }

    companion object {

        /**
         * Animates every view to the given absolute rotation in degrees, not by a relative amount.
         * An empty array does nothing.
         */
        @JvmStatic
        fun rotateViews(cameraUI: CameraRecordActivity, rotation: Int, views: Array<View>) {
            for (v in views) {
                v.animate().rotation(rotation.toFloat())
            }
        }

        /**
         * Builds the submitter intent for the file at AppState.videoPath, which is used for both
         * photo and video. It then shows the capture controls again. cameraInfo must be non-null.
         */
        @JvmStatic
        fun launchMediaSubmitter(activity: CameraRecordActivity) {
            // create the media submitter intent
            val mediaIntent = Intent(activity.hostActivity, MediaSubmitterActivity::class.java)
            activity.putMediaExtras(mediaIntent)
            mediaIntent.putExtra("cameraMode", activity.mode)
            mediaIntent.putExtra("cameraId", activity.cameraId)
            var cameraSource = "unknown"
            // cameraId is compared with the facing constants, and any other id gives "unknown".
            when (activity.cameraId) {
                Camera.CameraInfo.CAMERA_FACING_BACK -> cameraSource = "back"
                Camera.CameraInfo.CAMERA_FACING_FRONT -> cameraSource = "front"
            }
            mediaIntent.putExtra("cameraSource", cameraSource)
            mediaIntent.putExtra("perPixelBitrate", "" + activity.lastBitratePerPixel)
            mediaIntent.putExtra("suggestedBitrate", "" + activity.bitrate)
            mediaIntent.putExtra("submitClass", activity.submitClass)
            val mediaSubmit = MediaSubmit()
            mediaSubmit.setMedia(AppState.videoPath)
            mediaSubmit.setSubmitClass(activity.submitClass)
            mediaSubmit.setMediaType(if (activity.mode == CameraMode.PHOTO) MediaType.IMAGE else MediaType.VIDEO)
            mediaSubmit.setCreateRequest(activity.cameraInfo!!.isCreateRequest)
            if (activity.mode == CameraMode.VIDEO) {
                // The duration is read by opening a read descriptor and preparing a MediaPlayer,
                // and the descriptor is closed in finally. A prepare failure releases the player
                // and rethrows to the outer catch, which leaves the duration at 0 and so sets the
                // warning.
                var duration: Long = 0
                // should check media length
                try {
                    val uri: Uri = Uri.fromFile(File(AppState.videoPath))
                    var mp: MediaPlayer? = MediaPlayer()
                    val parcel: ParcelFileDescriptor? = activity.getContentResolver()
                        .openFileDescriptor(
                            uri,
                            "r"
                        )
                    if (parcel != null) {
                        try {
                            mp!!.setDataSource(parcel.getFileDescriptor())
                            mp!!.prepare()
                        } catch (e: Exception) {
                            mp!!.release()
                            throw e
                        } finally {
                            parcel.close()
                        }
                    }

                    // If the duration reads 0, a second player is created from the uri before
                    // reading again.
                    if (mp!!.getDuration() == 0) {
                        mp!!.release()
                        mp = MediaPlayer.create(activity, uri)
                    }
                    val time: Long = mp!!.getDuration().toLong()
                    // Milliseconds are converted by truncation: 4999 ms gives 4 seconds and a
                    // warning, and 5000 ms gives 5 and none.
                    duration = TimeUnit.MILLISECONDS.toSeconds(time)
                    mp!!.release()
                } catch (e: Exception) {
                    Logger.debug(
                        activity.TAG,
                        StringFormatter.appendException(e, StringBuilder("Error getting the video duration, e="))
                    )
                }
                if (duration < 5) {
                    // marks the media as short
                    mediaSubmit.setVideoLengthWarning(true)
                }
            }

            // container to hold media submission(s)
            val mediaSubmitterDetails = MediaSubmitterDetails()
            mediaSubmitterDetails.setMediaSubmits(ArrayList())
            mediaSubmitterDetails.mediaSubmits.add(mediaSubmit)
            mediaSubmitterDetails.setMediaType(if (activity.mode == CameraMode.PHOTO) MediaType.IMAGE else MediaType.VIDEO)
            mediaIntent.putExtra("mediaSubmitterDetails", mediaSubmitterDetails)
            // The submitter result returns through the same handler as picker results.
            activity.mediaPickerLauncher.launch(mediaIntent)

            // show camera UI again
            activity.topBar.setVisibility(View.VISIBLE)
            activity.rootLayout.setBackgroundColor(Int.MIN_VALUE)
            activity.recordButton.setOnClickListener(activity)
            if (activity.mode != CameraMode.PHOTO) {
                activity.recordButton.setCameraMode(CameraMode.VIDEO)
            }
            if (activity.mediaRequested === MediaRequested.ANY) {
                activity.cameraModeToggle.setVisibility(View.VISIBLE)
                activity.cameraModeToggle.setOnClickListener(activity)
            }
            activity.galleryToggle.visibility = View.VISIBLE
        }

        /**
         * While recording, the roadblock hides at once without animation. Otherwise it fades
         * through animateVisibility, which ignores the call if another animation is running.
         */
        @JvmStatic
        fun hideRotateDialog(activity: CameraRecordActivity) {
            if (activity.rotateRoadblock.visibility == View.VISIBLE) {
                if (activity.recording) {
                    Logger.debug(activity.TAG, "instant hide rotate dialog")
                    activity.rotateRoadblock.visibility = View.GONE
                } else {
                    Logger.debug(activity.TAG, "hiding rotate dialog")
                    activity.animateVisibility(activity.rotateRoadblock, HideRotateCallback(20))
                }
            }
        }

        /**
         * Shows the roadblock only when it is GONE, not INVISIBLE. The image is turned 180° when
         * upsideDown. The event is passed as the animation callback.
         */
        @JvmStatic
        fun showRotateDialog(activity: CameraRecordActivity, upsideDown: Boolean) {
            // show the current phone's rotation in the dialog
            if (activity.rotateRoadblock.getVisibility() == View.GONE) {
                Logger.debug(activity.TAG, "showing rotate dialog")
                activity.rotateRoadblock.findViewById<ImageView>(R.id.rotateImage).setRotation(if (upsideDown) 180f else 0f)
                activity.animateVisibility(activity.rotateRoadblock, SimpleCallback { AppController.getInstance().trackEvent("Expert: Camera - Rotate Screen Roadblock") })
            }
        }

    }

}
