/*
 * Receives the outcome of the terms flow; both terms click listeners call cancel when the user
 * declines or backs out.
 */
package app.dialogs;

public interface TermsCallback {
    public void onAccept();

    public void cancel();
}
