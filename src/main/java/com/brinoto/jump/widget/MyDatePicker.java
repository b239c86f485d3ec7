package com.brinoto.jump.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.brinoto.jump.app.App;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A year / month / day picker dialog. On OK the listener gets the year as four digits, the month
 * as the English name App.numberSwitchMonth gives (the spelling App.monthSwitchNumber reads back)
 * and the day as two digits, e.g. ("2020", "March", "05"). The wheels start on today, clamped to
 * the year range, and then on the last picked date. One picker is shared by several fields, so
 * the listener is read when OK is pressed: a listener set after show() still gets the result.
 */
public class MyDatePicker {

    private final Activity activity;
    /**
     * 0 is year / month / day, the only mode in use; no other mode changes the wheels.
     */
    private final int mode;
    private int startYear = 1900;
    private int endYear = 2100;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener listener;

    public MyDatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Years offered, both ends included.
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    /**
     * Replaces the previous listener.
     */
    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final NumberPicker yearPicker = new NumberPicker(activity);
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(Math.max(startYear, Math.min(endYear, selectedYear)));

        final NumberPicker monthPicker = new NumberPicker(activity);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        String[] months = new String[12];
        System.arraycopy(new DateFormatSymbols(Locale.ENGLISH).getMonths(), 0, months, 0, 12);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(selectedMonth);

        final NumberPicker dayPicker = new NumberPicker(activity);
        dayPicker.setMinValue(1);
        updateDays(dayPicker, yearPicker.getValue(), monthPicker.getValue());
        dayPicker.setValue(Math.min(selectedDay, dayPicker.getMaxValue()));

        NumberPicker.OnValueChangeListener keepDayValid = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays(dayPicker, yearPicker.getValue(), monthPicker.getValue());
            }
        };
        yearPicker.setOnValueChangedListener(keepDayValid);
        monthPicker.setOnValueChangedListener(keepDayValid);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(yearPicker, params);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(params));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(params));

        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedYear = yearPicker.getValue();
                        selectedMonth = monthPicker.getValue();
                        selectedDay = dayPicker.getValue();
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(selectedYear),
                                    App.numberSwitchMonth(String.valueOf(selectedMonth)),
                                    String.format(Locale.ENGLISH, "%02d", selectedDay));
                        }
                    }
                })
                .show();
    }

    private static void updateDays(NumberPicker dayPicker, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
