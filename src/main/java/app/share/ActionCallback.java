/*
 * Declares one no-argument action, which DialogActionListener runs when a dialog button is
 * clicked.
 */
package app.share;

public interface ActionCallback {
    void execute();
}
