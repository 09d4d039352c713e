package com.lornera.greenfly.view.custom;

/**
 * Callback with separate first and second actions
 */
public interface OnActionListener {
    /**
     * Gives one callback for each of two actions.
     */
    void onFirstAction();

    void onSecondAction();
}
