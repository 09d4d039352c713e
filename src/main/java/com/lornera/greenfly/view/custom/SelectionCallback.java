/*
 * Callback for a selection that carries a string, for a dismissal and for a cancellation.
 */
package com.lornera.greenfly.view.custom;

public interface SelectionCallback {
    void onSelected(String str);

    void onDismissed();

    void canceled();
}
