package app.ui.bindings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the three labels of the date filter row.
 */
public final class ThreeLabelBinding implements ViewBinding {
    public View root;
    public TextView firstText;
    public TextView secondText;
    public RelativeLayout container;
    public TextView thirdText;

    public ThreeLabelBinding(TextView firstText, TextView secondText, RelativeLayout container, TextView thirdText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.container = container;
        this.thirdText = thirdText;
        this.root = container;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
