package com.lornera.greenfly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnozo.zoomable.ZoomableDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.custom.AssetImageViewer;
import com.lornera.greenfly.view.custom.AssetVideoViewer;

/**
 * Binding of asset_viewer, a merge layout holding the image and the video page of one asset.
 */
public final class AssetViewerBinding implements ViewBinding {
    public View root;
    public AssetImageViewer imageViewer;
    public AssetVideoViewer videoViewer;
    public VideoView videoView;
    public ZoomableDraweeView target;
    public View image;
    public View video;

    public AssetViewerBinding() {
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static AssetViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, new LinearLayout(inflater.getContext()));
    }

    /** The layout is a merge layout, so it is always inflated into the given parent. */
    public static AssetViewerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.asset_viewer, parent);
        return bind(parent);
    }

    public static AssetViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    public static AssetViewerBinding bind(View view) {
        AssetViewerBinding binding = new AssetViewerBinding();
        binding.root = view;
        binding.imageViewer = required(view, R.id.imageViewer);
        binding.videoViewer = required(view, R.id.videoViewer);
        binding.videoView = required(view, R.id.videoView);
        binding.target = required(view, R.id.target);
        binding.image = required(view, R.id.image);
        binding.video = required(view, R.id.video);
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
