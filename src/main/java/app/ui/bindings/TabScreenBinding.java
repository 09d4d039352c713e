package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.FontIcon;
import com.lornera.greenfly.view.custom.GFShimmer;
import com.lornera.greenfly.view.custom.SearchBar;

/**
 * Binding of activity_gallery_base, the gallery screen frame with its search bar, header and pill.
 */
public final class TabScreenBinding implements ViewBinding {
    public RelativeLayout root;
    public SearchBar searchBar;
    public View headerLayout;
    public View pill;
    public FontIcon filterButton;
    public RecyclerView mediaRecycler;
    public View loadingView;
    public View refreshButton;
    public View noContentLayout;
    public RecyclerView recyclerView;
    public ProgressBinding progressLayout;
    public View rootLayout;
    public View loadingIndicator;
    public RecyclerView pageContainer;
    public SwipeRefreshLayout mediaRefresh;
    public ProgressBinding toolbarLayout;
    public View dateTypeControl;
    public View addContentFab;
    public SwipeRefreshLayout monthsRefresh;
    public RecyclerView monthsRecycler;
    public View addContentButton;
    public GFShimmer allAssetsShimmer;
    public GFShimmer daysShimmer;
    public GFShimmer monthsShimmer;
    public View headerBackground;
    public View bulkDeleteButton;
    public View bulkRemoveButton;
    public View bulkMoveButton;
    public View bulkEditButton;
    public View bulkTagButton;
    public View bulkAddToGalleryButton;
    public View bulkDownloadButton;
    public View progressOverlay;
    public View emptyView;
    public View refreshBanner;
    public View bulkActionBar;
    public View contentOverlay;
    public View emptySearchAction;
    public TextView emptyMessage;
    public TextView instructionsText;
    public View instructionsContainer;
    public View instructionsBanner;
    public View mediaContainer;

    public TabScreenBinding() {
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TabScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gallery_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabScreenBinding bind(View view) {
        TabScreenBinding binding = new TabScreenBinding();
        binding.root = (RelativeLayout) view;
        binding.searchBar = required(view, R.id.searchBar);
        binding.headerLayout = required(view, R.id.headerLayout);
        binding.pill = required(view, R.id.pill);
        binding.filterButton = required(view, R.id.filterButton);
        binding.mediaRecycler = required(view, R.id.mediaRecycler);
        binding.loadingView = required(view, R.id.loadingView);
        binding.refreshButton = required(view, R.id.refreshButton);
        binding.noContentLayout = required(view, R.id.noContentLayout);
        binding.recyclerView = required(view, R.id.recyclerView);
        binding.progressLayout = ProgressBinding.bind(required(view, R.id.progressLayout));
        binding.rootLayout = required(view, R.id.rootLayout);
        binding.loadingIndicator = required(view, R.id.loadingIndicator);
        binding.pageContainer = required(view, R.id.pageContainer);
        binding.mediaRefresh = required(view, R.id.mediaRefresh);
        binding.toolbarLayout = ProgressBinding.bind(required(view, R.id.toolbarLayout));
        binding.dateTypeControl = required(view, R.id.dateTypeControl);
        binding.addContentFab = required(view, R.id.addContentFab);
        binding.monthsRefresh = required(view, R.id.monthsRefresh);
        binding.monthsRecycler = required(view, R.id.monthsRecycler);
        binding.addContentButton = required(view, R.id.addContentButton);
        binding.allAssetsShimmer = required(view, R.id.allAssetsShimmer);
        binding.daysShimmer = required(view, R.id.daysShimmer);
        binding.monthsShimmer = required(view, R.id.monthsShimmer);
        binding.headerBackground = required(view, R.id.headerBackground);
        binding.bulkDeleteButton = required(view, R.id.bulkDeleteButton);
        binding.bulkRemoveButton = required(view, R.id.bulkRemoveButton);
        binding.bulkMoveButton = required(view, R.id.bulkMoveButton);
        binding.bulkEditButton = required(view, R.id.bulkEditButton);
        binding.bulkTagButton = required(view, R.id.bulkTagButton);
        binding.bulkAddToGalleryButton = required(view, R.id.bulkAddToGalleryButton);
        binding.bulkDownloadButton = required(view, R.id.bulkDownloadButton);
        binding.progressOverlay = required(view, R.id.progressOverlay);
        binding.emptyView = required(view, R.id.emptyView);
        binding.refreshBanner = required(view, R.id.refreshBanner);
        binding.bulkActionBar = required(view, R.id.bulkActionBar);
        binding.contentOverlay = required(view, R.id.contentOverlay);
        binding.emptySearchAction = required(view, R.id.emptySearchAction);
        binding.emptyMessage = required(view, R.id.emptyMessage);
        binding.instructionsText = required(view, R.id.instructionsText);
        binding.instructionsContainer = required(view, R.id.gallery_viewer_instructions_container);
        binding.instructionsBanner = required(view, R.id.instructionsBanner);
        binding.mediaContainer = required(view, R.id.mediaContainer);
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
