package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galnozo.zoomable.ZoomableDraweeView;
import com.lornera.greenfly.R;

/**
 * Binding of asset_image, the zoomable image page of the asset viewer.
 */
public final class AssetImageBinding implements ViewBinding {
    public FrameLayout root;
    public ZoomableDraweeView target;
    public SimpleDraweeView zoomableImage;
    public View zoomable;

    public AssetImageBinding() {
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static AssetImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AssetImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.asset_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AssetImageBinding bind(View view) {
        AssetImageBinding binding = new AssetImageBinding();
        binding.root = (FrameLayout) view;
        binding.target = required(view, R.id.target);
        binding.zoomableImage = required(view, R.id.zoomableImage);
        binding.zoomable = required(view, R.id.zoomable);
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
