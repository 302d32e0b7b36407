package com.bigkoo.pickerview.configure;

import android.content.Context;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's PickerOptions: the settings a builder collects for its
 * picker. Sizes are in sp; a colour of 0 keeps the default.
 */
public class PickerOptions {
    public final Context context;
    public String titleText = "";
    public int titleSize = 18;
    public int titleColor;
    /** Size of the cancel and confirm texts. */
    public int subCalSize = 17;
    public int cancelColor;
    public int contentTextSize = 18;
    public int textColorCenter;
    public int dividerColor;
    public boolean outSideCancelable = true;
    /** Shown time columns: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
