/*
 * Builds one NumberPicker column per switched-on field, starts the columns at the given date
 * pulled into the start-end range, and rebuilds a Calendar from them on confirm.
 */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView: one column per shown field (year, month, day,
 * hour, minute, second). The day column follows the month's length. Confirm gives the picked
 * time, kept inside the range; hidden fields keep the start date's values.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final NumberPicker[] mPickers = new NumberPicker[6];

    public TimePickerView(PickerOptions options, OnTimeSelectListener listener) {
        super(options);
        mListener = listener;
        mDate = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        int firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                final String unit = UNITS[i];
                NumberPicker picker = addColumn();
                picker.setMinValue(ranges[i][0]);
                picker.setMaxValue(ranges[i][1]);
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + unit;
                    }
                });
                mPickers[i] = picker;
            }
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        for (int i = 0; i < 2; i++) {
            if (mPickers[i] != null) {
                mPickers[i].setOnValueChangedListener(monthChange);
            }
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (mPickers[i] != null) {
                if (i == 2) {
                    updateDays();
                }
                mPickers[i].setValue(mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }

    /** The day column ends at the length of the chosen month. */
    private void updateDays() {
        if (mPickers[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mPickers[0] != null ? mPickers[0].getValue() : mDate.get(Calendar.YEAR),
                mPickers[1] != null ? mPickers[1].getValue() - 1 : mDate.get(Calendar.MONTH), 1);
        mPickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar date) {
        if (mOptions.startDate != null && date.before(mOptions.startDate)) {
            return (Calendar) mOptions.startDate.clone();
        }
        if (mOptions.endDate != null && date.after(mOptions.endDate)) {
            return (Calendar) mOptions.endDate.clone();
        }
        return date;
    }

    @Override
    protected void returnData() {
        Calendar picked = (Calendar) mDate.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            int value = mPickers[i] != null ? mPickers[i].getValue() - (i == 1 ? 1 : 0) : mDate.get(FIELDS[i]);
            picked.set(FIELDS[i], value);
        }
        if (mListener != null) {
            // The listener's view argument is null here, unlike the library, which passes the
            // clicked view. The columns also offer every month and day of the first and last
            // years, where the library's wheels hide those outside the range, so such picks are
            // pulled here to the nearer end of the range.
            mListener.onTimeSelect(clamp(picked).getTime(), null);
        }
    }
}
