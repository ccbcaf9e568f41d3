/*
 * Shows a driver's rating summary for a period: the average score, five star widgets filled to
 * match that average, and a bar and a count for each star level. The period comes from the
 * arguments, either as a week position chosen on a WeekTimeView or as an explicit start and end
 * date. initData asks the presenter for the evaluation, and getPerformanceEvaluateSuccess fills
 * the views from the returned bean. It sets mTotalNum before the getRate calls that divide by it.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.PerformanceScoreBean;
import com.telrobex.person.driver.presenter.PerformanceScorePresenter;
import com.telrobex.person.driver.presenter.view.PerformanceEvaluateCallback;
import com.telrobex.person.driver.widget.RateStarView;
import com.telrobex.person.driver.widget.WeekTimeView;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PerformanceScoreFragment extends BaseFragment<PerformanceScorePresenter>
        implements PerformanceEvaluateCallback {

    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.week_time)
    WeekTimeView weekTime;
    @BindView(R.id.range_time)
    TextView rangeTime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.star_one)
    RateStarView starOne;
    @BindView(R.id.star_two)
    RateStarView starTwo;
    @BindView(R.id.star_three)
    RateStarView starThree;
    @BindView(R.id.star_four)
    RateStarView starFour;
    @BindView(R.id.star_five)
    RateStarView starFive;
    @BindView(R.id.pb_star_five)
    ProgressBar pbStarFive;
    @BindView(R.id.pb_star_four)
    ProgressBar pbStarFour;
    @BindView(R.id.pb_star_three)
    ProgressBar pbStarThree;
    @BindView(R.id.pb_star_two)
    ProgressBar pbStarTwo;
    @BindView(R.id.pb_star_one)
    ProgressBar pbStarOne;
    @BindView(R.id.tv_num_five)
    TextView tvNumFive;
    @BindView(R.id.tv_num_four)
    TextView tvNumFour;
    @BindView(R.id.tv_num_three)
    TextView tvNumThree;
    @BindView(R.id.tv_num_two)
    TextView tvNumTwo;
    @BindView(R.id.tv_num_one)
    TextView tvNumOne;
    /**
     * Sum of the five star-level counts from the latest result, used by getRate as the
     * denominator; zero until the first result arrives.
     */
    private int mTotalNum;
    /**
     * Week index handed to WeekTimeView.selectWeek; it is 0 when the arguments have no position,
     * and it changes whenever the user picks another week.
     */
    private int mPosition;
    /**
     * mStartDate and mEndDate come only from the arguments; if either is empty the week picker is
     * used instead of a fixed range.
     */
    private String mStartDate;
    private String mEndDate;

    public static PerformanceScoreFragment newInstance() {
        return new PerformanceScoreFragment();
    }

    @Override
    public void getPerformanceEvaluateSuccess(PerformanceScoreBean performanceScoreBean) {
        float avgscore = performanceScoreBean.getAvgscore();
        int scorefive = performanceScoreBean.getScorefive();
        int scorefour = performanceScoreBean.getScorefour();
        int scorethree = performanceScoreBean.getScorethree();
        int scoretwo = performanceScoreBean.getScoretwo();
        int scoreone = performanceScoreBean.getScoreone();
        // The total must be computed before the getRate calls below, because each bar is a share
        // of it.
        mTotalNum = scorefive + scorefour + scorethree + scoretwo + scoreone;
        // The pattern "0.0" shows one decimal place, for example an average of 4.26 is shown as
        // 4.3.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        tvScore.setText(decimalFormat.format(avgscore));
        // Each star gets a fill fraction: 1 once the average reaches its position, otherwise the
        // average minus the number of stars before it. For example, with an average of 3.4, stars
        // one to three get 1, star four gets 0.4 and star five gets 3.4 - 4 = -0.6.
        starOne.setRate(avgscore >= 1 ? 1 : avgscore);
        starTwo.setRate(avgscore >= 2 ? 1 : avgscore - 1);
        starThree.setRate(avgscore >= 3 ? 1 : avgscore - 2);
        starFour.setRate(avgscore >= 4 ? 1 : avgscore - 3);
        starFive.setRate(avgscore >= 5 ? 1 : avgscore - 4);
        // Each bar's progress is that level's share of all ratings as a whole percentage, from
        // getRate.
        pbStarFive.setProgress(getRate(scorefive));
        pbStarFour.setProgress(getRate(scorefour));
        pbStarThree.setProgress(getRate(scorethree));
        pbStarTwo.setProgress(getRate(scoretwo));
        pbStarOne.setProgress(getRate(scoreone));
        // Each label is the raw count, a space, and a string resource.
        tvNumFive.setText(scorefive + " " +getString(2131624535));
        tvNumFour.setText(scorefour + " " +getString(2131624535));
        tvNumThree.setText(scorethree + " " +getString(2131624535));
        tvNumTwo.setText(scoretwo + " " +getString(2131624535));
        tvNumOne.setText(scoreone + " " +getString(2131624535));
    }

    /**
     * Returns the integer percentage of i over mTotalNum plus one, or 0 when either is zero or
     * negative; for example, 3 ratings out of 7 gives 300 / 7 = 42, and the method returns 43.
     */
    public int getRate(int i) {
        if (i > 0 && mTotalNum > 0) {
            int j = (i * 100) / mTotalNum ;
            return (j + 1);
        }
        return 0;
    }

    @Override
    protected void initData() {
        // getInt returns 0 when "position" is absent, so a bundle holding only dates leaves the
        // week position at 0.
        if (getArguments() != null) {
            mPosition = getArguments().getInt("position");
            mStartDate = getArguments().getString("startDate");
            mEndDate = getArguments().getString("endDate");
        }
        // With no complete date range, the week picker is shown, and each selected week is
        // formatted as yyyy-MM-dd in the default locale and sent to the presenter.
        if (TextUtils.isEmpty(mStartDate) || TextUtils.isEmpty(mEndDate)) {
            rangeTime.setVisibility(View.GONE);
            weekTime.setVisibility(View.VISIBLE);
            weekTime.selectWeek(
                    new WeekTimeView.OnWeekSelectedListener() {
                        @Override
                        public void onWeekSelected(int position, Date startDate, Date endDate) {
                            mPosition = position;
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            String startTime = dateFormat.format(startDate);
                            String endTime = dateFormat.format(endDate);
                            mvpPresenter.getPerformanceEvaluate(startTime, endTime);
                        }
                    }, mPosition
            );
        } else {
            // With an explicit range, the picker is hidden, the label shows the start date, a
            // separator string and the end date, and the evaluation is requested once for exactly
            // those strings.
            weekTime.setVisibility(View.GONE);
            rangeTime.setVisibility(View.VISIBLE);
            rangeTime.setText(mStartDate + " "+getContext().getString(2131624523) +" " + mEndDate);
            mvpPresenter.getPerformanceEvaluate(mStartDate, mEndDate);
        }
    }

    @Override
    protected void initView() {
        // Styles the title bar and gives the week picker its previous and next icon pairs and its
        // text colour from resources.
        titleBar.initStyle();
        titleBar.setTitleText(getString(2131624553));
        weekTime.setPrevIcons(2131492960, 2131492961);
        weekTime.setNextIcons(2131492991, 2131492992);
        weekTime.setTextColor(2131034181);
    }

    /**
     * An Integer parameter becomes the week position, and a String[] gives the start date and end
     * date from its first two elements, so it needs at least two entries. Any other type leaves
     * the bundle empty, which makes initData fall back to the week picker at position 0.
     */
    public static PerformanceScoreFragment newInstance(IFragmentParams<Object> params) {
        Bundle bundle = new Bundle();
        if (params.params instanceof  Integer) {
            bundle.putInt("position", (Integer) params.params);
        } else if(params.params instanceof  String[]) {
            String[] strings = (String[]) params.params;
            bundle.putString("startDate", strings[0]);
            bundle.putString("endDate", strings[1]);
        }
        PerformanceScoreFragment fragment = new PerformanceScoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PerformanceScorePresenter createPresenter() {
        return new PerformanceScorePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 2131427450;
    }
}
