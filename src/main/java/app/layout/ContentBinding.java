package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.GFShimmer;

/**
 * Binding of view_list_screen (a list with shimmer and progress), used by the member lists and the
 * event shortcuts card; also holds the views of the screens and rows that share this class, told
 * apart by kind: opt-out (6), create tag (7), gallery options (9), gallery media section (11),
 * request content (12).
 */
public final class ContentBinding implements ViewBinding {
    public ViewGroup root;
    public LinearLayout contentContainer;
    public TextView actionText;
    public LinearLayout emptyContainer;
    public TextView createRow;
    public RecyclerView recyclerView;
    public RecyclerView list;
    public GFShimmer shimmer;
    public ProgressBinding progressLayout;
    public LinearLayout contentLayout;
    public TextView loadMoreText;
    public TextView bodyText;
    public TextView contactText;
    public TextView noteText;
    public TextView titleText;
    public Object progress;
    public TextView confirmText;
    public TextView cancelText;
    public View btnCancel;
    public View btnCreate;
    public View progressBar;
    public View etTag;
    public View tvCreate;
    public View actionButton;
    public View iconView;
    public View imageView;
    public View messageView;
    public View titleView;
    public View headerText;
    public View headerDivider;
    public Object itemBinding;
    public View monthText;
    public View container;
    public View detail;
    public View icon;
    public View title;
    public TextView contentTitleText;
    public TextView contentUrlText;
    public View anchor;
    public TextView emptyView;

    public ContentBinding() {
    }

    public ContentBinding(ViewGroup root, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
        this.root = root;
        switch (kind) {
            case 6:
                this.bodyText = (TextView) arg1;
                this.contactText = (TextView) arg2;
                this.noteText = (TextView) arg3;
                this.titleText = (TextView) arg4;
                this.progress = arg5;
                this.cancelText = this.contactText;
                this.confirmText = this.noteText;
                this.progressLayout = (ProgressBinding) arg5;
                break;
            case 7:
                this.btnCancel = (View) arg1;
                this.btnCreate = (View) arg2;
                this.progressBar = (View) arg3;
                this.etTag = (View) arg4;
                this.tvCreate = (View) arg5;
                break;
            case 9:
                this.actionButton = (View) arg1;
                this.iconView = (View) arg2;
                this.imageView = (View) arg3;
                this.messageView = (View) arg4;
                this.titleView = (View) arg5;
                break;
            default:
                throw new IllegalArgumentException("Unknown binding kind " + kind);
        }
    }

    public ContentBinding(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
        switch (kind) {
            case 11:
                this.root = (ViewGroup) arg1;
                this.headerText = (View) arg2;
                this.headerDivider = (View) arg3;
                this.itemBinding = arg4;
                this.monthText = (View) arg5;
                break;
            case 12:
                this.container = (View) arg1;
                this.detail = (View) arg2;
                this.icon = (View) arg3;
                this.progress = arg4;
                this.title = (View) arg5;
                break;
            default:
                throw new IllegalArgumentException("Unknown binding kind " + kind);
        }
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static ContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentBinding bind(View view) {
        ContentBinding binding = new ContentBinding();
        binding.root = (ViewGroup) view;
        binding.contentContainer = required(view, R.id.contentContainer);
        binding.actionText = required(view, R.id.actionText);
        binding.emptyContainer = required(view, R.id.emptyContainer);
        binding.createRow = required(view, R.id.createRow);
        binding.recyclerView = required(view, R.id.recyclerView);
        binding.shimmer = required(view, R.id.shimmer);
        binding.contentLayout = required(view, R.id.contentLayout);
        binding.loadMoreText = required(view, R.id.loadMoreText);
        binding.contentTitleText = required(view, R.id.contentTitleText);
        binding.contentUrlText = required(view, R.id.contentUrlText);
        binding.anchor = required(view, R.id.anchor);
        binding.emptyView = required(view, R.id.emptyView);
        binding.contentContainer = required(view, R.id.contentContainer);
        binding.actionText = required(view, R.id.actionText);
        binding.emptyContainer = required(view, R.id.emptyContainer);
        binding.createRow = required(view, R.id.createRow);
        binding.list = binding.recyclerView;
        binding.progressLayout = ProgressBinding.bind(required(view, R.id.progressLayout));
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
