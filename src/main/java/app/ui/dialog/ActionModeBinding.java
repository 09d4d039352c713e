package app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.progress.ProgressBinding;
import com.google.android.material.chip.ChipGroup;
import com.lornera.greenfly.control.GEditText;
import com.lornera.greenfly.view.custom.GreenflyButton;

/**
 * Holds the views of a labelled value row (profile_field_item), of the tags filter (filter_tags) and of
 * the email login screen (action_mode); each caller builds it from the layout it inflated.
 */
public final class ActionModeBinding implements ViewBinding {
    public ViewGroup root;
    public TextView label;
    public View divider1;
    public View divider2;
    public TextView value;
    public ChipGroup chipGroup;
    public TextView emptyLabel;
    public TextView summaryLabel;
    public TextView titleLabel;
    public GreenflyButton nextButton;
    public GEditText emailInput;
    public ProgressBinding progress;
    public Button forgotButton;

    public ActionModeBinding(LinearLayout root, TextView label, View divider1, View divider2, TextView value) {
        this.root = (ViewGroup) root;
        this.label = label;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.value = value;
    }

    public ActionModeBinding(RelativeLayout root, ChipGroup chipGroup, TextView emptyLabel, TextView summaryLabel, TextView titleLabel) {
        this.root = (ViewGroup) root;
        this.chipGroup = chipGroup;
        this.emptyLabel = emptyLabel;
        this.summaryLabel = summaryLabel;
        this.titleLabel = titleLabel;
    }

    public ActionModeBinding(LinearLayout root, GreenflyButton nextButton, GEditText emailInput, ProgressBinding progress, Button forgotButton) {
        this.root = (ViewGroup) root;
        this.nextButton = nextButton;
        this.emailInput = emailInput;
        this.progress = progress;
        this.forgotButton = forgotButton;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
