package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: one to three linked columns. Column 2 lists
 * options2Items.get(column 1's index), column 3 lists options3Items.get(index 1).get(index 2); a
 * change in a column starts the columns right of it from their first item. Items show their
 * toString(). Confirm gives the chosen indices.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mPickers = new NumberPicker[3];
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        mListener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mColumns.removeAllViews();
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == mPickers[0]) {
                    fillFrom(1);
                } else if (picker == mPickers[1]) {
                    fillFrom(2);
                }
            }
        };
        for (int i = 0; i < 3; i++) {
            mPickers[i] = i < count ? addColumn() : null;
            if (mPickers[i] != null) {
                mPickers[i].setOnValueChangedListener(change);
            }
        }
        fill(mPickers[0], options1Items);
        fillFrom(1);
    }

    /** Refills the columns from the given one on, after a change left of it. */
    private void fillFrom(int column) {
        if (column <= 1 && mPickers[1] != null) {
            fill(mPickers[1], item(mOptions2, mPickers[0].getValue()));
        }
        if (mPickers[2] != null) {
            fill(mPickers[2], item(item(mOptions3, mPickers[0].getValue()), mPickers[1].getValue()));
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** An empty column shows one blank row. */
    private static void fill(NumberPicker picker, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, size)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(0);
        picker.setEnabled(size > 0);
    }

    @Override
    protected void returnData() {
        if (mListener != null) {
            mListener.onOptionsSelect(value(0), value(1), value(2), null);
        }
    }

    private int value(int column) {
        return mPickers[column] != null ? mPickers[column].getValue() : 0;
    }
}
