/*
 * A bottom-anchored dialog that lets the user pick a year, month and day on three wheels and hands
 * the choice to a callback. The constructor has initData fill string lists for the eleven years
 * ending at the current one, months 1 to 12 and the days of the current month, wraps each list in
 * a private adapter and turns each wheel to today's entry. The year and month listeners parse the
 * selected text into chooseYear or chooseMonth and refill the shared dayList so its length fits
 * that month, while the day listener tracks chooseDay. Confirm passes the three fields to the
 * listener and dismisses; show(Activity) widens the window before showing.
 */
package com.dm.library.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dm.library.R;
import com.dm.library.widgets.wheelview.OnWheelChangedListener;
import com.dm.library.widgets.wheelview.WheelView;
import com.dm.library.widgets.wheelview.adapters.AbstractWheelTextAdapter1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePopwindow extends Dialog implements View.OnClickListener{

	private final int VisibleItems = 3;
    private int maxsize = 14;
    private int minsize = 12;
	private Context context;
	private TextView btnSure;
	private TextView btnCancel;
	private WheelView mWheelYear, mWheelMonth, mWheelDay;
	
	private DateTextAdapter monthAdapter,dayAdapter,yearAdapter;
	private ArrayList<String> monthList,dayList,yearList;
	
	/**
	 * These hold calendar values (month 1 to 12, day from 1), not wheel indexes, and are what the
	 * confirm button reports.
	 */
	private int chooseMonth,chooseDay,chooseYear;
	private OnDateListener dateListener;
	
	public DatePopwindow(Context context) {
		super(context, R.style.customDialog);
		this.context = context;
        View view = View.inflate(context, R.layout.edit_date_pop_layout, null);
	    mWheelYear = (WheelView) view.findViewById(R.id.wv_date_year);
        mWheelMonth = (WheelView) view.findViewById(R.id.wv_date_month);
        mWheelDay = (WheelView) view.findViewById(R.id.wv_date_day);
		
        btnSure = (TextView) view.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) view.findViewById(R.id.btn_myinfo_cancel);
        setContentView(view);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		// Must run before the adapters are built, since they wrap the lists it fills and the
		// setCurrentItem calls search those lists for today's values.
		initData();
		yearAdapter = new DateTextAdapter(context, yearList,1,maxsize,minsize);
		mWheelYear.setVisibleItems(VisibleItems);
		mWheelYear.setViewAdapter(yearAdapter);
		mWheelYear.setCurrentItem(getYearItem(chooseYear));
		
		monthAdapter = new DateTextAdapter(context, monthList,1,maxsize,minsize);
		mWheelMonth.setVisibleItems(VisibleItems);
		mWheelMonth.setViewAdapter(monthAdapter);
		mWheelMonth.setCurrentItem(getMonthItem(chooseMonth));
		
		dayAdapter = new DateTextAdapter(context, dayList,1,maxsize,minsize);
		mWheelDay.setVisibleItems(VisibleItems);
		mWheelDay.setViewAdapter(dayAdapter);
		mWheelDay.setCurrentItem(getDayItem(chooseDay));
		
		mWheelYear.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The adapter text is always the digits put in the list, so parsing normally
				// succeeds; if it fails, only the stack trace is printed and the previous
				// chooseYear stays.
				String currentText = yearAdapter.getItemText(wheel.getCurrentItem()).toString();
				try {
					chooseYear = Integer.parseInt(currentText);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// rebuild the day list for the newly chosen year, as February depends on it
				int max = initDays(chooseYear, chooseMonth);
				dayAdapter = new DateTextAdapter(context, dayList,0,maxsize,minsize);
				mWheelDay.setViewAdapter(dayAdapter);
				if (chooseDay > max) {
					mWheelDay.setCurrentItem(getDayItem(max));
				}
			}
		});
		
		mWheelMonth.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) monthAdapter.getItemText(wheel.getCurrentItem());
				try {
					chooseMonth = Integer.parseInt(currentText);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// rebuild the day list for the newly chosen month
				int max = initDays(chooseYear, chooseMonth);
				dayAdapter = new DateTextAdapter(context, dayList,0,maxsize,minsize);
				mWheelDay.setViewAdapter(dayAdapter);
				if (chooseDay > max) {
					mWheelDay.setCurrentItem(getDayItem(max));
				}
			}
		});
		
		mWheelDay.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) dayAdapter.getItemText(wheel.getCurrentItem());
				try {
					chooseDay = Integer.parseInt(currentText);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	/**
	 * Linear search by string value that returns the position of the matching entry, or the list
	 * size when none matches. With a list running from Y-10 to Y, year Y gives 10.
	 */
	public int getYearItem(int year) {
		int n = yearList.size();
		int j = 0;
		for (int i = 0; i < n; i++) {
			if(String.valueOf(year).equals(yearList.get(i))){
				return j;
			}else{
				j++;
			}
		}
		return j;
	}
	
	public int getMonthItem(int month) {
		int n = monthList.size();
		int j = 0;
		for (int i = 0; i < n; i++) {
			if(String.valueOf(month).equals(monthList.get(i))){
				return j;
			}else{
				j++;
			}
		}
		return j;
	}
	
	public int getDayItem(int day) {
		int n = dayList.size();
		int j = 0;
		for (int i = 0; i < n; i++) {
			if(String.valueOf(day).equals(dayList.get(i))){
				return j;
			}else{
				j++;
			}
		}
		return j;
	}
	
	private void initData(){
		 // Today's date is formatted as year-month-day and split on the dashes, so strs holds
		 // year, 1-based month and day in that order.
		 SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	     String date = sDateFormat.format(new Date());
	     String[] strs = date.split("-");
	     
		 int year = Integer.parseInt(strs[0]);
		 int month = Integer.parseInt(strs[1]);
		 int day = Integer.parseInt(strs[2]);
			
		 yearList = new ArrayList<String>();
		 initYear(year);
		 monthList = new ArrayList<String>();
		 initMonth();
		 dayList = new ArrayList<String>();
		 initDays(year, month);
		
		 // These start at today's date, where the constructor also places the wheels. They change
		 // only when a wheel's change listener fires.
		 chooseYear = year;
		 chooseMonth = month;
		 chooseDay = day;
	}
	
	private void initMonth(){
		int month = 1;
		monthList.clear();
		while(month<=12){
			monthList.add(String.valueOf(month));
			month++;
		}
	}
	
	/**
	 * Refills dayList with "1" up to the month's length and returns that length; for February in a
	 * leap year that is 29 entries and a return of 29.
	 */
	private int initDays(int year,int month){
		int days = 1;
		dayList.clear();
		int sumofday = getSumOfDayInMonthForGregorianByMonth(year,month);
		while(days <= sumofday){
			dayList.add(String.valueOf(days));
			days++;
		}
		return  sumofday;
	}
	
	private void initYear(int year){
		yearList.clear();
		// From year-10 up to year inclusive, so the list always has 11 entries in ascending order.
		int diff = 10; 
		int minY = year-diff;
		while(minY<=year){
			yearList.add(String.valueOf(minY));
			minY++;
		}
	}
	
	// month is 1-based; day 0 of the following (0-based) month is the last day of this one
	private int getSumOfDayInMonthForGregorianByMonth(int year, int month) {
		// Example: month 2 becomes calendar month index 2 (March); day 0 rolls back to February's
		// last day, giving 28 or 29.
		Calendar c = new GregorianCalendar(year, month, 0); 
		return c.get(Calendar.DAY_OF_MONTH);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_myinfo_cancel) {
			dismiss();
		} else if (id == R.id.btn_myinfo_sure) {
			// The listener is optional; without one, confirm only dismisses, as cancel does.
			if(dateListener!=null){
				dateListener.onClick(chooseYear,chooseMonth, chooseDay);
			}
			dismiss();
		}
	}
	
	public void setonDateListener(OnDateListener dateListener){
		this.dateListener = dateListener;
	}
	
	public interface OnDateListener{
		public void onClick(int year,int month,int day);
	}
	
	public void show(Activity activity){
	    Display display = activity.getWindowManager().getDefaultDisplay();
	    if(getWindow()!=null){
	    	getWindow().setGravity(Gravity.BOTTOM);
	        getWindow().setWindowAnimations(R.style.animBottom);
	        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
	        // Width is set to the display's full pixel width, and the gravity set above keeps the
	        // dialog at the bottom of the screen.
	        layoutParams.width = display.getWidth();
	        getWindow().setAttributes(layoutParams);
	    }
	    show();
    }
	
	/**
     * Adapter for the date wheels, backed by a list of strings.
     */
    private class DateTextAdapter extends AbstractWheelTextAdapter1 {
    	
        /**
         * This is the same list object the dialog holds, so refilling it through initDays changes
         * what this adapter reports.
         */
        ArrayList<String> list;
        protected DateTextAdapter(Context context,ArrayList<String> list,int currentItem,int maxsize,int minsize) {
            super(context, R.layout.item_text, 0,currentItem,maxsize,minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The count is read from the list each call, so it follows any refill of the backing
            // list.
            return list.size();
        }
        
        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with the empty string turns the entry into a CharSequence for the
            // wheel.
            return "" + list.get(index);
        }
    }

}
