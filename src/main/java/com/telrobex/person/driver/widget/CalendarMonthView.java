/*
 * Shows one month as a grid of day cells, padded with blank cells so that day 1 falls under its
 * weekday. It highlights today and a selected start–end range and greys out days outside the
 * min–max bounds. setMonthData fills the adapter list with 0 for each blank and the day number for
 * each real day, and getDateAt, used by both getView and the click listener, turns a position back
 * into a Date in displayMonth. Taps on blank or out-of-bounds days are ignored; all others reach
 * the OnDateSelectedListener. compareDate compares by calendar day and ignores the time of day.
 */
package com.telrobex.person.driver.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrobex.person.driver.R;
import com.ixdatro.common.adapter.BaseItemAdapter;

import java.util.Calendar;
import java.util.Date;

public class CalendarMonthView extends FrameLayout {

    /**
     * Semi-transparent fill for the range views; it is public and static, so a change affects
     * every instance.
     */
    public static int SELECTED_COLOR = Color.parseColor("#6600aeef");

    private GridView gridView;
    private DayAdapter adapter;
    private Context context;

    private OnDateSelectedListener listener;
    /**
     * Its year, month and time of day are kept for each cell, with only the day replaced.
     */
    private Date displayMonth; // 当前显示的月份

    private Date startDate; // 开始日期
    private Date endDate; // 结束日期
    private Date minDate;
    private Date maxDate;

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.widget_calendar_month_view, this);
        gridView = findViewById(R.id.grid_view);
        adapter = new DayAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener receives a Date only for real days within min and max.
                if (null != listener && isSelectable(position)) {
                    listener.onDateSelected(getDateAt(position));
                }
            }
        });
    }

    /**
     * Blank cells are not selectable; min and max are inclusive, because compareDate works by day
     * and a day equal to either one passes.
     */
    private boolean isSelectable(int position) {
        Date date = getDateAt(position);
        if (null == date) {
            return false;
        }
        // check min date
        if (minDate != null && compareDate(date, minDate) == -1) {
            return false;
        }
        // check max date
        if (maxDate != null && compareDate(date, maxDate) == 1) {
            return false;
        }
        return true;
    }


    public CalendarMonthView(Context context) {
        super(context);
        init(context);
    }

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Holds the day label and the two range views that are coloured to draw the selection band.
     */
    private class DayViewHolder {
        TextView dayText;
        View rangeStart;
        View rangeEnd;

        public DayViewHolder(View view) {
            dayText = view.findViewById(R.id.day_item_day);
            rangeStart = view.findViewById(R.id.day_item_range_start);
            rangeEnd = view.findViewById(R.id.day_item_range_end);
        }
    }

    private class DayAdapter extends BaseItemAdapter<Integer> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_month_day, parent, false);
                holder = new DayViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            // 隐藏相关view
            holder.dayText.setVisibility(INVISIBLE);
            holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.text_color_black_1));
            holder.dayText.setBackgroundResource(0);
            holder.rangeStart.setBackgroundColor(0);
            holder.rangeEnd.setBackgroundColor(0);
            // 获取对应的date
            Date date = getDateAt(position);
            if (null == date) { // 这一天不存在,返回不可见的view
                return convertView;
            }
            // 显示
            holder.dayText.setVisibility(VISIBLE);
            holder.dayText.setText(String.valueOf(items.get(position)));
            // 单独显示今天
            if (compareDate(date, new Date()) == 0) {
                if (startDate == null && endDate == null) {
                    holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.dayText.setBackgroundResource(R.drawable.calendar_day_big_selected_bg);
                } else {
                    holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.blue_main));
                }
            }
            // 日期是否处于选中区间内
            if (startDate != null && endDate != null && compareDate(date, startDate) == 1 && compareDate(date, endDate) == -1) {
                holder.rangeStart.setBackgroundColor(SELECTED_COLOR);
                holder.rangeEnd.setBackgroundColor(SELECTED_COLOR);
            }
            if (startDate != null && compareDate(date, startDate) == 0) {
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dayText.setBackgroundResource(R.drawable.calendar_day_big_selected_bg);
                // On the start day only rangeEnd is coloured and on the end day only rangeStart;
                // both are skipped when start and end are the same instant to the millisecond.
                if (endDate != null && startDate.getTime() != endDate.getTime()) {
                    holder.rangeEnd.setBackgroundColor(SELECTED_COLOR);
                }
            }
            if (endDate != null && compareDate(date, endDate) == 0) {
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.dayText.setBackgroundResource(R.drawable.calendar_day_big_selected_bg);
                if (startDate != null && startDate.getTime() != endDate.getTime()) {
                    holder.rangeStart.setBackgroundColor(SELECTED_COLOR);
                }
            }
            // Out-of-bounds days are greyed last, overriding any earlier text colour, including
            // white on a selected day.
            if (!isSelectable(position)) {
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.grey_main));
            }
            return convertView;
        }
    }

    /**
     * Position indexes the adapter list, and a 0 entry is a padding cell that yields null; an
     * entry of 15 yields day 15 of displayMonth at displayMonth's time of day.
     */
    private Date getDateAt(int position) {
        int day = adapter.items.get(position);
        if (day > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(displayMonth);
            calendar.set(Calendar.DATE, day);
            return calendar.getTime();
        }
        return null;
    }

    /**
     * Returns 1, -1 or 0 by comparing year, then month, then day in the default time zone; in the
     * same month, day 3 at 23:00 against day 3 at 08:00 gives 0, and against day 4 gives -1.
     */
    public static int compareDate(Date date, Date compareDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int y1 = cal.get(Calendar.YEAR);
        int m1 = cal.get(Calendar.MONTH);
        int d1 = cal.get(Calendar.DAY_OF_MONTH);
        cal = Calendar.getInstance();
        cal.setTime(compareDate);
        int y2 = cal.get(Calendar.YEAR);
        int m2 = cal.get(Calendar.MONTH);
        int d2 = cal.get(Calendar.DAY_OF_MONTH);
        if (y1 == y2 && m1 == m2) {
            if (d1 > d2) {
                return 1;
            } else if (d1 < d2) {
                return -1;
            }

        } else {
            if (y1 == y2) {
                if (m1 > m2) {
                    return 1;
                } else if (m1 < m2) {
                    return -1;
                }

            } else {
                if (y1 > y2) {
                    return 1;
                } else if (y1 < y2) {
                    return -1;
                }

            }
        }
        return 0;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * Must be called before the grid is used, since getDateAt needs displayMonth; before that the
     * list is empty and the grid has no cells.
     */
    public void setMonthData(Date monthDate, Date min, Date max, OnDateSelectedListener listener) {
        this.displayMonth = monthDate;
        this.minDate = min;
        this.maxDate = max;
        this.listener = listener;
        // get total days
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.displayMonth);
        calendar.set(Calendar.DATE, 1);
        int dayTotal = calendar.getActualMaximum(Calendar.DATE);
        // get month first day weekday
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // refresh data with total days
        adapter.items.clear();
        for (int i = 0; i < weekDay - 1; i++) {
            adapter.items.add(0);
        }
        for (int i = 0; i < dayTotal; i++) {
            adapter.items.add(i + 1);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectedRange(Date start, Date end) {
        this.startDate = start;
        this.endDate = end;
        // Only redraws the grid; start and end may be null, and end is not checked against start.
        adapter.notifyDataSetChanged();
    }
}
