package selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.lornera.greenfly.R;
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView;
import com.lornera.greenfly.view.custom.GFShimmer;

/**
 * Binding of asset_viewer_footer (download, share, info and more buttons); also holds the views of
 * the content request detail screen and of the change password screen, which share this class.
 */
public final class AssetViewerFooterBinding implements ViewBinding {
    public ViewGroup root;
    public View downloadInfoFtue;
    public LinearLayout downloadButton;
    public View downloadingLayout;
    public View downloadLayout;
    public View viewOnlyLayout;
    public LinearLayout shareButton;
    public LinearLayout infoButton;
    public LinearLayout moreButton;
    public RecyclerView responseList;
    public PullToRefreshView refreshView;
    public GFShimmer shimmer;
    public TextView statusText;
    public View statusIcon;
    public View statusLayout;
    public ProgressBar loadingBar;
    public ProgressBinding progressBinding;
    public View backButton;
    public View currentPassword;
    public View visibilityToggle;
    public View progressBar;
    public View passwordView;
    public View submitButton;
    public View setupNotice;
    public View titleText;
    public View recyclerView;
    public View pullToRefresh;
    public View responsesList;
    public RecyclerView launcher;
    public View first;
    public View downloadRow;
    public View cancelRow;

    public AssetViewerFooterBinding() {
    }

    public AssetViewerFooterBinding(ProgressBinding progressBinding) {
        this.progressBinding = progressBinding;
    }

    public AssetViewerFooterBinding(ViewGroup root, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, int kind) {
        this.root = root;
        switch (kind) {
            case 4:
                this.backButton = (View) arg1;
                this.currentPassword = (View) arg2;
                this.visibilityToggle = (View) arg3;
                this.progressBar = (View) arg4;
                this.passwordView = (View) arg5;
                this.submitButton = (View) arg6;
                this.setupNotice = (View) arg7;
                this.titleText = (View) arg8;
                break;
            default:
                throw new IllegalArgumentException("Unknown binding kind " + kind);
        }
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    /** The content request detail screen: its status, responses list and respond button. */
    public static AssetViewerFooterBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_content_request_detail, null, false);
        AssetViewerFooterBinding binding = new AssetViewerFooterBinding(ProgressBinding.bind(root));
        binding.root = (ViewGroup) root;
        binding.shimmer = required(root, R.id.requestShimmer);
        binding.statusLayout = required(root, R.id.requestStatusLayout);
        binding.statusIcon = required(root, R.id.requestStatusIcon);
        binding.statusText = required(root, R.id.requestStatusText);
        binding.progressBar = binding.loadingBar = required(root, R.id.responsesLoading);
        binding.pullToRefresh = binding.refreshView = required(root, R.id.requestRefresh);
        binding.recyclerView = binding.responseList = binding.launcher = required(root, R.id.requestResponses);
        binding.first = required(root, R.id.respondButton);
        return binding;
    }

    public static AssetViewerFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.asset_viewer_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AssetViewerFooterBinding bind(View view) {
        AssetViewerFooterBinding binding = new AssetViewerFooterBinding();
        binding.root = (ViewGroup) view;
        binding.downloadInfoFtue = required(view, R.id.downloadInfoFtue);
        binding.downloadButton = required(view, R.id.downloadButton);
        binding.downloadingLayout = required(view, R.id.downloadingLayout);
        binding.downloadLayout = required(view, R.id.downloadLayout);
        binding.viewOnlyLayout = required(view, R.id.viewOnlyLayout);
        binding.shareButton = required(view, R.id.shareButton);
        binding.infoButton = required(view, R.id.infoButton);
        binding.moreButton = required(view, R.id.moreButton);
        binding.recyclerView = required(view, R.id.recyclerView);
        binding.pullToRefresh = required(view, R.id.pullToRefresh);
        binding.responsesList = required(view, R.id.responsesList);
        binding.launcher = required(view, R.id.launcher);
        binding.first = required(view, R.id.first);
        binding.downloadRow = required(view, R.id.downloadRow);
        binding.cancelRow = required(view, R.id.cancelRow);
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
