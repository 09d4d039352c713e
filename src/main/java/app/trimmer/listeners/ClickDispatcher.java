/*
 * Handles a view click according to the mode chosen at construction. Only mode 7 acts, and other
 * modes do nothing. In mode 7 the target must be an FTUECameraActivity.
 */
package app.trimmer.listeners;

import android.content.Context;
import android.view.View;

import com.lornera.greenfly.view.activity.FTUECameraActivity;

/**
 * Dispatches click events to one of several targets, chosen by mode.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 7: {
                FTUECameraActivity activity = ((FTUECameraActivity) target);
                // With no camera intent the click is ignored and the preference below stays
                // unwritten, so the flag is stored only when the activity moves on.
                if (activity.cameraIntent != null) {
                    activity.getSharedPreferences("SP_NAME_MAIN", Context.MODE_PRIVATE)
                            .edit().putBoolean("FTUE_CAMERA_SHARED_PREF", true).apply();
                    if (activity.cameraIntent != null) {
                        activity.startActivity(activity.cameraIntent);
                        activity.finish();
                    }
                }
                break;
            }
        }
    }
}
