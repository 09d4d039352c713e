package com.lornera.greenfly.model.viewmodel;

import O.H0_2;
import O.U_2;
import O.Y_2;
import O.a0_2;
import O.b_2;
import O.d_2;
import O.f0_2;

import Y.m_2;

import androidx.lifecycle.ViewModel;

/**
 * Holds upload-speed dialog state as observable delegates so the screen refreshes when a value
 * changes.
 */
public final class UploadSpeedViewModel extends ViewModel {
    private final a0_2 showSpeedDialog$delegate;
    private final a0_2 showTipsDialog$delegate;
    private final Y_2 speedInBytes$delegate;
    public static final int $stable = 0;

    /**
     * Both dialogs start hidden and the speed starts at zero bytes.
     */
    public UploadSpeedViewModel() {
        Boolean bool = Boolean.FALSE;
        U_2 policy = U_2.w;
        this.showSpeedDialog$delegate = d_2.A(bool, policy);
        this.showTipsDialog$delegate = d_2.A(bool, policy);
        int ignored = b_2.b;
        this.speedInBytes$delegate = new f0_2(0L);
    }

    public final boolean getShowSpeedDialog() {
        return ((Boolean) this.showSpeedDialog$delegate.getValue()).booleanValue();
    }

    public final boolean getShowTipsDialog() {
        return ((Boolean) this.showTipsDialog$delegate.getValue()).booleanValue();
    }

    public final long getSpeedInBytes() {
        f0_2 state = (f0_2) this.speedInBytes$delegate;
        // Reads the current value through the state object rather than a cached field, so changes
        // are observed.
        return ((H0_2) m_2.t(state.i, state)).c;
    }

    public final void setShowSpeedDialog(boolean show) {
        this.showSpeedDialog$delegate.setValue(Boolean.valueOf(show));
    }

    public final void setShowTipsDialog(boolean show) {
        this.showTipsDialog$delegate.setValue(Boolean.valueOf(show));
    }

    /**
     * Takes the speed in bytes, matching getSpeedInBytes.
     */
    public final void setSpeedInBytes(long speedInBytes) {
        ((f0_2) this.speedInBytes$delegate).w(speedInBytes);
    }
}
