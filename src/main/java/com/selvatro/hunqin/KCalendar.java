/*
 * Draws one month as a grid of day cells and moves between months. showCalendar works out the
 * year, the month, the leading blanks and the day count, and the adapter turns each grid position
 * into a day number from those fields. Backgrounds are kept in a map keyed by date string, so a
 * day marked once keeps its mark across month changes. lastMonth and nextMonth call the listener
 * only after the new month is in place.
 */
package com.selvatro.hunqin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A month grid, Sunday first, that starts at the current month. Days given a background with
 * setCalendarDayBgColor keep it whenever their month is shown.
 */
public class KCalendar extends LinearLayout {
	private int calendarYear;
	private int calendarMonth;
	/** Empty cells before day 1, one for each weekday before the month's first day. */
	private int firstDay;
	/**
	 * Days in the shown month, from getActualMaximum; together with firstDay it sets the cell
	 * count.
	 */
	private int days;
	/** Backgrounds by date, "yyyy-MM-dd". */
	private Map<String, Integer> dayBgColor = new HashMap<String, Integer>();
	private OnCalendarDateChangedListener listener;
	private BaseAdapter adapter;

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.comm_calendar, this, true);
		GridView gv_calendar = (GridView) findViewById(R.id.gv_calendar);
		adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				// Blanks plus days, so the grid ends at the last day instead of filling out the
				// final week.
				return firstDay + days;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.common_calendar_gridview_item, parent, false);
				}
				TextView tv_calendar_day = (TextView) convertView.findViewById(R.id.tv_calendar_day);
				// With firstDay 3, a month starting on Wednesday, position 3 is day 1 and
				// positions 0 to 2 stay blank.
				int day = position - firstDay + 1;
				if (day < 1) {
					tv_calendar_day.setText("");
					// The background is cleared because convertView may be a recycled cell that
					// showed a marked day.
					tv_calendar_day.setBackgroundResource(0);
				} else {
					tv_calendar_day.setText(String.valueOf(day));
					// The key is zero-padded the same way callers must write dates to
					// setCalendarDayBgColor: month 3 and day 7 become "03" and "07".
					Integer bg = dayBgColor.get(String.format(Locale.US, "%04d-%02d-%02d",
							calendarYear, calendarMonth, day));
					tv_calendar_day.setBackgroundResource(bg == null ? 0 : bg);
				}
				return convertView;
			}
		};
		gv_calendar.setAdapter(adapter);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1 to match the 1-to-12 month that showCalendar
		// takes.
		showCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/** The month shown, 1 to 12. */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/** Shows the month (1 to 12) of the year. */
	public void showCalendar(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear() drops the time of day and other fields, so only the year, the month and day 1
		// count.
		c.clear();
		c.set(year, month - 1, 1);
		// Reading the fields back lets a month out of range roll over: month 0 gives December of
		// the year before and month 13 gives January of the next, which lastMonth and nextMonth
		// rely on.
		calendarYear = c.get(Calendar.YEAR);
		calendarMonth = c.get(Calendar.MONTH) + 1;
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this gives 0 to 6 blanks for a
		// Sunday-first grid.
		firstDay = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		adapter.notifyDataSetChanged();
	}

	public void lastMonth() {
		showCalendar(calendarYear, calendarMonth - 1);
		if (listener != null) {
			listener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	public void nextMonth() {
		showCalendar(calendarYear, calendarMonth + 1);
		if (listener != null) {
			listener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/** Gives the day, written "yyyy-MM-dd", the drawable as its background. */
	public void setCalendarDayBgColor(String date, int drawable) {
		dayBgColor.put(date, drawable);
		// Redraws the grid so a mark on the month in view shows at once.
		adapter.notifyDataSetChanged();
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		this.listener = listener;
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}
}
