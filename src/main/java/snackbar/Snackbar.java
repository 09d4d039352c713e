/*
 * Builds and queues a bottom snackbar. make climbs from a given view to a host container, inflates
 * a content layout chosen by theme attributes, and sets the message and raw duration. setAction
 * shows or hides the action button. updateDuration adjusts the timeout for accessibility, then
 * updates or replaces the manager's current or next record while holding the manager's lock.
 */
package snackbar;

import binding.RequestListBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import app.ui.handlers.ShortcutClickListener;
import com.lornera.greenfly.R;

public final class Snackbar extends BaseTransientBottomBar {
    /**
     * Taken from the parent's context and read only by updateDuration to adjust timeouts.
     */
    public final AccessibilityManager accessibilityManager;
    /**
     * True while the action button is shown; it changes the accessibility timeout in
     * updateDuration.
     */
    public boolean hasAction;

    public Snackbar(Context context, ViewGroup viewGroup, SnackbarContentLayout view, SnackbarContentLayout contentViewCallback) {
        super(context, viewGroup, view, contentViewCallback);
        this.accessibilityManager = (AccessibilityManager)
                viewGroup.getContext().getSystemService("accessibility");
    }

    public static Snackbar make(View view, String message, int duration) {
        ViewGroup parentView = null;

        // 1. Find the parent view
        while (view != null) {
            // A CoordinatorLayout ends the climb at once, and so does the window content frame.
            // Any other FrameLayout overwrites parentView and the climb goes on, so the outermost
            // such frame is used when neither is found.
            if (view instanceof CoordinatorLayout) {
                parentView = (ViewGroup) view;
                break;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentView = (ViewGroup) view;
                    break;
                } else {
                    parentView = (ViewGroup) view;
                }
            }
            // The climb stops when the parent is not a View, such as at the view root.
            View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
            view = parent;
        }

        // Reached only when no CoordinatorLayout or FrameLayout lies on the path upward.
        if (parentView == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // 2. Inflate the Snackbar layout
        Context context = parentView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        TypedArray a = context.obtainStyledAttributes(STYLE_ATTRS);
        // Indexes 0 and 1 follow STYLE_ATTRS order, button style then text view style, despite the
        // variable names. A value of -1 means the theme lacks that attribute.
        int backgroundTintResId = a.getResourceId(0, -1);
        int backgroundResId = a.getResourceId(1, -1);
        // The TypedArray must be recycled once read; both ids are already held in ints.
        a.recycle();

        // If either attribute is missing, the design layout is used; otherwise the mtrl layout. It
        // is inflated against the parent for its layout params but not attached.
        SnackbarContentLayout content =
                (SnackbarContentLayout) inflater.inflate(backgroundTintResId == -1 || backgroundResId == -1
                                ? R.layout.design_layout_snackbar_include
                                : R.layout.mtrl_layout_snackbar_include,
                        parentView, false);

        // 3. Create the Snackbar object.
        Snackbar snackbar = new Snackbar(context, parentView, content, content);

        // 4. Set the message and duration.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.view.getChildAt(0);
        // The content layout is taken as the first child of the base view; setAction relies on the
        // same lookup.
        contentLayout.getMessageView().setText(message);

        // The duration is stored unchanged; updateDuration reads it and leaves -2 as it is.
        snackbar.duration = duration;

        return snackbar;
    }

    public final void setAction(CharSequence text, View.OnClickListener listener) {
        Button button = ((SnackbarContentLayout) this.view.getChildAt(0)).getActionView();
        // Null or empty text hides the button (8 is View.GONE) and clears its listener; otherwise
        // the button becomes visible (0 is View.VISIBLE).
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(8);
            button.setOnClickListener(null);
            this.hasAction = false;
        } else {
            this.hasAction = true;
            button.setVisibility(0);
            button.setText(text);
            // The caller's listener is wrapped together with this snackbar rather than set on the
            // button directly.
            button.setOnClickListener(new ShortcutClickListener(1, this, listener));
        }
    }

    // Resolves the effective duration and hands this snackbar over to the manager.
    public final void updateDuration() {
        RequestListBinding manager = RequestListBinding.getInstance();
        int j = this.duration;
        // A duration of -2 is kept exactly and skips all accessibility adjustment.
        if (j == -2) {
            j = -2;
        } else if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and later the system may lengthen the timeout. Icon and text flags (1|2)
            // are always passed, and the controls flag (4) only with an action, so the flags are 7
            // with an action and 3 without.
            j = this.accessibilityManager.getRecommendedTimeoutMillis(j,
                    (this.hasAction ? 4 : 0) | 3);
        } else {
            // Before API 29, an action combined with touch exploration makes the duration -2;
            // otherwise it stays unchanged.
            j = (this.hasAction && this.accessibilityManager.isTouchExplorationEnabled()) ? -2 : j;
        }
        SnackbarCallback callback = this.managerCallback;
        // All reads and writes of the manager's current and next records happen under its lock.
        synchronized (manager.lock) {
            // If this snackbar is already showing, its duration is updated, pending handler
            // messages tokened by its record are removed, and the timeout is scheduled again.
            if (manager.isCurrent(callback)) {
                SnackbarRecord snackbarRecord = (SnackbarRecord) manager.currentRecord;
                snackbarRecord.duration = j;
                ((Handler) manager.handler).removeCallbacksAndMessages(snackbarRecord);
                manager.scheduleTimeout((SnackbarRecord) manager.currentRecord);
                return;
            }
            // Otherwise this snackbar becomes the next record. An existing next record for the
            // same callback is reused, so one snackbar is not queued twice.
            boolean bl = ((SnackbarRecord) manager.nextRecord) != null && ((SnackbarRecord) manager.nextRecord).callback.get() == callback;
            if (bl) {
                ((SnackbarRecord) manager.nextRecord).duration = j;
            } else {
                manager.nextRecord = new SnackbarRecord(j, callback);
            }
            // If nothing is current, or cancelling the current record with reason 4 fails, the
            // slot is cleared and the next record is shown at once. A successful cancel leaves it
            // queued.
            if (manager.currentRecord == null || !manager.cancelRecord((SnackbarRecord) manager.currentRecord, 4)) {
                manager.currentRecord = null;
                manager.showNextRecord();
                return;
            }
        }
    }
    /**
     * make reads index 0 and then index 1, so the order of these two attributes matters.
     */
    public static final int[] STYLE_ATTRS = new int[]{com.google.android.material.R.attr.snackbarButtonStyle, com.google.android.material.R.attr.snackbarTextViewStyle};

}
