package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lornera.greenfly.R;

/**
 * Binding of asset_video, the video page of the asset viewer.
 */
public final class AssetVideoBinding implements ViewBinding {
    public FrameLayout root;
    public VideoView videoView;
    public ProgressBar progressBar;
    public View overlay;
    public FrameLayout controls;

    public AssetVideoBinding() {
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static AssetVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AssetVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.asset_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AssetVideoBinding bind(View view) {
        AssetVideoBinding binding = new AssetVideoBinding();
        binding.root = (FrameLayout) view;
        binding.videoView = required(view, R.id.videoView);
        binding.progressBar = required(view, R.id.progressBar);
        binding.overlay = required(view, R.id.overlay);
        binding.controls = required(view, R.id.controls);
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
