/*
 * Shows previous and next arrows around a ViewPager of 14 week labels, each running Monday to
 * Sunday. The last page, 13, is the week containing today, and each page to the left goes back
 * seven days. The current week's bounds are computed once, at construction, into startDate and
 * endDate, and getWeekDates shifts them by whole weeks for any page. Every page change, by swipe
 * or by arrow, updates the arrow icons and reports the page number and its dates to the
 * OnWeekSelectedListener.
 */
package com.telrobex.person.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrobex.person.driver.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeekTimeView extends LinearLayout {
    private OnWeekSelectedListener selectionListener;

    private ImageView prevButton;
    private ImageView nextButton;
    private ViewPager pager;
    private WeekPagerAdapter adapter;

    private Date startDate;
    private Date endDate;

    private Context context;
    private int textColor, prevEnabledIcon, nextEnabledIcon, prevDisabledIcon, nextDisabledIcon;

    /**
     * Returns nothing despite its name. It reports the visible page and its week to the listener,
     * which must already be set, or this throws NullPointerException.
     */
    public void getCurrentDate() {
        int page = pager.getCurrentItem();
        Date[] week = getWeekDates(page);
        selectionListener.onWeekSelected(page, week[0], week[1]);
    }

    public interface OnWeekSelectedListener {
        public void onWeekSelected(int weekNumber, Date startDate, Date endDate);
    }

    public void setOnWeekSelectedListener(OnWeekSelectedListener listener) {
        this.selectionListener = listener;
        int page = pager.getCurrentItem();
        Date[] week = getWeekDates(page);
        // The new listener is told about the visible week as soon as it is set; null clears it.
        if (selectionListener != null) {
            this.selectionListener.onWeekSelected(page, week[0], week[1]);
        }
    }

    public void setPrevIcons(int enabled, int disabled) {
        this.prevEnabledIcon = enabled;
        this.prevDisabledIcon = disabled;
        updateButtons();
    }

    public void setNextIcons(int enabled, int disabled) {
        this.nextEnabledIcon = enabled;
        this.nextDisabledIcon = disabled;
        updateButtons();
    }

    public void selectWeek(OnWeekSelectedListener listener, int num) {
        // The page moves before the listener is swapped, so the immediate report covers week num.
        // Any page-change callback raised by setCurrentItem still goes to the earlier listener, if
        // one was set.
        pager.setCurrentItem(num);
        setOnWeekSelectedListener(listener);
    }

    public void setTextColor(int color) {
        // color is a colour resource id, resolved by ContextCompat.getColor as each label is
        // built. The default PagerAdapter.getItemPosition keeps existing pages, so the new colour
        // shows only on labels created afterwards.
        this.textColor = color;
        adapter.notifyDataSetChanged();
    }

    public WeekTimeView(Context context) {
        super(context);
        init(context);
    }

    public WeekTimeView(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    public WeekTimeView(Context context, AttributeSet atts, int defaultStyle) {
        super(context, atts, defaultStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Order matters: the layout must be inflated before initDefaults uses pager. initDefaults
        // also runs before setListeners, so the jump to page 13 reports nothing.
        findViews();
        initDefaults();
        setListeners();
    }

    private void initDefaults() {
        textColor = 2131034370;
        prevEnabledIcon = 2131492962;
        prevDisabledIcon = 2131492963;
        nextEnabledIcon = 2131492993;
        nextDisabledIcon = 2131492994;
        //Compute the start and end of this current week.
        computeWeekRange();
        // computeWeekRange has run by now, which building a page needs, since it reads startDate
        // and endDate.
        adapter = new WeekPagerAdapter();
        pager.setAdapter(adapter);
        // 13 is the last of getCount's 14 pages, the current week.
        pager.setCurrentItem(13);
        updateButtons();
    }

    private void computeWeekRange() {
        Calendar cal = Calendar.getInstance();
        //Get the day of the week as an integer
        int day = cal.get(Calendar.DAY_OF_WEEK);
        int offset = 0;
        // offset counts the days since Monday, so Sunday is the last day of the week. On a
        // Wednesday, offset is 2: start is today minus 2 and end is today plus 4.
        switch (day) {
            case Calendar.SUNDAY:
                offset = 6;
                break;
            case Calendar.MONDAY:
                offset = 0;
                break;
            case Calendar.TUESDAY:
                offset = 1;
                break;
            case Calendar.WEDNESDAY:
                offset = 2;
                break;
            case Calendar.THURSDAY:
                offset = 3;
                break;
            case Calendar.FRIDAY:
                offset = 4;
                break;
            case Calendar.SATURDAY:
                offset = 5;
                break;
        }
        // Both bounds keep the current time of day; they are not moved to midnight.
        Date currentDate = cal.getTime();
        startDate = addDays(currentDate, (0 - offset));
        endDate = addDays(currentDate, (6 - offset));
    }

    private void findViews() {
        int id = 2131427568;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view, so the findViewById calls below find the arrows
        // and the pager inside it.
        inflater.inflate(id, this, true);
        prevButton = (ImageView) findViewById(R.id.week_btn_prev);
        pager = (ViewPager) findViewById(R.id.week_pager);
        nextButton = (ImageView) findViewById(R.id.week_btn_next);
    }

    private void setListeners() {
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int page = pager.getCurrentItem();
                // The arrows move one page either way, and ViewPager keeps the index within 0 to
                // 13.
                pager.setCurrentItem(page - 1);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int page = pager.getCurrentItem();
                pager.setCurrentItem(page + 1);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
                // Icons update on every page change, but unlike getCurrentDate, this report is
                // skipped while no listener is set.
                if (selectionListener != null) {
                    Date[] week = getWeekDates(position);
                    selectionListener.onWeekSelected(position, week[0], week[1]);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    class WeekPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Each page is a new TextView reading the start date, a separator string and the end
            // date, in yyyy-MM-dd form for the default locale. The size of 14 is in sp.
            TextView label = new TextView(context);
            Date[] week = getWeekDates(position);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String formatDate = format.format(week[0]) + " " + getContext().getString(2131624523) + " " + format.format(week[1]);
            label.setText(formatDate);
            label.setTextColor(ContextCompat.getColor(context, textColor));
            label.setTextSize(14);
            label.setGravity(Gravity.CENTER);
            collection.addView(label);
            return label;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return 14;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the label itself, so a page matches its view by identity.
            return view == object;
        }
    }

    private void updateButtons() {
        int page = pager.getCurrentItem();
        // The bounds 0 and 13 match getCount's 14 pages. At either end, that arrow gets its
        // disabled icon and is set non-clickable.
        prevButton.setClickable(page > 0);
        prevButton.setImageResource(page > 0 ? prevEnabledIcon : prevDisabledIcon);
        nextButton.setClickable(page < 13);
        nextButton.setImageResource(page < 13 ? nextEnabledIcon : nextDisabledIcon);
    }

    private Date[] getWeekDates(int week) {
        // Page 13 gives a diff of 0 (this week), page 12 gives -7, and page 0 gives -91, thirteen
        // weeks back.
        int diff = -(14 - week - 1) * 7;
        return new Date[]{addDays(startDate, diff), addDays(endDate, diff)};
    }

    private Date addDays(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar is lenient by default, so going past a month's end rolls over: adding 5 to the
        // 30th of a 31-day month gives the 4th of the next month.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + i);
        return cal.getTime();
    }
}
