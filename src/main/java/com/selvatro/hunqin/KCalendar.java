package com.selvatro.hunqin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KCalendar extends LinearLayout {
	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCalendarYear() {
		return 0;
	}

	public int getCalendarMonth() {
		return 0;
	}

	public void showCalendar(int year, int month) {
	}

	public void lastMonth() {
	}

	public void nextMonth() {
	}

	public void setCalendarDayBgColor(String date, int drawable) {
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}
}
