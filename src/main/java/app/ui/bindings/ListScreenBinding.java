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
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.FontIcon;
import com.lornera.greenfly.view.custom.RefreshPill;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lornera.greenfly.view.custom.GFShimmer;
import com.lornera.greenfly.view.custom.GreenflyButton;
import com.lornera.greenfly.view.custom.SearchBar;

/**
 * Binding of fragment_library, the gallery library with its filter bar, search and multi-select bar.
 */
public final class ListScreenBinding implements ViewBinding {
    public RelativeLayout root;
    public View noResultsLayout;
    public RecyclerView listView;
    public SwipeRefreshLayout refreshContent;
    public View searchLayout;
    public TextView clearIcon;
    public View bannerView;
    public View rightLayout;
    public View leftLayout;
    public TextView selectionCountText;
    public View footerView;
    public View filterBarLayout;
    public View multiSelectLayout;
    public TextView subtitleText;
    public RefreshPill pillView;
    public View optionsLayout;
    public GFShimmer shimmerBottomView;
    public GFShimmer shimmerTopView;
    public FontIcon filterButton;
    public GFShimmer loadingLibrary;
    public GFShimmer loadingLibraryGrid;
    public View bottomDividerView;
    public RecyclerView pullRefreshView;
    public FloatingActionButton fabView;
    public View refreshPill;
    public View headerLayout;
    public SearchBar searchBarView;
    public RecyclerView recyclerView;

    public ListScreenBinding() {
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View view) {
        ListScreenBinding binding = new ListScreenBinding();
        binding.root = (RelativeLayout) view;
        binding.noResultsLayout = required(view, R.id.noResultsLayout);
        binding.listView = required(view, R.id.listView);
        binding.refreshContent = required(view, R.id.refreshContent);
        binding.searchLayout = required(view, R.id.searchLayout);
        binding.clearIcon = required(view, R.id.clearIcon);
        binding.bannerView = required(view, R.id.bannerView);
        binding.rightLayout = required(view, R.id.rightLayout);
        binding.leftLayout = required(view, R.id.leftLayout);
        binding.selectionCountText = required(view, R.id.selectionCountText);
        binding.footerView = required(view, R.id.footerView);
        binding.filterBarLayout = required(view, R.id.filterBarLayout);
        binding.multiSelectLayout = required(view, R.id.multiSelectLayout);
        binding.subtitleText = required(view, R.id.subtitleText);
        binding.pillView = required(view, R.id.pillView);
        binding.optionsLayout = required(view, R.id.optionsLayout);
        binding.shimmerBottomView = required(view, R.id.shimmerBottomView);
        binding.shimmerTopView = required(view, R.id.shimmerTopView);
        binding.filterButton = required(view, R.id.filterButton);
        binding.bottomDividerView = required(view, R.id.bottomDividerView);
        binding.pullRefreshView = required(view, R.id.pullRefreshView);
        binding.fabView = required(view, R.id.fabView);
        binding.refreshPill = required(view, R.id.refreshPill);
        binding.headerLayout = required(view, R.id.headerLayout);
        binding.searchBarView = required(view, R.id.searchBarView);
        binding.recyclerView = required(view, R.id.recyclerView);
        binding.loadingLibrary = binding.shimmerBottomView;
        binding.loadingLibraryGrid = binding.shimmerTopView;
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
