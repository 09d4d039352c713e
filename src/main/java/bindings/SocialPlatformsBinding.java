package bindings;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the platform rows and switches of the share request platform picker (social_platforms).
 * progress, content, contributors and scheduleDeadline are the same four switches under the names the
 * share request screen reads them by.
 */
public final class SocialPlatformsBinding implements ViewBinding {
    public View root;
    public View button_fb;
    public View fb;
    public View button_ig;
    public View ig;
    public View button_tk;
    public View divider_tk;
    public View tk;
    public View button_tw;
    public View tw;
    public View progress;
    public View content;
    public View contributors;
    public View scheduleDeadline;

    public SocialPlatformsBinding(RelativeLayout button_fb, SwitchCompat fb, RelativeLayout button_ig, SwitchCompat ig, RelativeLayout button_tk, View divider_tk, SwitchCompat tk, RelativeLayout button_tw, SwitchCompat tw) {
        this.button_fb = button_fb;
        this.fb = fb;
        this.button_ig = button_ig;
        this.ig = ig;
        this.button_tk = button_tk;
        this.divider_tk = divider_tk;
        this.tk = tk;
        this.button_tw = button_tw;
        this.tw = tw;
        this.root = (View) button_fb.getParent();
        this.progress = fb;
        this.content = ig;
        this.contributors = tk;
        this.scheduleDeadline = tw;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
