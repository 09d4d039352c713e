/*
 * Callback that receives a picked date with an integer reason code, or a notice that picking was
 * canceled.
 */
package app.dialogs;

import java.util.Date;

public interface DateSelectionListener {
    public void onDateSet(int reason, Date date);

    public void canceled();
}
