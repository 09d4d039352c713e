package app.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.AiAssistTermsView;
import in.myinnos.awesomeimagepicker.views.CustomToolbar;

/**
 * Binding of fragment_my_activity, which holds the album list of the media picker and the
 * views of one editable profile field; the AI Assist manage screen also keeps its views here.
 */
public final class MyActivityFragmentBinding implements ViewBinding {
    public ViewGroup root;
    public TextView emptyText;
    public TextView headerText;
    public CustomToolbar toolbar;
    public RecyclerView recyclerView;
    public TextView selectionCount;
    public ProgressBar progressBar;
    public RelativeLayout headerLayout;
    public AiAssistTermsView terms;
    public SimpleDraweeView headshot;
    public TabLayout tabs;
    public TextView actionText;
    public ProgressBinding progress;
    public RelativeLayout footer;
    public TextView fieldLabel;
    public View fieldError;
    public View fieldSpinner;
    public TextView fieldValue;
    public View conditionLayout;
    public View nestedConditionLayout;
    public View topLine;

    public MyActivityFragmentBinding() {
    }

    public MyActivityFragmentBinding(RelativeLayout root, RelativeLayout headerLayout, AiAssistTermsView terms, SimpleDraweeView headshot, TabLayout tabs, TextView actionText, ProgressBinding progress, RelativeLayout footer) {
        this.root = (ViewGroup) root;
        this.headerLayout = headerLayout;
        this.terms = terms;
        this.headshot = headshot;
        this.tabs = tabs;
        this.actionText = actionText;
        this.progress = progress;
        this.footer = footer;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static MyActivityFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MyActivityFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MyActivityFragmentBinding bind(View view) {
        MyActivityFragmentBinding binding = new MyActivityFragmentBinding();
        binding.root = (ViewGroup) view;
        binding.emptyText = required(view, R.id.emptyText);
        binding.headerText = required(view, R.id.headerText);
        binding.toolbar = required(view, R.id.toolbar);
        binding.recyclerView = required(view, R.id.recyclerView);
        binding.selectionCount = required(view, R.id.selectionCount);
        binding.progressBar = required(view, R.id.progressBar);
        binding.fieldLabel = required(view, R.id.fieldLabel);
        binding.fieldError = required(view, R.id.fieldError);
        binding.fieldSpinner = required(view, R.id.fieldSpinner);
        binding.fieldValue = required(view, R.id.fieldValue);
        binding.conditionLayout = required(view, R.id.conditionLayout);
        binding.nestedConditionLayout = required(view, R.id.nestedConditionLayout);
        binding.topLine = required(view, R.id.topLine);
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
