package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.lornera.greenfly.R;

/**
 * Binding of activity_edit_gallery_detail: name, description, instructions and the view-only, upload and
 * public switches of a gallery, with its sharing footer. pillView (as the loader fills it) and searchDividerView (as
 * Save reads it) are the one description field; emptyView is the download count in the downloads row.
 */
public final class EditGalleryDetailBinding implements ViewBinding {
    public LinearLayout root;
    public EditText listView;
    public EditText searchDividerView;
    public EditText bottomDividerView;
    public SwitchCompat bannerView;
    public TextView emptyView;
    public SwitchCompat shimmerBottomView;
    public TextView footerView;
    public ProgressBinding refreshContent;
    public View leftLayout;
    public View rightLayout;
    public View clearIcon;
    public TextView titleText;
    public View filterIcon;
    public View shareGroup;
    public TextView subtitleText;
    public View pullRefreshView;
    public View rootLayout;
    public View headerLayout;
    public TextView pillView;
    public SwitchCompat shimmerTopView;
    public View fabView;
    public View backIcon;
    public View searchLayout;
    public TextView searchBarView;

    public EditGalleryDetailBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EditGalleryDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditGalleryDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_edit_gallery_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditGalleryDetailBinding bind(View view) {
        EditGalleryDetailBinding binding = new EditGalleryDetailBinding();
        binding.root = (LinearLayout) view;
        binding.listView = required(view, R.id.listView);
        binding.searchDividerView = required(view, R.id.searchDividerView);
        binding.bottomDividerView = required(view, R.id.bottomDividerView);
        binding.bannerView = required(view, R.id.bannerView);
        binding.emptyView = required(view, R.id.emptyView);
        binding.shimmerBottomView = required(view, R.id.shimmerBottomView);
        binding.footerView = required(view, R.id.footerView);
        binding.leftLayout = required(view, R.id.leftLayout);
        binding.rightLayout = required(view, R.id.rightLayout);
        binding.clearIcon = required(view, R.id.clearIcon);
        binding.titleText = required(view, R.id.titleText);
        binding.filterIcon = required(view, R.id.filterIcon);
        binding.shareGroup = required(view, R.id.shareGroup);
        binding.subtitleText = required(view, R.id.subtitleText);
        binding.pullRefreshView = required(view, R.id.pullRefreshView);
        binding.rootLayout = required(view, R.id.rootLayout);
        binding.headerLayout = required(view, R.id.headerLayout);
        binding.pillView = required(view, R.id.searchDividerView);
        binding.shimmerTopView = required(view, R.id.shimmerTopView);
        binding.fabView = required(view, R.id.fabView);
        binding.backIcon = required(view, R.id.backIcon);
        binding.searchLayout = required(view, R.id.searchLayout);
        binding.searchBarView = required(view, R.id.searchBarView);
        binding.refreshContent = ProgressBinding.bind(required(view, R.id.refreshContent));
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
