/* Stand-in for the Android-PickerView library (not the real library): time picker shown as a platform DatePickerDialog, or as a year/month NumberPicker dialog when the day column is off. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Starts at the current date. On submit, onTimeSelect gets the chosen day at 00:00:00 (the first
 * of the month when only year and month are shown) and the submit button (or the DatePicker).
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected AlertDialog createDialog() {
        // Any date or range given to the builder is ignored and the dialog always opens on today,
        // while the library opens on the date from setDate.
        Calendar now = Calendar.getInstance();
        // Only the day flag, type[2], is read; the library shows or hides each of its six columns,
        // hours, minutes and seconds included, by its own flag.
        boolean showDay = options.type == null || options.type.length < 3 || options.type[2];
        if (showDay) {
            return createDateDialog(now);
        }
        return createMonthDialog(now);
    }

    private AlertDialog createDateDialog(Calendar now) {
        DatePickerDialog dialog = new DatePickerDialog(options.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                select(year, month, dayOfMonth, view);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, submitText(), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText(), dialog);
        return dialog;
    }

    private AlertDialog createMonthDialog(Calendar now) {
        final NumberPicker yearPicker = new NumberPicker(options.context);
        yearPicker.setMinValue(START_YEAR);
        yearPicker.setMaxValue(END_YEAR);
        yearPicker.setValue(now.get(Calendar.YEAR));
        final NumberPicker monthPicker = new NumberPicker(options.context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);

        LinearLayout layout = new LinearLayout(options.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        return new AlertDialog.Builder(options.context)
                .setView(layout)
                .setPositiveButton(submitText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(yearPicker.getValue(), monthPicker.getValue() - 1, 1, ((AlertDialog) dialog).getButton(which));
                    }
                })
                .setNegativeButton(cancelText(), null)
                .create();
    }

    private void select(int year, int month, int day, View v) {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        options.timeSelectListener.onTimeSelect(calendar.getTime(), v);
    }
}
