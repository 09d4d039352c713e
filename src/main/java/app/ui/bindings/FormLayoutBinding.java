package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;

/**
 * Binding of activity_asset_detail, the asset details screen.
 */
public final class FormLayoutBinding implements ViewBinding {
    public LinearLayout root;
    public View extraLayout;
    public TextView extra3Text;
    public TextView extra4Text;
    public View contentLayout;
    public SimpleDraweeView previewImage;
    public TextView footerSubtitleText;
    public View buttonsLayout;
    public TextView button1Text;
    public TextView label1Text;
    public View bottomLayout;
    public TextView description;
    public View actionsLayout;
    public EditText notesField;
    public TextView label2Text;
    public View row1Layout;
    public TextView button2Text;
    public View row3Layout;
    public TextView value1Text;
    public View row2Layout;
    public View section2Layout;
    public View detailsLayout;
    public ProgressBinding itemData;
    public View footerLayout;
    public TextView footerTitleText;
    public View notesLayout;
    public TextView caption2Text;
    public View section1Layout;
    public EditText inputField;
    public View rootLayout;
    public TextView titleText;
    public View headerLayout;
    public TextView subtitleText;
    public View extra2Text;
    public View chipGroup2;
    public TextView extra1Text;
    public View caption1Text;
    public View tagGroup;
    public TextView value2Text;
    public View hintText;

    public FormLayoutBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FormLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_asset_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormLayoutBinding bind(View view) {
        FormLayoutBinding binding = new FormLayoutBinding();
        binding.root = (LinearLayout) view;
        binding.extraLayout = required(view, R.id.extraLayout);
        binding.extra3Text = required(view, R.id.extra3Text);
        binding.extra4Text = required(view, R.id.extra4Text);
        binding.contentLayout = required(view, R.id.contentLayout);
        binding.previewImage = required(view, R.id.previewImage);
        binding.footerSubtitleText = required(view, R.id.footerSubtitleText);
        binding.buttonsLayout = required(view, R.id.buttonsLayout);
        binding.button1Text = required(view, R.id.button1Text);
        binding.label1Text = required(view, R.id.label1Text);
        binding.bottomLayout = required(view, R.id.bottomLayout);
        binding.description = required(view, R.id.description);
        binding.actionsLayout = required(view, R.id.actionsLayout);
        binding.notesField = required(view, R.id.notesField);
        binding.label2Text = required(view, R.id.label2Text);
        binding.row1Layout = required(view, R.id.row1Layout);
        binding.button2Text = required(view, R.id.button2Text);
        binding.row3Layout = required(view, R.id.row3Layout);
        binding.value1Text = required(view, R.id.value1Text);
        binding.row2Layout = required(view, R.id.row2Layout);
        binding.section2Layout = required(view, R.id.section2Layout);
        binding.detailsLayout = required(view, R.id.detailsLayout);
        binding.footerLayout = required(view, R.id.footerLayout);
        binding.footerTitleText = required(view, R.id.footerTitleText);
        binding.notesLayout = required(view, R.id.notesLayout);
        binding.caption2Text = required(view, R.id.caption2Text);
        binding.section1Layout = required(view, R.id.section1Layout);
        binding.inputField = required(view, R.id.inputField);
        binding.rootLayout = required(view, R.id.rootLayout);
        binding.titleText = required(view, R.id.titleText);
        binding.headerLayout = required(view, R.id.headerLayout);
        binding.subtitleText = required(view, R.id.subtitleText);
        binding.extra2Text = required(view, R.id.extra2Text);
        binding.chipGroup2 = required(view, R.id.chipGroup2);
        binding.extra1Text = required(view, R.id.extra1Text);
        binding.caption1Text = required(view, R.id.caption1Text);
        binding.tagGroup = required(view, R.id.tagGroup);
        binding.value2Text = required(view, R.id.value2Text);
        binding.hintText = required(view, R.id.hintText);
        binding.itemData = ProgressBinding.bind(required(view, R.id.itemData));
        return binding;
    }

    private static <T extends View> T required(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return child;
    }
}
