package app.dialogs;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.ListAdapter;

import com.lornera.greenfly.R;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function1;

/**
 * A titled single-choice list. Built with a date, its last entry opens a date and then a time
 * picker starting at that date; with no list at all, the pickers open at once.
 */
public final class SingleChoiceDialog {
    private final Context context;
    private final ListAdapter adapter;
    private final int selected;
    private final Date date;
    private final String title;
    private final SelectionListener selectionListener;
    private final DateSelectionListener dateListener;
    private final Function1<? super Date, ?> onDate;

    public SingleChoiceDialog(Context context, ListAdapter adapter, int selected, String title, SelectionListener listener) {
        this(context, adapter, selected, null, title, listener, null, null);
    }

    public SingleChoiceDialog(Context context, ListAdapter adapter, int selected, Date date, String title, DateSelectionListener listener) {
        this(context, adapter, selected, date, title, null, listener, null);
    }

    public SingleChoiceDialog(Context context, ListAdapter adapter, int selected, Date date, String title, Function1<? super Date, ?> onDate) {
        this(context, adapter, selected, date, title, null, null, onDate);
    }

    private SingleChoiceDialog(Context context, ListAdapter adapter, int selected, Date date, String title,
                               SelectionListener selectionListener, DateSelectionListener dateListener,
                               Function1<? super Date, ?> onDate) {
        this.context = context;
        this.adapter = adapter;
        this.selected = selected;
        this.date = date;
        this.title = title;
        this.selectionListener = selectionListener;
        this.dateListener = dateListener;
        this.onDate = onDate;
    }

    public void show() {
        if (adapter == null) {
            pickDate(0);
            return;
        }
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setTitle(title)
                .setSingleChoiceItems(adapter, selected, (dialog, which) -> {
                    dialog.dismiss();
                    if (date != null && which == adapter.getCount() - 1) {
                        pickDate(which);
                    } else if (selectionListener != null) {
                        selectionListener.onCount(which);
                    } else if (dateListener != null) {
                        dateListener.onDateSet(which, null);
                    }
                })
                .setOnCancelListener(dialog -> canceled())
                .show();
    }

    public void open() {
        show();
    }

    public void showPicker() {
        show();
    }

    private void pickDate(int which) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date != null ? date : new Date());
        DatePickerDialog datePicker = new DatePickerDialog(context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            CustomTimePickerDialog timePicker = new CustomTimePickerDialog(context, (timeView, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                if (dateListener != null) {
                    dateListener.onDateSet(which, calendar.getTime());
                } else if (onDate != null) {
                    onDate.invoke(calendar.getTime());
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
            timePicker.setOnCancelListener(dialog -> canceled());
            timePicker.show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Past days cannot be picked; the callers check the exact time themselves.
        datePicker.getDatePicker().setMinDate(Math.min(calendar.getTimeInMillis(), System.currentTimeMillis()));
        datePicker.setOnCancelListener(dialog -> canceled());
        datePicker.show();
    }

    private void canceled() {
        if (selectionListener != null) {
            selectionListener.canceled();
        } else if (dateListener != null) {
            dateListener.canceled();
        }
    }
}
