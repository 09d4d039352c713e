package com.lornera.greenfly.view.custom;

/**
 * Listener called on completion
 */
public interface OnCompleteListener {
    /**
     * Called once the task is complete.
     */
    void onComplete();
}
