/*
 * Drives a set of WheelView spinners found inside a supplied root view so the user can pick a
 * year, month, day, hour and minute, and turns the chosen positions back into strings or epoch
 * milliseconds. A constructor stores the root view, the host activity and an optional starting
 * calendar. One of the init methods must then be called: it looks up the wheels, fills them with
 * adapters, selects the starting values and, in the day-bearing modes, registers year and month
 * listeners. Those listeners keep the day wheel's length in step with the chosen month, using the
 * years and months lists as index-to-value tables. Each getter reads only certain wheels, so it
 * needs an init method that has looked those wheels up.
 */
package com.ixdatro.common.widget.wheel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixdatro.common.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateWheelPicker {

    /**
     * Container that must hold the wheel views with ids year, months, day, hour and minute that
     * the init methods look up.
     */
    private View rootView;
    /**
     * Source of the resource strings used as the wheels' unit labels.
     */
    private Activity activity;

    /**
     * Wheel references stay null until an init method looks them up, so each getter needs an init
     * mode that sets the wheels it reads.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Value tables parallel to the year and month wheels: index i of a wheel shows years.get(i) or
     * months.get(i), which the listeners use to turn positions back into numbers. months holds 1
     * to 12.
     */
    private ArrayList<Integer> years;
    private ArrayList<Integer> months;

    /**
     * Labels currently backing the day wheel, one per day of the selected month, each a day number
     * followed by a space.
     */
    private String[] dayLabels;

    /**
     * Optional starting date; when null, every init method except initYear starts from the current
     * time.
     */
    private Calendar calendar;

    /**
     * Leaves calendar null, so the wheels start at the current date and time.
     */
    public DateWheelPicker(View rootView, int currentPosition, Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
        years = new ArrayList<>();
        months = new ArrayList<>();
        ArrayList<Integer> hours = new ArrayList<Integer>();
        ArrayList<Integer> minutes = new ArrayList<>();
    }

    /**
     * Starts the wheels at the given calendar's date instead of now; the init methods only read
     * fields from it.
     */
    public DateWheelPicker(View rootView, int currentPosition, Calendar calendar, Activity activity) {
        this.rootView = rootView;
        this.calendar = calendar;
        this.activity = activity;
        years = new ArrayList<>();
        months = new ArrayList<>();
        ArrayList<Integer> hours = new ArrayList<Integer>();
        ArrayList<Integer> minutes = new ArrayList<>();
    }

    /**
     * Sets up all five wheels, each positioned on the starting date and time: years from 50 before
     * to 50 after the starting year, months 1 to 12, the days of the starting month, hours 0 to 23
     * and minutes 0 to 59.
     */
    public void initDateTime() {
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        monthWheel = (WheelView) rootView.findViewById(R.id.months);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.minute);

        // Falls back to the current time when no calendar was given.
        Calendar calendar = this.calendar != null ? this.calendar : Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month wheel's index because the wheel
        // lists 1 to 12 starting at index 0.
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // The year window is centred on the starting year, so index 50 is that year; for 2024 the
        // wheel runs 1974 to 2074, and index 50 shows 2024.
        int maxYear = currentYear + 50;
        int minYear = currentYear - 50;
        years = makeRange(minYear, maxYear);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(false);
        yearWheel.setLabel(activity.getResources().getString(R.string.date_year));
        yearWheel.setCurrentItem(50);

        months = makeRange(1, 12);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(activity.getResources().getString(R.string.date_month));
        monthWheel.setCurrentItem(currentMonth);

        // getDaysInMonth takes a one-based month while getDayLabels takes Calendar's zero-based
        // month, hence currentMonth + 1 here and plain currentMonth on the next line.
        int maxDays = getDaysInMonth(currentYear, currentMonth + 1);// 得到所有天
        dayLabels = getDayLabels(currentYear, currentMonth, maxDays);
        dayWheel.setCyclic(true);
        dayWheel.setLabel(activity.getResources().getString(R.string.date_day));
        dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
        // Day labels start at 1 at index 0, so day 7 sits at index 6.
        dayWheel.setCurrentItem(currentDay - 1);

        makeRange(0, 23);
        // Hours and minutes are formatted with %02d, so the getters can join them without padding.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hourWheel.setCyclic(true);
        hourWheel.setLabel(activity.getResources().getString(R.string.date_hour));
        hourWheel.setCurrentItem(currentHour);

        makeRange(0, 59);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(activity.getResources().getString(R.string.date_minute));
        minuteWheel.setCurrentItem(currentMinute);

        // 13sp is converted to pixels using the display's font scale and written straight to each
        // wheel's TEXT_SIZE field.
        int textSize = spToPx(rootView.getContext(), 13);
        yearWheel.TEXT_SIZE = textSize;
        monthWheel.TEXT_SIZE = textSize;
        dayWheel.TEXT_SIZE = textSize;
        hourWheel.TEXT_SIZE = textSize;
        minuteWheel.TEXT_SIZE = textSize;

        // When the year changes, the day wheel is rebuilt for the new year and the current month,
        // which changes the day count only for February across leap years. The selected day is
        // then clamped to the new last day.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(newValue);
                int month_num = months.get(monthWheel.getCurrentItem());
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                // Clamp example: day 29 (index 28) in February 2024 becomes index 27 when the year
                // moves to 2023, whose February has 28 labels.
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        // Same rebuild, driven by the month wheel; newValue is an index and is mapped to a month
        // number through months, so index 1 gives 2 for February.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(yearWheel.getCurrentItem());
                int month_num = months.get(newValue);
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        // Listeners are attached only after every wheel has been positioned, so the setCurrentItem
        // calls above do not trigger a rebuild.
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);


    }

    /**
     * 年月日
     */
    public void initDate() {
        // Here the year wheel runs forward only, from the starting year to 50 years later, so
        // index 0 is the starting year. The month and day wheels and their listeners work as in
        // initDateTime.
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        monthWheel = (WheelView) rootView.findViewById(R.id.months);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);

        Calendar calendar = this.calendar != null ? this.calendar : Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        int maxYear = currentYear + 50;
        years = makeRange(currentYear, maxYear);
        yearWheel.setAdapter(new NumericWheelAdapter(currentYear, maxYear));
        yearWheel.setCyclic(false);
        yearWheel.setLabel(activity.getResources().getString(R.string.date_year));
        yearWheel.setCurrentItem(0);

        months = makeRange(1, 12);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(activity.getResources().getString(R.string.date_month));
        monthWheel.setCurrentItem(currentMonth);

        int maxDays = getDaysInMonth(currentYear, currentMonth + 1);
        dayLabels = getDayLabels(currentYear, currentMonth, maxDays);
        dayWheel.setCyclic(true);
        dayWheel.setLabel(activity.getResources().getString(R.string.date_day));
        dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
        dayWheel.setCurrentItem(currentDay - 1);

        int textSize = spToPx(rootView.getContext(), 13);
        yearWheel.TEXT_SIZE = textSize;
        monthWheel.TEXT_SIZE = textSize;
        dayWheel.TEXT_SIZE = textSize;

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(newValue);
                int month_num = months.get(monthWheel.getCurrentItem());
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(yearWheel.getCurrentItem());
                int month_num = months.get(newValue);
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);
    }

    /**
     * 年月
     */
    public void initYearMonth() {
        // Only year and month are shown. The day wheel is hidden and no listeners are registered,
        // because no day count depends on the selection. The year window and positioning match
        // initDateTime.
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        monthWheel = (WheelView) rootView.findViewById(R.id.months);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        dayWheel.setVisibility(View.GONE);

        Calendar calendar = this.calendar != null ? this.calendar : Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        int maxYear = currentYear + 50;
        int minYear = currentYear - 50;
        years = makeRange(minYear, maxYear);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(false);
        yearWheel.setLabel(activity.getResources().getString(R.string.date_year));
        yearWheel.setCurrentItem(50);

        months = makeRange(1, 12);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(activity.getResources().getString(R.string.date_month));
        monthWheel.setCurrentItem(currentMonth);

        int textSize = spToPx(rootView.getContext(), 13);
        yearWheel.TEXT_SIZE = textSize;
        monthWheel.TEXT_SIZE = textSize;
    }

    /**
     * 日期（年 月 日），年份范围以今年为中心，不显示单位
     */
    public void initDateRelative() {
        // Unlike the other date modes, the year window is centred on today's year rather than on
        // the starting calendar's year, and no unit labels are set.
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        monthWheel = (WheelView) rootView.findViewById(R.id.months);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);

        Calendar calendar = this.calendar != null ? this.calendar : Calendar.getInstance();
        // todayYear always comes from a fresh current-time calendar, even when a starting calendar
        // was supplied.
        int todayYear = Calendar.getInstance().get(Calendar.YEAR);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        int minYear = todayYear - 50;
        int maxYear = todayYear + 50;

        years = makeRange(minYear, maxYear);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(false);
        // The index is the starting year's offset from minYear: starting in 2010 with today in
        // 2024 gives 2010 - 1974 = 36. The starting year must lie within today's year plus or
        // minus 50 for this to land on a real entry.
        yearWheel.setCurrentItem(currentYear - minYear);

        months = makeRange(1, 12);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(currentMonth);

        int maxDays = getDaysInMonth(currentYear, currentMonth + 1);
        dayLabels = getDayLabels(currentYear, currentMonth, maxDays);
        dayWheel.setCyclic(true);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
        dayWheel.setCurrentItem(currentDay - 1);

        int textSize = spToPx(rootView.getContext(), 13);
        yearWheel.TEXT_SIZE = textSize;
        monthWheel.TEXT_SIZE = textSize;
        dayWheel.TEXT_SIZE = textSize;

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(newValue);
                int month_num = months.get(monthWheel.getCurrentItem());
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(yearWheel.getCurrentItem());
                int month_num = months.get(newValue);
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);
    }

    /**
     * 时分
     */
    public void initTime() {
        // Sets up only the hour and minute wheels, positioned on the starting time; of the
        // getters, only getTimeString reads just these two wheels.
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.minute);

        Calendar calendar = this.calendar != null ? this.calendar : Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        makeRange(0, 23);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hourWheel.setCyclic(true);
        hourWheel.setLabel(activity.getResources().getString(R.string.date_hour));
        hourWheel.setCurrentItem(currentHour);

        makeRange(0, 59);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(activity.getResources().getString(R.string.date_minute));
        minuteWheel.setCurrentItem(currentMinute);

        int textSize = spToPx(rootView.getContext(), 13);
        hourWheel.TEXT_SIZE = textSize;
        minuteWheel.TEXT_SIZE = textSize;
    }

    /**
     * 年
     */
    public void initYear() {
        // Shows a year-only wheel running from 50 years ago to the current year and hides month
        // and day. It always uses the current time and ignores the stored calendar.
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        monthWheel = (WheelView) rootView.findViewById(R.id.months);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);

        monthWheel.setVisibility(View.GONE);
        dayWheel.setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // currentYear and todayYear come from the same calendar, so the offset below is zero and
        // index 50, the last entry, is the current year.
        int todayYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        int maxYear = currentYear;
        int minYear = currentYear - 50;
        years = makeRange(minYear, maxYear);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(false);
        yearWheel.setCurrentItem(50 - (currentYear - todayYear));

        int textSize = spToPx(rootView.getContext(), 13);
        yearWheel.TEXT_SIZE = textSize;
        monthWheel.TEXT_SIZE = textSize;
    }

    /**
     * Like initDateRelative, but the year window runs back from today's year by range years, and
     * unit labels are shown; range 30 in 2024 gives 1994 to 2024, which is 31 entries.
     */
    public void initYearRange(int range) {
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        monthWheel = (WheelView) rootView.findViewById(R.id.months);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);

        Calendar calendar = this.calendar != null ? this.calendar : Calendar.getInstance();
        int todayYear = Calendar.getInstance().get(Calendar.YEAR);

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        int minYear = todayYear - range;
        int maxYear = todayYear;

        years = makeRange(minYear, maxYear);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        yearWheel.setCyclic(false);
        yearWheel.setLabel(activity.getResources().getString(R.string.date_year));
        // The starting calendar's year must lie between minYear and today's year for this index to
        // fall inside the wheel.
        yearWheel.setCurrentItem(currentYear - minYear);

        months = makeRange(1, 12);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(activity.getResources().getString(R.string.date_month));
        monthWheel.setCurrentItem(currentMonth);

        int maxDays = getDaysInMonth(currentYear, currentMonth + 1);
        dayLabels = getDayLabels(currentYear, currentMonth, maxDays);
        dayWheel.setCyclic(true);
        dayWheel.setLabel(activity.getResources().getString(R.string.date_day));
        dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
        dayWheel.setCurrentItem(currentDay - 1);

        int textSize = spToPx(rootView.getContext(), 13);
        yearWheel.TEXT_SIZE = textSize;
        monthWheel.TEXT_SIZE = textSize;
        dayWheel.TEXT_SIZE = textSize;

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(newValue);
                int month_num = months.get(monthWheel.getCurrentItem());
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = years.get(yearWheel.getCurrentItem());
                int month_num = months.get(newValue);
                int maxDays = getDaysInMonth(year_num, month_num);
                dayLabels = getDayLabels(year_num, month_num - 1, maxDays);
                dayWheel.setAdapter(new ArrayWheelAdapter<>(dayLabels));
                if (dayWheel.getCurrentItem() >= dayLabels.length) {
                    dayWheel.setCurrentItem(dayLabels.length - 1);
                }
            }
        };

        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);
    }

    /**
     * Combines the selected year and month into yyyyMM and parses it in the default time zone,
     * giving midnight on the first of that month as epoch milliseconds.
     */
    public Long getYearMonthMillis() {
        StringBuffer sb = new StringBuffer();
        String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
        // Single-digit months are zero-padded so the string fits yyyyMM; 2024 and 3 become 202403.
        if (month.length() == 1) {
            month = "0" + month;
        }
        sb.append(year).append(month);
        long millis = 0;
        // A parse failure is swallowed and leaves the result at 0.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
            millis = simpleDateFormat.parse(sb.toString()).getTime();
        } catch (Exception e) {

        }
        return millis;
    }

    /**
     * 时间 拼接到 年月日上
     */
    public String getDateTimeString() {
        // Builds yyyy-MM-dd HH:mm from the five wheels, such as 2024-03-07 09:05. All five wheels
        // must have been looked up, as initDateTime does.
        StringBuffer sb = new StringBuffer();
        String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
        // Day labels carry a trailing space, which is removed before padding.
        String day = stripDaySuffix(dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()));
        String hour = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
        String min = minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        sb.append(year).append("-").append(month).append("-").append(day).append(" ").append(hour).append(":").append(min);
        return sb.toString();
    }

    /**
     * 获取年的string
     */
    public String getYearString() {
        // Returns the year exactly as the adapter renders it, without parsing.
        String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        return year;
    }

    /**
     * Parses the selected year alone, giving midnight on 1 January of that year in the default
     * time zone as epoch milliseconds, or 0 if parsing fails.
     */
    public Long getYearMillis() {
        StringBuffer sb = new StringBuffer();
        String day = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        sb.append(day);
        long millis = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
            millis = simpleDateFormat.parse(sb.toString()).getTime();
        } catch (Exception e) {

        }
        return millis;
    }

    /**
     * Scales sp by the display's scaledDensity and rounds to the nearest pixel by adding 0.5
     * before truncating; 13sp at scale 1.5 gives 19.5 + 0.5 = 20.
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Produces maxDays labels by stepping a calendar one day at a time from the first of the
     * month, with month zero-based as in Calendar. Callers pass getDaysInMonth for the same month,
     * so the labels run from "1 " to the last day; a larger count would continue into the next
     * month and restart at 1.
     */
    public String[] getDayLabels(int year, int month, int maxDays) {
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays at the current time, which
        // does not affect DAY_OF_MONTH.
        cal.set(year, month, 1);
        String[] labels = new String[maxDays];
        for (int i = 0; i < maxDays; i++) {
            labels[i] = cal.get(Calendar.DAY_OF_MONTH) + " ";
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

    /**
     * month is one-based: (2024, 2) gives 29, (1900, 2) gives 28, and any value other than 1 to 12
     * falls through to 30.
     */
    public int getDaysInMonth(int year, int month) {
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10
                || month == 12) {
            return 31;
        } else if (isLeapYear(year) && month == 2) {
            return 29;
        } else if (!isLeapYear(year) && month == 2) {
            return 28;
        } else {
            return 30;
        }
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, but 1900 is not.
     */
    public boolean isLeapYear(int year) {
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    /**
     * Same yyyy-MM-dd layout as getDateTimeString without the time, ending in a single space, such
     * as "2024-03-07 ". It needs the year, month and day wheels.
     */
    public String getDateString() {
        StringBuffer sb = new StringBuffer();
        String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
        String day = stripDaySuffix(dayWheel.getAdapter().getItem(dayWheel.getCurrentItem()));
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        sb.append(year).append("-").append(month).append("-").append(day).append(" ");
        return sb.toString();
    }

    /**
     * Joins the hour and minute as HH:mm, relying on their %02d formatting for padding, giving for
     * example 09:05.
     */
    public String getTimeString() {
        StringBuffer sb = new StringBuffer();
        String hour = hourWheel.getAdapter().getItem(hourWheel.getCurrentItem());
        String min = minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem());

        sb.append(hour).append(":").append(min);
        return sb.toString();
    }

    /**
     * Returns the text before the first space, turning the label "7 " into "7".
     */
    public String stripDaySuffix(String day) {
        return day.split(" ")[0];
    }

    /**
     * Inclusive list from start to end: (1, 12) gives 12 values. When end is less than start, the
     * count is zero or negative and the list is empty.
     */
    public static ArrayList<Integer> makeRange(int start, final int end) {
        ArrayList<Integer> range = new ArrayList<>();
        final int max = end - start + 1;
        for (int i = 0; i < max; i++) {
            range.add(Integer.valueOf(start));
            start++;
        }
        return range;
    }

}
