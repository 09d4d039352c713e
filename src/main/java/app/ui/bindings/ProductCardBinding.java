package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.facebook.drawee.view.SimpleDraweeView;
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
    public TextView instructions;
    public View instructionsReadMore;
    public SimpleDraweeView imageTwo;
    public SimpleDraweeView imageOne;
    public TextView titleText;
    public TextView priceText;
    public TextView nameText;
    public View rowTwoLayout;
    public SimpleDraweeView imageThree;
    public View icon2;
    public TextView icon3;
    public TextView countText;
    public View footerLayout;
    public TextView footerText;
    public View rowLayout;
    public TextView label3Text;
    public View detailText;
    public View iconView;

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
        binding.instructions = required(view, R.id.instructions);
        binding.instructionsReadMore = required(view, R.id.instructionsReadMore);
        binding.imageTwo = required(view, R.id.imageTwo);
        binding.imageOne = required(view, R.id.imageOne);
        binding.titleText = required(view, R.id.titleText);
        binding.priceText = required(view, R.id.priceText);
        binding.nameText = required(view, R.id.nameText);
        binding.rowTwoLayout = required(view, R.id.rowTwoLayout);
        binding.imageThree = required(view, R.id.imageThree);
        binding.icon2 = required(view, R.id.icon2);
        binding.icon3 = required(view, R.id.icon3);
        binding.countText = required(view, R.id.countText);
        binding.footerLayout = required(view, R.id.footerLayout);
        binding.footerText = required(view, R.id.footerText);
        binding.rowLayout = required(view, R.id.rowLayout);
        binding.label3Text = required(view, R.id.label3Text);
        binding.detailText = required(view, R.id.detailText);
        binding.iconView = required(view, R.id.iconView);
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
