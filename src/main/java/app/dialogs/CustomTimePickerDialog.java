/*
 * Time picker dialog that forwards its listener, starting hour and minute, and 24-hour flag
 * unchanged to the platform TimePickerDialog.
 */
package app.dialogs;

import android.app.TimePickerDialog;
import android.content.Context;

public final class CustomTimePickerDialog extends TimePickerDialog {
    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hour, int minute, boolean is24HourView) {
        super(context, listener, hour, minute, is24HourView);
    }
}
