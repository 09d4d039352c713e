package app.progress;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.share.ShareResultListener;

import com.lornera.greenfly.R;
import com.lornera.greenfly.control.GSmoothProgressBar;
import com.lornera.greenfly.view.activity.CreateMediaRequestActivity;

/**
 * Binding of view_progress, the thin progress bar that screens include under their toolbar. The
 * included view is either the progress bar itself or a toolbar that holds one. The camera media
 * info (kind 7) keeps its tutorial text here as well. Kind 15 is the media request's contributor
 * picker listener, kind 16 carries the share request screen for its instruction fields.
 */
public final class ProgressBinding implements ViewBinding, ShareResultListener {
    public View root;
    public GSmoothProgressBar progressBar;
    public GSmoothProgressBar progressView;
    public View title;
    public int kind;
    public Object target;

    public ProgressBinding(View root, GSmoothProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
        this.progressView = progressBar;
    }

    public ProgressBinding(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        if (kind == 7) {
            this.title = (View) target;
            this.root = (View) target;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Kind 15: the contributor picker is started through the media request screen's launcher,
     * whose result fills the contributors view.
     */
    @Override
    public void onResult(Intent data) {
        if (kind == 15) {
            ((CreateMediaRequestActivity) target).getActivityResultLauncher().launch(data);
        }
    }

    @Override
    public void onDismissed2() {
    }

    public static ProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBinding bind(View view) {
        if (view instanceof GSmoothProgressBar) {
            return new ProgressBinding(view, (GSmoothProgressBar) view);
        }
        GSmoothProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.progressBar));
        }
        return new ProgressBinding(view, progressBar);
    }
}
