/*
 * Lets the user pick a birth date on three scrolling wheels (day, month, year from 1900 to 2100)
 * and a gender, starting from a date passed in the intent or 1/1/1990. onCreate reads the extras,
 * builds the wheels with initWheels and then calls updateWheels, which reads the wheel positions
 * back into birthDay, birthMonth and birthYear through updateBirthDate. updateDayWheel rebuilds
 * the day wheel whenever the month length can change. Each adapter keeps a currentValue index that
 * it draws in bold, and updateWheels keeps these in step with the picked date.
 */
package com.torberel.androidcompass.activities.laban;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import common.core.base.shared.util.AppUtils;
import app.listeners.BirthdayConfirmClickListener;
import app.listeners.FemaleGenderClickListener;
import app.listeners.MaleGenderClickListener;
import app.listeners.WheelScrollListener;

import com.torberel.androidcompass.R;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ChonTuoiActivity extends AppCompatActivity implements View.OnTouchListener {
    public TextView maleButton;
    public TextView femaleButton;
    public TextView searchButton;
    public WheelView monthWheel, dayWheel, yearWheel;
    public Toolbar toolbar;
    /**
     * calDay, calMonth and calYear hold the starting date, with calMonth zero-based as Calendar
     * gives it. birthDay, birthMonth and birthYear hold the picked date, with birthMonth
     * one-based. The selected*Index fields are raw wheel positions.
     */
    public int gender, selectedMonthIndex, selectedYearIndex, selectedDayIndex, birthDay, birthMonth, birthYear, calDay, calMonth, calYear;
    public int fromDetail;
    public String birthday;
    public Date birthDate;
    public String[] monthNames;

    // change listener for all the wheels
    public OnWheelChangedListener wheelListener;
    
      
    /**
     * An empty birthday makes onCreate fall back to the default date of 1/1/1990.
     */
    public ChonTuoiActivity() {
    	gender = 0;
        fromDetail = 0;
    	birthday = "";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laban_theotuoi);
        
        // set up toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        Intent intent = getIntent();

        // Both extras are optional, and the field defaults set in the constructor stay when they
        // are absent.
        if (intent.hasExtra("from_chitiet")) {
            fromDetail = intent.getIntExtra("from_chitiet", 0);
        }

        if (intent.hasExtra("KEY_BIRTHDAY")) {
            birthday = intent.getStringExtra("KEY_BIRTHDAY");
        }

        // Any string of one character or less is replaced, so "" or "5" both lead to the 1/1/1990
        // default.
        birthDate = AppUtils.parseDate(birthday.length() > 1 ? birthday : "1/1/1990", "dd/MM/yyyy");

        monthWheel = (WheelView) findViewById(R.id.monthSolar);
        yearWheel = (WheelView) findViewById(R.id.yearSolar);
        dayWheel = (WheelView) findViewById(R.id.daySolar);

        searchButton = (TextView) findViewById(R.id.btn_search);
        maleButton = (TextView) findViewById(R.id.btn_male);
        femaleButton = (TextView) findViewById(R.id.btn_famale);
        // A gender of 1 highlights the male button, and every other value highlights the female
        // button.
        gender = AppUtils.getGender(ChonTuoiActivity.this);

        searchButton.setOnClickListener(new BirthdayConfirmClickListener(this));
        maleButton.setOnClickListener(new MaleGenderClickListener(this));
        femaleButton.setOnClickListener(new FemaleGenderClickListener(this));

	    if (gender == 1) {
	        maleButton.setBackground(getResources().getDrawable(R.drawable.bg_btn));
	        femaleButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_grey));
	    }
	    else {
	        maleButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_grey));
	        femaleButton.setBackground(getResources().getDrawable(R.drawable.bg_btn));
	    }

        // The wheels share this activity as their touch listener, and onTouch never consumes the
        // event.
        dayWheel.setOnTouchListener(this);
        monthWheel.setOnTouchListener(this);
        yearWheel.setOnTouchListener(this);

        // This must be set before initWheels, which adds this same listener to all three wheels.
        wheelListener = new WheelScrollListener(this);
        
        // The starting date must be split into calDay, calMonth and calYear before initWheels,
        // which positions the wheels from them. updateWheels runs after that, so it reads
        // positions that have already been set. Any exception is only printed, which can leave the
        // wheels partly built.
        try {
        	Calendar cal = Calendar.getInstance();
	        cal.setTime(birthDate);
	        calDay = cal.get(Calendar.DATE);
	        // Calendar.MONTH is zero-based (January is 0), which matches the month wheel's item
	        // index directly.
	        calMonth = cal.get(Calendar.MONTH);
	        calYear = cal.get(Calendar.YEAR);
	        
	        initWheels();
	        updateWheels();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Reads the three wheel positions and turns them back into a date. For example, day index 14,
     * month index 2 and year index 90 become "15/3/1990", giving birthDay 15, birthMonth 3 and
     * birthYear 1990.
     */
    public void updateBirthDate() {
    	try {
	    	selectedDayIndex = dayWheel.getCurrentItem();
	        selectedMonthIndex = monthWheel.getCurrentItem();
	        selectedYearIndex = yearWheel.getCurrentItem();
	        
	        birthDate = AppUtils.parseDate((selectedDayIndex + 1) + "/" + (selectedMonthIndex + 1) + "/" + (selectedYearIndex + 1900), "dd/MM/yyyy");
	        
	        Calendar cal = Calendar.getInstance();
	        cal.setTime(birthDate);
	        
	        birthDay = cal.get(Calendar.DATE);
	        // Calendar.MONTH is zero-based, so 1 is added to get the month's ordinary number.
	        birthMonth = cal.get(Calendar.MONTH) + 1;
	        birthYear = cal.get(Calendar.YEAR);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * The year and month wheels are set up before the day wheel, because updateDayWheel sizes the
     * day wheel from their current positions.
     */
    public final void initWheels() {
        try {
	        monthNames = new String[12];
	        for (int i = 0; i < monthNames.length; i++) {
	            monthNames[i] = "Tháng " + (i + 1);
	        }
	         
	        // 1900 to 2100 is 201 items, and the item index is the year minus 1900, so 1990 is
	        // index 90.
	        yearWheel.setViewAdapter(new NumericAdapter(this, 1900, 2100, ((calYear - 1900))));
	        yearWheel.setCurrentItem((calYear - 1900));
	        yearWheel.addChangingListener(wheelListener);
	        
	        monthWheel.setViewAdapter(new MonthAdapter(this, monthNames, calMonth));
	        monthWheel.setCurrentItem(calMonth);
	        monthWheel.addChangingListener(wheelListener);
	        
	        // The day wheel is rebuilt for the starting month's length before it is moved to
	        // calDay - 1, so a day such as 31 has a slot to land on.
	        updateDayWheel(yearWheel, monthWheel, dayWheel);
	        dayWheel.setCurrentItem((calDay - 1));
	        dayWheel.addChangingListener(wheelListener);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Reads the picked date back from the wheels and copies it into each adapter's currentValue.
     * Each wheel is then redrawn so its chosen item shows in bold.
     */
    public final void updateWheels() {
    	try {
	    	updateBirthDate();
	        MonthAdapter moAdapter = (MonthAdapter) monthWheel.getViewAdapter();
	        // birthMonth is one-based while the month wheel index is zero-based, so 1 is
	        // subtracted here.
	        moAdapter.currentValue = birthMonth-1;
	        monthWheel.invalidateWheel(true);
	
	        NumericAdapter yearAdapter = (NumericAdapter) yearWheel.getViewAdapter();
	        yearAdapter.currentValue = (birthYear-1900);
	        yearWheel.invalidateWheel(true);
	
	        NumericAdapter dayAdapter = (NumericAdapter) dayWheel.getViewAdapter();
	        dayAdapter.currentValue = (birthDay-1);
	        dayWheel.invalidateWheel(true);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    } 
    
    /**
     * Rebuilds the day wheel with one item per day of the month picked on the other two wheels. It
     * keeps the chosen day where it can and pulls it back to the month's last day when it cannot.
     */
    public final void updateDayWheel(WheelView _yearWheel, WheelView _monthWheel, WheelView _dayWheel) {
        try {
	    	Calendar calendar = Calendar.getInstance();
	        // Day 1 first, so a day past the new month's end (31 and April) does not roll over.
	        calendar.set(Calendar.DAY_OF_MONTH, 1);
	        Log.e("Year change", ((_yearWheel.getCurrentItem() + 1900 )+ ""));
	        calendar.set(Calendar.YEAR, (_yearWheel.getCurrentItem() + 1900 ));
	        calendar.set(Calendar.MONTH, _monthWheel.getCurrentItem());
	        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	        Log.e("maxDays1", ""+maxDays);
	        // February's length is set from the leap-year rule directly. For example, 2000 and
	        // 2024 give 29 days, while 1900 and 2023 give 28.
	        if ((_monthWheel.getCurrentItem() + 1) == 2) {
	            int year = calendar.get(Calendar.YEAR);
	            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
	                maxDays = 29;
	            } else {
	                maxDays = 28;
	            }
	        }
	        Log.e("maxDays2", ""+maxDays);
	        // The calendar's day was set to 1 above, so the bold index handed to the new adapter
	        // here is 0.
	        _dayWheel.setViewAdapter(new NumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
	        // This clamps the old day to the new month's length. If day 31 (index 30) was chosen
	        // and February 2024 is picked, min(29, 31) gives 29, and the wheel moves to index 28.
	        int curDay = Math.min(maxDays, _dayWheel.getCurrentItem() + 1);
	        _dayWheel.setCurrentItem(curDay - 1, true);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch event unconsumed, so the wheel still handles its own
		// scrolling.
		return false;
	}
	
	/**
	 * Numeric wheel adapter that draws the item at currentValue in bold and pads every item
	 * vertically by 5 dp.
	 */
	public class NumericAdapter extends NumericWheelAdapter {
        public int currentItem, currentValue;

        public NumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }
        
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // currentItem is recorded just before the base class builds this item, so
            // configureTextView can compare the index being drawn with currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
        
        @Override
        public void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The padding scales 5 by the screen density, so at a density of 2.0 it is 10 pixels
            // above and below.
            view.setPadding(0, (int)(5*(context.getResources().getDisplayMetrics().density)), 0, (int)(5*(context.getResources().getDisplayMetrics().density)));
        }
    }

    // Adapter for month wheel of solar calendar
    public class MonthAdapter extends ArrayWheelAdapter<String> {
        /**
         * Follows the same currentItem and currentValue scheme as NumericAdapter, but over the
         * fixed month-name strings.
         */
        public int currentValue, currentItem;

        public MonthAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

    
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
        
        @Override
        public void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
                Log.d("=== currentItem", ""+currentItem);
                Log.d("=== currentValue", ""+currentValue);
            } else {
            	Log.d("#### currentItem", ""+currentItem);
                Log.d("#### currentValue", ""+currentValue);
            }
            view.setPadding(0, (int)(5*(context.getResources().getDisplayMetrics().density)), 0, (int)(5*(context.getResources().getDisplayMetrics().density)));
        }
    }
}
