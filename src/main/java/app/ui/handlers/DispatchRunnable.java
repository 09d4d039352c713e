/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 initializes the activity binding held
 * by a HeaderBinding and then sets the loading layout on a LoadingActivity. Kind 12 drains a
 * ReferenceQueue, clearing each enqueued CleanerReference, until the shared pending set is empty.
 * Any other kind returns without doing anything.
 */
package app.ui.handlers;

import ai.user.status.HeaderBinding;
import app.work.ActivityBinding;
import cleanup.CleanerReference;

import com.lornera.greenfly.R;
import com.lornera.greenfly.view.activity.LoadingActivity;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public Object data;

    public DispatchRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    /**
     * Stores the same fields as the other constructor, but takes data before target; the boolean
     * does not change what is stored.
     */
    public DispatchRunnable(int kind, Object data, Object target, boolean dataFirst) {
        this.kind = kind;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HeaderBinding appChoiceInfoBinding = (HeaderBinding) this.data;
                ActivityBinding activityBinding = (ActivityBinding) appChoiceInfoBinding.target;
                activityBinding.initialize();
                LoadingActivity loadingActivity = (LoadingActivity) this.target;
                loadingActivity.setContentView(R.layout.activity_loading);
                return;
            case 12:
                Set pendingReferences = (Set) this.target;
                ReferenceQueue destructibleSemaphore = (ReferenceQueue) this.data;
                // The set is checked before each blocking remove(), so the loop ends only once the
                // pending set is empty; an interrupt is swallowed and the loop tries again.
                while (true) {
                    if (pendingReferences.isEmpty()) {
                        return;
                    }
                    try {
                        CleanerReference reference = (CleanerReference) destructibleSemaphore.remove();
                        if (!reference.registry.remove(reference)) {
                            continue;
                        } else {
                            reference.clear();
                        }
                    } catch (InterruptedException e) {
                    }
                }
            default:
                return;
        }
    }
}
