package app.ui.handlers;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.lornera.greenfly.control.camera.ui.FlashToggle;

/**
 * Implements the toggle state change to ON and OFF states
 * - if enabled is false => DISABLED state
 * <p>
 * Setting the enable flag to false dims the toggle and removes its click and touch listeners
 */
public final class FlashToggleUpdater implements Runnable {
    public final CameraRecordActivity owner;
    public final boolean enabled;
    public final boolean on;

    public FlashToggleUpdater(CameraRecordActivity owner, boolean enabled, boolean on) {
        this.owner = owner;
        this.enabled = enabled;
        this.on = on;
    }

    @Override
    public final void run() {
        CameraRecordActivity owner = this.owner;

        // Enabled sets ON or OFF from the on flag and reattaches the activity as the click
        // listener.
        if (this.enabled) { // set state accordingly
            if (this.on) {
                owner.flashToggle.setState(FlashToggle.State.ON);
            } else {
                owner.flashToggle.setState(FlashToggle.State.OFF);
            }
            owner.flashToggle.setOnClickListener(owner);
        } else {
            // setting dark translucent filter on the background
            FlashToggle f = owner.flashToggle;
            ((ImageView) f.getBinding().delegate).getBackground().setColorFilter(new PorterDuffColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP));
            // Nothing here clears the filter, so turning the toggle back on restores its listener
            // but not its brightness.
            f.setOnClickListener(null);
            f.setOnTouchListener(null);
        }
    }
}
