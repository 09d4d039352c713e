/*
 * Safety-tips screen shown before the camera. It keeps the camera intent it was launched with,
 * tracks the view, and routes the got-it button to ClickDispatcher.
 */
package com.lornera.greenfly.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.ui.handlers.ReskinBaseActivity;

import app.trimmer.listeners.ClickDispatcher;

import analytics.AppController;

import com.lornera.greenfly.R;
import core.common.tools.logging.Logger;

public class FTUECameraActivity extends ReskinBaseActivity {
    public Intent cameraIntent;
    public final String logTag = "FTUECameraActivity";

    @Override
    public final void onCreate(Bundle bundle) {
        requestWindowFeature(1);
        super.onCreate(bundle);
        setContentView(R.layout.activity_ftue_camera);
        Logger.log(logTag, "Starting FTUECameraActivity");
        // The intent to continue to is carried as a Parcelable extra; it is null when the launcher
        // sent none.
        this.cameraIntent = (Intent) getIntent().getParcelableExtra("CAMERA_INTENT");
        AppController.getInstance().trackEvent("Expert: View Safety Tips");
        ((Button) findViewById(R.id.ftueCameraGotItButton)).setOnClickListener(new ClickDispatcher(7, this));
    }

    @Override
    public void onClick(View v) {
    }
}
