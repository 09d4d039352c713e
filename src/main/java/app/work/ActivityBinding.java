package app.work;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * Holds the views of the video trimmer screen, of the event type filter row, and of the two-view
 * groups that share this class: camera media info (kind 12) and request instructions (kind 14).
 */
public final class ActivityBinding implements ViewBinding {
    public ViewGroup root;
    public RelativeLayout layout;
    public K4LVideoTrimmer videoTrimmer;
    public RelativeLayout valueWrapper;
    public View clear;
    public View value;
    public View rotatedInfo;
    public View uprightInfo;
    public View instructions;
    public View tips;

    public ActivityBinding(RelativeLayout root, RelativeLayout layout, K4LVideoTrimmer videoTrimmer) {
        this.root = (ViewGroup) root;
        this.layout = layout;
        this.videoTrimmer = videoTrimmer;
    }

    public ActivityBinding(RelativeLayout valueWrapper, TextView clear, TextView value) {
        this.valueWrapper = valueWrapper;
        this.clear = clear;
        this.value = value;
        this.root = valueWrapper;
    }

    public ActivityBinding(int kind, Object arg1, Object arg2) {
        switch (kind) {
            case 12:
                this.rotatedInfo = (View) arg1;
                this.uprightInfo = (View) arg2;
                break;
            case 14:
                this.instructions = (View) arg1;
                this.tips = (View) arg2;
                break;
            default:
                throw new IllegalArgumentException("Unknown binding kind " + kind);
        }
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
