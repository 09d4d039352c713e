package app.core;

import com.lornera.greenfly.view.custom.FocusSurfaceView;

/**
 * Delayed task of a camera preview; kind 29 takes the tap-to-focus box off the preview again.
 */
public final class FocusResetTask implements Runnable {
    private final int kind;
    private final Object target;

    public FocusResetTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 29: {
                FocusSurfaceView preview = (FocusSurfaceView) target;
                preview.focusView.showFocus = false;
                preview.focusView.invalidate();
                break;
            }
        }
    }
}
