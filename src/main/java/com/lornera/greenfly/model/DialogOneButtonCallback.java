/*
 * Callback with one no-argument method, clicked, for a single-button dialog.
 */
package com.lornera.greenfly.model;

public interface DialogOneButtonCallback {
    void clicked();
}
