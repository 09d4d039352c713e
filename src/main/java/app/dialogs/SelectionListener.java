/*
 * Callback reporting a selection count, or that selection was canceled.
 */
package app.dialogs;

public interface SelectionListener {
    public void onCount(int count);

    public void canceled();
}
