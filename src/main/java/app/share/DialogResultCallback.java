/*
 * Reports whether a dialog ended positively, along with that dialog.
 */
package app.share;

import android.app.Dialog;

public interface DialogResultCallback {
    void onResult(boolean positive, Dialog dialog);
}
