/*
 * Shows a caller-supplied List on the wheel. The list is kept by reference, so later changes to it
 * show up in the count and the texts. Each row's TextView gets the base configuration first, then
 * a fixed colour, an 18sp text size and 20dp of top and bottom padding.
 */
package com.dm.library.widgets.wheelview.adapters;

import android.content.Context;
import android.widget.TextView;

import com.dm.library.R;
import com.dm.library.utils.DensityUtil;

import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private List<T> items;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, List<T> items) {
		super(context);
		this.items = items;
	}
	@Override
	public CharSequence getItemText(int index) {
		// An index outside 0..size-1 returns null instead of throwing.
		if (index >= 0 && index < items.size()) {
			T item = items.get(index);
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}
	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		configTextView(view);
	}
	public void configTextView(TextView view){
		view.setTextColor(context.getResources().getColor(R.color.common_black_color_3));
		view.setPadding(0, DensityUtil.dip2px(context,20),0,DensityUtil.dip2px(context,20));
		view.setTextSize(18f);
	}
}
