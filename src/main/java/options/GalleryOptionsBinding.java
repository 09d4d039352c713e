package options;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the three switches of the library gallery options filter.
 */
public final class GalleryOptionsBinding implements ViewBinding {
    public View root;
    public View viewOnlySwitch;
    public View allowUploadSwitch;
    public View publicSwitch;

    public GalleryOptionsBinding(SwitchCompat viewOnlySwitch, SwitchCompat allowUploadSwitch, SwitchCompat publicSwitch) {
        this.viewOnlySwitch = viewOnlySwitch;
        this.allowUploadSwitch = allowUploadSwitch;
        this.publicSwitch = publicSwitch;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
