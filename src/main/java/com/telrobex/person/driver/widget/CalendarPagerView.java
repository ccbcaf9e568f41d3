/*
 * Shows a month-paged calendar for picking a date range and reports the confirmed range to a
 * listener. setDateLimits must run after construction: it sets the bounds, the listener, pageCount
 * and the start page, and until then pageCount is 0 and the pager is empty. Each page is a
 * CalendarMonthView built by the inner adapter, which maps a page index to a month through
 * getMonthDate. Taps on a day come back through selectDate, which updates the shared startDate and
 * endDate, repaints every attached page and fills the two date labels.
 */
package com.telrobex.person.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrobex.person.driver.R;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.util.toast.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 自定义日期选择器
 */

public class CalendarPagerView extends FrameLayout {
    private Context context;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView monthTitle;
    private ImageView clearButton;
    private ViewPager viewPager;
    private TextView startDateText;
    private TextView endDateText;
    private TextView confirmButton;

    private Date minDate;
    private Date maxDate;
    private Date startDate;
    private Date endDate;
    private MonthPagerAdapter adapter;
    /**
     * Number of pager pages: the month span plus one when both bounds are set, otherwise
     * Integer.MAX_VALUE, so the pager acts as open-ended on the unbounded side.
     */
    private int pageCount;

    private OnRangeSelectListener listener;
    /**
     * Month views taken off the pager, kept for reuse by instantiateItem.
     */
    private List<CalendarMonthView> recycledViews = new ArrayList<>();
    /**
     * Month views currently in the pager, which selectDate repaints when the range changes.
     */
    private List<CalendarMonthView> activeViews = new ArrayList<>();

    public CalendarPagerView(Context context) {
        super(context);
        initView(context);
    }

    public CalendarPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CalendarPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_calendar_pager, this);
        prevButton = (ImageView) findViewById(R.id.prev_month);
        nextButton = (ImageView) findViewById(R.id.next_month);
        monthTitle = (TextView) findViewById(R.id.month_year);
        clearButton = (ImageView) findViewById(R.id.clear_select);
        viewPager = (ViewPager) findViewById(R.id.calendar_container);
        startDateText = (TextView) findViewById(R.id.start_date);
        endDateText = (TextView) findViewById(R.id.end_date);
        confirmButton = (TextView) findViewById(R.id.confirm_select);
        initPager();
        setListeners();
    }

    private void initPager() {
        adapter = new MonthPagerAdapter(context);
        viewPager.setAdapter(adapter);
        // With one page kept on each side, at most three month views are attached at a time.
        viewPager.setOffscreenPageLimit(1);
    }

    private void setListeners() {
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at page 0, and the next button stops at pageCount - 1, so setCurrentItem
                // never gets an out-of-range index.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() < pageCount - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only tells the listener; startDate, endDate and the labels are not changed here.
                if (listener != null) {
                    listener.onClear();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A range must have both ends before it is reported; otherwise a toast asks the
                // user to pick a date.
                if (startDate == null || endDate == null) {
                    ToastUtils.showText(context.getString(R.string.select_date));
                    return;
                }
                if (listener != null) {
                    listener.onRangeSelected(startDate, endDate);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setMonthText(position);
            }
        });
    }

    private void setMonthText(int position) {
        DateFormat df;
        // Chinese locales get a year-then-month pattern; every other locale gets a full English
        // month name followed by the year.
        if (LanguageUtil.isChinese(context)) {
            df = new SimpleDateFormat("yyyy\u5e74MM\u6708", Locale.getDefault());
        } else {
            df = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        }
        monthTitle.setText(df.format(getMonthDate(position)));

        // The arrows are hidden at the ends of the page range, and both are hidden when there is
        // only one page.
        if (pageCount > 1) {
            if (position == 0) {
                prevButton.setVisibility(INVISIBLE);
                nextButton.setVisibility(VISIBLE);
            } else if (position == pageCount - 1) {
                prevButton.setVisibility(VISIBLE);
                nextButton.setVisibility(INVISIBLE);
            } else {
                prevButton.setVisibility(VISIBLE);
                nextButton.setVisibility(VISIBLE);
            }
        } else {
            prevButton.setVisibility(INVISIBLE);
            nextButton.setVisibility(INVISIBLE);
        }


    }

    public void setDateLimits(Date minDate, Date maxDate, OnRangeSelectListener listener) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.listener = listener;

        // Today is preselected as a one-day range unless compareDate gives -1 for now against
        // minDate or 1 against maxDate.
        boolean todayNotInRange = false;

        Date now = new Date();
        if (this.minDate != null && CalendarMonthView.compareDate(now, this.minDate) == -1) {
            todayNotInRange = true;
        }
        if (this.maxDate != null && CalendarMonthView.compareDate(now, this.maxDate) == 1) {
            todayNotInRange = true;
        }

        if (!todayNotInRange) {
            startDate = now;
            endDate = now;
        }

        int initialPosition;
        if (this.minDate != null && this.maxDate != null) {
            //有上下边界的限制
            pageCount = monthsBetween(this.maxDate, this.minDate) + 1;
            // If today's month falls outside the bounds, the pager opens on the nearest end page.
            if (monthsBetween(now, this.minDate) < 0) {
                initialPosition = 0;
            } else if (monthsBetween(now, this.maxDate) > 0) {
                initialPosition = pageCount - 1;
            } else {
                initialPosition = monthsBetween(now, this.minDate);
            }
        } else if (this.minDate != null) {
            //没有上边界的限制
            pageCount = Integer.MAX_VALUE;
            // Months from minDate to today, clamped at 0 when today's month is before minDate.
            initialPosition = monthsBetween(now, this.minDate);
            if (initialPosition < 0) {
                initialPosition = 0;
            }
        } else if (this.maxDate != null) {
            //没有下边界的显示
            pageCount = Integer.MAX_VALUE;
            // Zero or negative when today's month is not after maxDate. Example: today two months
            // before maxDate gives -2, so the start page is Integer.MAX_VALUE - 3, and
            // getMonthDate turns that back into an offset of -2 months.
            initialPosition = monthsBetween(now, maxDate);
            if (initialPosition > 0) {
                initialPosition = pageCount - 1;
            } else {
                initialPosition += pageCount - 1;
            }
        } else {
            //没有up 和down 限制
            pageCount = Integer.MAX_VALUE;
            // With no bounds the middle page is the current month, leaving about the same number
            // of pages on either side.
            initialPosition = pageCount / 2;
        }

        // Because getItemPosition returns POSITION_NONE, this rebuilds every attached page with
        // the new bounds and selection.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(initialPosition);
        setMonthText(initialPosition);
    }

    private void selectDate(Date date) {
        // With no selection, or with a range that already spans two different days, a tap starts a
        // new one-day range.
        if (startDate == null || endDate == null || CalendarMonthView.compareDate(startDate, endDate) != 0) {
            startDate = date;
            endDate = date;
        } else {
            // With a one-day range selected, an earlier tap moves the start and a later tap moves
            // the end; a tap on the same day changes nothing.
            if (CalendarMonthView.compareDate(date, startDate) == -1) {
                startDate = date;
            } else if (CalendarMonthView.compareDate(date, startDate) == 1) {
                endDate = date;
            }
        }

        // Only attached pages need repainting; pages built later get the range in instantiateItem.
        for (CalendarMonthView view : activeViews) {
            view.setSelectedRange(startDate, endDate);
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (startDate != null) {
            startDateText.setText(df.format(startDate));
            startDateText.setTextColor(ContextCompat.getColor(context, R.color.calendar_selected_color));
        }

        if (endDate != null) {
            endDateText.setText(df.format(endDate));
            endDateText.setTextColor(ContextCompat.getColor(context, R.color.calendar_selected_color));
        }
    }

    /**
     * Turns a page index into a date in that page's month, the inverse of the start-page maths in
     * setDateLimits.
     */
    private Date getMonthDate(int position) {
        Calendar cal = Calendar.getInstance();
        if (minDate != null && maxDate != null) {
            cal.setTime(minDate);
            cal.add(Calendar.MONTH, position);
        } else if (minDate != null) {
            cal.setTime(minDate);
            cal.add(Calendar.MONTH, position);
        } else if (maxDate != null) {
            cal.setTime(maxDate);
            // The last page (position == pageCount - 1) gives an offset of 0, which is maxDate's
            // month.
            cal.add(Calendar.MONTH, position + 1 - pageCount);
        } else {
            // Page pageCount / 2 gives an offset of 0, the current month.
            cal.add(Calendar.MONTH, position - pageCount / 2);
        }

        return cal.getTime();
    }

    public class MonthPagerAdapter extends PagerAdapter {

        private Context context;

        public MonthPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalendarMonthView monthCalendarView = null;
            // Reuses the oldest detached month view before creating a new one.
            if (recycledViews.size() > 0) {
                monthCalendarView = recycledViews.remove(0);
            }

            if (monthCalendarView == null) {
                monthCalendarView = new CalendarMonthView(context);
            }

            activeViews.add(monthCalendarView);
            container.addView(monthCalendarView);
            // The selection is set before setMonthData, so the page is built with the current
            // range.
            monthCalendarView.setSelectedRange(startDate, endDate);
            monthCalendarView.setMonthData(getMonthDate(position), minDate, maxDate, new CalendarMonthView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date) {
                    selectDate(date);
                }
            });
            return monthCalendarView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            recycledViews.add((CalendarMonthView) object);
            activeViews.remove(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged always destroys and re-creates
            // all of them.
            return POSITION_NONE;
        }
    }

    /**
     * Counts whole months from d2 to d1 using only year and month, ignoring the day. Example: d1
     * in March of one year and d2 in November of the year before give 12 * 1 + (2 - 10) = 4.
     */
    public static int monthsBetween(Date d1, Date d2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);

        int year = year1 - year2;

        return 12 * year + (month1 - month2);
    }

    public interface OnRangeSelectListener {

        void onRangeSelected(Date startDate, Date endDate);

        void onClear();
    }

}
