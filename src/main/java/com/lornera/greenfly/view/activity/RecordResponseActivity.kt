package com.lornera.greenfly.view.activity

import android.content.Intent
import android.os.Bundle
import app.ui.handlers.CameraRecordActivity
import core.common.tools.logging.Logger

/**
 * The in-app camera for answering a content request (or posting): records a video or takes a
 * photo for the request kept in the camera info, then goes on to the submitter and, once sent, to
 * RecordSubmitActivity.
 */
class RecordResponseActivity : CameraRecordActivity() {
    private val logTag = "RecordResponseActivity"

    override fun putMediaExtras(mediaIntent: Intent) {
        val info = cameraInfo ?: return
        mediaIntent.putExtra("QUESTION_ID", info.id)
        mediaIntent.putExtra("QUESTION_TEXT", info.text)
        mediaIntent.putExtra("SAVE_TO_CAMERA_ROLL", info.isSaveToCameraRoll)
        if (intent.hasExtra("MEDIA_REQUESTED")) {
            mediaIntent.putExtra("MEDIA_REQUESTED", intent.getSerializableExtra("MEDIA_REQUESTED"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(logTag, "Starting RecordResponseActivity")
        submitClass = RecordSubmitActivity::class.java
    }
}
