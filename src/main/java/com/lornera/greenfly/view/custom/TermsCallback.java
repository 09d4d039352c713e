package com.lornera.greenfly.view.custom;

/**
 * Callback to inform the parent that the user has accepted the terms
 */
public interface TermsCallback {
    /**
     * Called when the user accepts the terms and conditions
     */
    void onAccepted();
}
