/*
 * Keeps the upload-speed screen state in a ViewModel as Compose snapshot state: two
 * dialog-visibility flags and a speed value in bytes. Each getter reads its backing state object
 * and each setter writes it, so composables that read through the getters see changes made through
 * the setters. Both flags start false and the speed starts at zero.
 */
package com.lornera.greenfly.model.viewmodel;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotLongStateKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;

public final class UploadSpeedViewModel extends ViewModel {
    private final MutableState<Boolean> showSpeedDialog$delegate;
    private final MutableState<Boolean> showTipsDialog$delegate;
    private final MutableLongState speedInBytes$delegate;
    public static final int $stable = 0;

    public UploadSpeedViewModel() {
        Boolean bool = Boolean.FALSE;
        // Structural equality means that setting a flag to the value it already holds does not
        // count as a change.
        SnapshotMutationPolicy<Boolean> policy = SnapshotStateKt.structuralEqualityPolicy();
        this.showSpeedDialog$delegate = SnapshotStateKt.mutableStateOf(bool, policy);
        this.showTipsDialog$delegate = SnapshotStateKt.mutableStateOf(bool, policy);
        // The speed uses a primitive long state, so it is not boxed the way the Boolean flags are.
        this.speedInBytes$delegate = SnapshotLongStateKt.mutableLongStateOf(0L);
    }

    public final boolean getShowSpeedDialog() {
        return (this.showSpeedDialog$delegate.getValue()).booleanValue();
    }

    public final boolean getShowTipsDialog() {
        return (this.showTipsDialog$delegate.getValue()).booleanValue();
    }

    public final long getSpeedInBytes() {
        return this.speedInBytes$delegate.getLongValue();
    }

    public final void setShowSpeedDialog(boolean show) {
        this.showSpeedDialog$delegate.setValue(Boolean.valueOf(show));
    }

    public final void setShowTipsDialog(boolean show) {
        this.showTipsDialog$delegate.setValue(Boolean.valueOf(show));
    }

    public final void setSpeedInBytes(long speedInBytes) {
        this.speedInBytes$delegate.setLongValue(speedInBytes);
    }
}
