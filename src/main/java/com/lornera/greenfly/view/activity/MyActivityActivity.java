/*
 * Hosts MyActivityFragment in the single content container. The IS_EVENT_CAPTURE extra chooses the
 * toolbar title and is passed on to the fragment. Both the toolbar's up button and the hardware
 * back key record the same analytics event, with the mode as its location, before leaving.
 */
package com.lornera.greenfly.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.lornera.greenfly.R;

import app.ui.handlers.ReskinBaseActivity;
import app.inbox.MyActivityFragment;
import core.common.tools.logging.Logger;
import analytics.AppController;

import java.util.HashMap;

/*
 - hosts the fragment that displays your activity
*/

public class MyActivityActivity extends ReskinBaseActivity {

    public final String logTag = MyActivityActivity.class.getSimpleName();
    public boolean eventCaptureMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String logTag = this.logTag; Logger.log(logTag, "Starting MyActivityActivity");

        Intent intent = getIntent();
        eventCaptureMode = intent.getBooleanExtra("IS_EVENT_CAPTURE", false);

        setContentView(R.layout.activity_generic_single_container);

        setToolbarTitle(getString(eventCaptureMode ? R.string.event_activity_header : R.string.my_activity_header));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is always told to show an up arrow.
        boolean homeAsUp = true;

        MyActivityFragment fragment = new MyActivityFragment();
        Bundle args = new Bundle();
        args.putBoolean("homeAsUp", homeAsUp);
        args.putBoolean("IS_EVENT_CAPTURE", eventCaptureMode);
        fragment.setArguments(args);
        ft.replace(R.id.flContent, fragment);
        // The commit is skipped if the activity is already finishing. commitAllowingStateLoss
        // avoids the exception a plain commit throws after state has been saved.
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns true for every item, so no menu item reaches the superclass handling.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("location", eventCaptureMode ? "eventCaptureMode" : "activity");
            // Mixpanel
            AppController.getInstance().trackEvent("Expert: Activity - Upload - Tap Back", map);
            onBackPressed();
        }
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly and returns true, so the default back handling does not run. The
        // toolbar path goes through onBackPressed instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("location", eventCaptureMode ? "eventCaptureMode" : "activity");
            // Mixpanel
            AppController.getInstance().trackEvent("Expert: Activity - Upload - Tap Back", map);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
