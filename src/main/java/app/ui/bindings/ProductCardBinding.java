package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.GFShimmer;

/**
 * Binding of activity_share_request_detail, the share request detail screen.
 */
public final class ProductCardBinding implements ViewBinding {
    public LinearLayout root;
    public View rowThreeLayout;
    public LinearLayout rootLayout;
    public ProgressBinding itemData;
    public GFShimmer shimmerView;

    public ProductCardBinding() {
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ProductCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProductCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_share_request_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductCardBinding bind(View view) {
        ProductCardBinding binding = new ProductCardBinding();
        binding.root = (LinearLayout) view;
        binding.rowThreeLayout = required(view, R.id.rowThreeLayout);
        binding.rootLayout = required(view, R.id.rootLayout);
        binding.shimmerView = required(view, R.id.shimmerView);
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
