/*
 * Shows a driver's performance figures and a per-day list, either for a week chosen in the week
 * selector or for a custom date range picked in a calendar dialog. Both selections call the
 * presenter's getPerformance with two yyyy-MM-dd strings, and the presenter answers in
 * getPerformanceSuccess, which fills the summary texts and the list. mStartDate and mEndDate
 * decide the mode: empty means week mode, where mPosition from the selector is used, and filled
 * means range mode. The title bar's right icon opens the calendar and the right text returns to
 * week mode; only one of them is visible at a time.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.PerformanceAdapter;
import com.telrobex.person.driver.entity.PerformanceBean;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.presenter.PerformanceEnquiryPresenter;
import com.telrobex.person.driver.presenter.view.PerformanceCallback;
import com.telrobex.person.driver.widget.WeekTimeView;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PerformanceEnquiryFragment extends BaseFragment<PerformanceEnquiryPresenter> implements PerformanceCallback {

    @BindView(R.id.week_time) WeekTimeView weekTime;
    @BindView(R.id.title_Bar) MulaTitleBar titleBar;
    @BindView(R.id.tv_score) TextView tvScore;
    @BindView(R.id.tv_accept_rate) TextView tvAcceptRate;
    @BindView(R.id.tv_cancel_rate) TextView tvCancelRate;
    @BindView(R.id.tv_income) TextView tvIncome;
    @BindView(R.id.tv_time_length) TextView tvTimeLength;
    @BindView(R.id.tv_order_num) TextView tvOrderNum;
    @BindView(R.id.range_time) TextView rangeTime;
    @BindView(R.id.lv_performance) ListView listView;
    @BindView(R.id.tv_no_data) TextView tvNoData;
    private PerformanceAdapter mAdapter;
    private CalendarFragment calendarFragment;
    /**
     * Right-side title bar views created in initView; initEvent uses them, so it must run after
     * initView.
     */
    ImageView rightImage;
    TextView rightText;
    /**
     * Bounds of the custom range; null or empty means week mode, which onClick tests with
     * TextUtils.isEmpty.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Index last reported by the week selector, handed to the score screen in week mode.
     */
    private int mPosition;

    public static PerformanceEnquiryFragment newInstance() {
        return new PerformanceEnquiryFragment();
    }

    @Override
    public PerformanceEnquiryPresenter createPresenter() {
        return new PerformanceEnquiryPresenter(this);
    }

    @Override
    public int getLayoutId() {
      return R.layout.fragment_performance_enquiry;
    }

    @Override
    protected void initView() {
        titleBar.initStyle();
        titleBar.setTitleText(getString(R.string.text_performance_enquiry));
        rightImage = titleBar.setRightIcon(R.mipmap.icon_head_calendar);
        rightText = titleBar.setRightText(getString(R.string.text_week));
        // The screen starts in week mode, so the back-to-week text stays hidden until a range is
        // picked.
        rightText.setVisibility(View.GONE);
        weekTime.setPrevIcons(R.mipmap.icon_week_previous, R.mipmap.icon_week_previous_gray);
        weekTime.setNextIcons(R.mipmap.icon_week_next, R.mipmap.icon_week_next_gray);
        weekTime.setTextColor(R.color.text_dark_color);
    }

    @Override
    protected void initData() {
        mAdapter = new PerformanceAdapter(mActivity);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        rightImage.setOnClickListener(v ->{
            showCalendarFragment();
        });
        rightText.setOnClickListener(v->{
            // Clearing the dates is what puts onClick back into week mode; the header views are
            // swapped back and the selector is asked for its current date.
            mStartDate = "";
            mEndDate = "";
            rightText.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);
            rangeTime.setVisibility(View.GONE);
            weekTime.setVisibility(View.VISIBLE);
            weekTime.getCurrentDate();
        });
        // Formats both edge dates as yyyy-MM-dd and passes them to the presenter in the order the
        // selector gives them.
        weekTime.setOnWeekSelectedListener((position, currWeekEdgeDate, preWeekEdgeDate) -> {
            mPosition = position;
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            mvpPresenter.getPerformance(format.format(currWeekEdgeDate),format.format(preWeekEdgeDate));
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The same day is sent as both start and end, together with a fixed performance tag,
            // so the task screen is opened for that single day.
            PerformanceBean.WeekendListBean weekendListBean = mAdapter.dataList.get(position);
            FragmentLauncher.startFragment(mActivity, MyTaskFragment.class, new IFragmentParams(new String[]{weekendListBean.getTodaydate(),weekendListBean.getTodaydate(),"performance"}));
        });
    }

    private void showCalendarFragment(){
        // Created once and reused; its range is fixed at creation, from three calendar months
        // before now up to now, so it does not move forward if the screen stays open across days.
        if (calendarFragment == null){
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -3);
            calendarFragment = CalendarFragment.newInstance(c.getTime(),new Date());
            // When a range is picked, the figures are fetched and the header switches to range
            // mode, showing the start, the localized word for "to", then the end.
            calendarFragment.setDateRangeListener((start,end) ->{
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                mStartDate = format.format(start.getTime());
                mEndDate = format.format(end.getTime());
                mvpPresenter.getPerformance(mStartDate,mEndDate);

                rightText.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);

                weekTime.setVisibility(View.GONE);
                rangeTime.setVisibility(View.VISIBLE);
                rangeTime.setText(mStartDate + " " + getContext().getString(R.string.text_to) + " " +mEndDate);
            });
        }
        // The first call attaches the dialog through the activity's fragment manager; once it is
        // added, the no-argument show is used instead.
        if (!calendarFragment.isAdded()) {
            calendarFragment.show(mActivity.getSupportFragmentManager(),"CalendarFragment");
        }else {
            calendarFragment.show();
        }
    }

    @OnClick({R.id.rl_score, R.id.iv_question})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_question) {
            FragmentLauncher.startFragment(mActivity, PerformanceExplainFragment.class, null);
        } else if (id == R.id.rl_score) {
            // Week mode passes the selector index and range mode passes the two date strings, so
            // the score screen receives one of two parameter shapes.
            if (TextUtils.isEmpty(mStartDate) || TextUtils.isEmpty(mEndDate)){
                FragmentLauncher.startFragment(mActivity, PerformanceScoreFragment.class, new IFragmentParams(mPosition));
            }else {
                FragmentLauncher.startFragment(mActivity, PerformanceScoreFragment.class, new IFragmentParams(new String[]{mStartDate, mEndDate}));
            }

        }
    }

    @Override
    public void getPerformanceSuccess(PerformanceBean bean) {
        // The score is shown with one decimal, so an average of 4.87 shows as 4.9; rates are
        // fractions turned into whole percents, so 0.876 becomes 88.
        DecimalFormat df = new DecimalFormat("0.0");
        tvScore.setText(df.format(Double.valueOf(bean.getAvgscore())));
        tvAcceptRate.setText(String.valueOf(Math.round(bean.getAcceptanceRate() * 100.0)));
        tvCancelRate.setText(String.valueOf(Math.round(bean.getRejectRate() * 100.0)));
        // The amount is shown as returned, prefixed with the fixed text RM and not formatted
        // further.
        tvIncome.setText("RM" + bean.getTransactionAmount());
        tvTimeLength.setText(bean.getOnlineTimehour() + getString(R.string.text_hour) + bean.getOnlineTimemin() +
                getString(R.string.text_minute));
        tvOrderNum.setText(bean.getAllOrder() + " " + getString(R.string.text_all_orders));
        // The adapter's list is replaced in place, and the no-data text is shown instead of the
        // list when no days came back.
        mAdapter.dataList.clear();
        mAdapter.dataList.addAll(bean.getWeekendList());
        mAdapter.notifyDataSetChanged();
        listView.setVisibility(bean.getWeekendList().size() > 0? View.VISIBLE:View.GONE);
        tvNoData.setVisibility(bean.getWeekendList().size() > 0? View.GONE:View.VISIBLE);
    }

}
