/*
 * Camera screen for recording a comment, built on CameraRecordActivity. onCreate registers
 * CommentSubmitActivity as the class to submit to. Once all permissions are granted, it also sets
 * a title and tracks the camera event. putMediaExtras copies the video id, question text and flags
 * onto the outgoing intent. Both methods depend on the inherited cameraInfo field.
 */
package com.lornera.greenfly.view.activity;

import app.session.AppHelper;

import android.content.Intent;
import android.os.Bundle;

import app.ui.handlers.CameraRecordActivity;

import com.lornera.greenfly.R;
import java.util.HashMap;

import analytics.AppController;

import core.common.tools.logging.Logger;

public class CommentActivity extends CameraRecordActivity {
    public final String logTag = "CommentActivity";

    @Override
    public final void putMediaExtras(Intent intent) {
        // With no cameraInfo, nothing at all is added to the intent.
        if (this.cameraInfo != null) {
            // A missing VIDEO_ID extra defaults to 0, which is logged but still forwarded.
            long longExtra = getIntent().getLongExtra("VIDEO_ID", 0L);
            if (longExtra == 0) {
                Logger.log(this.logTag, "Error video id was 0 for question " + this.cameraInfo.getId());
            }
            intent.putExtra("VIDEO_ID", longExtra);
            intent.putExtra("QUESTION_TEXT", this.cameraInfo.getText());
            intent.putExtra("IS_COMMENT", true);
            intent.putExtra("SAVE_TO_CAMERA_ROLL", this.cameraInfo.isSaveToCameraRoll());
            if (getIntent().hasExtra("MEDIA_REQUESTED")) {
                intent.putExtra("MEDIA_REQUESTED", getIntent().getSerializableExtra("MEDIA_REQUESTED"));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String tag = this.logTag;
        Logger.log(tag, "Starting " + tag);
        setHostActivity(this);
        setSubmitClass(CommentSubmitActivity.class);
        // The title and tracking run only when checkAllPermissions returns an empty collection.
        if (AppHelper.checkAllPermissions(this).size() == 0) {
            String stringExtra = getIntent().getStringExtra("COMMENT");
            if (stringExtra != null) {
                setActionBarTitle(getString(R.string.comment_title_prefix) + stringExtra);
            }
            if (this.cameraInfo != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("questionId", "" + this.cameraInfo.getId());
                hashMap.put("type", "comment");
                AppController.getInstance().trackEventWithProperties("Expert: Camera", hashMap);
                // The same properties are added to the error reporter's event parameters, so later
                // reports carry the question id and type.
                this.errorReporter.eventParams.putAll(hashMap);
            }
        }
    }
}
