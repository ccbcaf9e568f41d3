/*
 * Shows a driver's figures for today from a HomeBean passed in by newInstance(IFragmentParams) as
 * a serializable argument. initData builds each text with SpanBuilder: a large number part at size
 * 26, sometimes a smaller fraction or percent part at size 12, then a newline and a label string.
 * The totals add up the values that the passenger and travel sections show separately. The
 * business type decides which of those two sections is visible, and "3" shows both. When the
 * arguments or the bean are absent, nothing is written and the views keep their layout state.
 */
package com.telrobex.person.driver.modules.comm;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.HomeBean;
import com.telrobex.person.driver.presenter.TodayInfoPresenter;
import com.telrobex.person.driver.presenter.view.ReservedCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.SpanBuilder;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * 今日信息
 */
public class TodayInfoFragment extends BaseFragment<TodayInfoPresenter> implements ReservedCallback {

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tvTodayOnlineLength)
    TextView tvTodayOnlineLength;
    @BindView(R.id.tvTodayTotalNum)
    TextView tvTodayTotalNum;
    @BindView(R.id.tvTodayCompleteNum)
    TextView tvTodayCompleteNum;
    @BindView(R.id.tvTodayTotalMoney)
    TextView tvTodayTotalMoney;
    @BindView(R.id.llPassenger)
    LinearLayout llPassenger;
    @BindView(R.id.tvPassengerMoney)
    TextView tvPassengerMoney;
    @BindView(R.id.tvPassengerNum)
    TextView tvPassengerNum;
    @BindView(R.id.tvPassengerAcceptRate)
    TextView tvPassengerAcceptRate;
    @BindView(R.id.llTravel)
    LinearLayout llTravel;
    @BindView(R.id.tvTravelMoney)
    TextView tvTravelMoney;
    @BindView(R.id.tvTravelNum)
    TextView tvTravelNum;
    @BindView(R.id.tvTravelAcceptRate)
    TextView tvTravelAcceptRate;

    public static TodayInfoFragment newInstance() {
        return new TodayInfoFragment();
    }

    public static TodayInfoFragment newInstance(IFragmentParams<HomeBean> params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HomeBean", params.params);
        TodayInfoFragment fragment = new TodayInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_info;
    }

    @Override
    public TodayInfoPresenter createPresenter() {
        return new TodayInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // Stays null when the fragment was made by the no-argument newInstance, which skips the
        // whole block below.
        HomeBean homeBean = null;
        if (getArguments() != null) {
            homeBean = (HomeBean) getArguments().getSerializable("HomeBean");
        }
        if (homeBean != null) {
            // Index 1 below needs the formatted text to contain a '.'; if the formatted text is
            // "128.50", "128" is drawn at size 26 and ".50" at size 12.
            String[] splitTotalMoney = ContactUtil.formatMoney(homeBean.getTransactionAmount() + homeBean.getCargoTotalRevenue()).split("\\.");
            tvTodayTotalMoney.setText(SpanBuilder.of(splitTotalMoney[0]).sizeLastSegment(26).append("." + splitTotalMoney[1]).sizeLastSegment(12).append("\n").append(getString(R.string.today_total_money)).build());
            // The total order count is getFinshOrder plus getDayAmountCompleted, whereas the
            // completed count below adds the two completed-order counts shown in the sections.
            int totalNum = homeBean.getFinshOrder() + homeBean.getDayAmountCompleted();
            tvTodayTotalNum.setText(SpanBuilder.of(String.valueOf(totalNum)).sizeLastSegment(26).append("\n").append(getString(R.string.today_total_num)).build());
            int completeNum = homeBean.getMannedCompleteOrderNum() + homeBean.getCargoCompleteOrderNum();
            tvTodayCompleteNum.setText(SpanBuilder.of(String.valueOf(completeNum)).sizeLastSegment(26).append("\n").append(getString(R.string.today_completed_order_num)).build());
            // Split on a literal dot: "3.5" gives "3" large and ".5" small, while text with no dot
            // gives one element, so the whole value is drawn large and nothing small.
            String[] onlineLength = homeBean.getOnlineTime().split("\\.");
            tvTodayOnlineLength.setText(SpanBuilder.of(onlineLength.length >= 1 ? onlineLength[0] : homeBean.getOnlineTime()).sizeLastSegment(26).append(onlineLength.length >= 2 ? "." + onlineLength[1] :"").sizeLastSegment(12).append("\n").append(getString(R.string.online_length)).build());

            // Business type "1" or "3" shows the passenger section; any other value, null
            // included, hides it.
            if ("1".equals(homeBean.getBusinessType()) || "3".equals(homeBean.getBusinessType())) {
                llPassenger.setVisibility(View.VISIBLE);
                String[] mannedTransactionAmount = ContactUtil.formatMoney(homeBean.getTransactionAmount()).split("\\.");
                tvPassengerMoney.setText(SpanBuilder.of(mannedTransactionAmount[0]).sizeLastSegment(26).append("." + mannedTransactionAmount[1]).sizeLastSegment(12).append("\n").append(getString(R.string.passenger_transcation_amount)).build());
                tvPassengerNum.setText(SpanBuilder.of(String.valueOf(homeBean.getMannedCompleteOrderNum())).sizeLastSegment(26).append("\n").append(getString(R.string.passenger_complete_order_num)).build());
                // Any "%" is stripped and one is re-added at the smaller size, so "85%" and "85"
                // both display as a large "85" with a small "%".
                tvPassengerAcceptRate.setText(SpanBuilder.of(homeBean.getTurnoverRate().replace("%", "")).sizeLastSegment(26).append("%").sizeLastSegment(12).append("\n").append(getString(R.string.passenger_turnover_rate)).build());
            } else {
                llPassenger.setVisibility(View.GONE);
            }
            // Business type "2" or "3" shows the travel section, built from the cargo fields in
            // the same way as the passenger one.
            if ("2".equals(homeBean.getBusinessType()) || "3".equals(homeBean.getBusinessType())) {
                llTravel.setVisibility(View.VISIBLE);
                String[] cargoTransactionAmount = ContactUtil.formatMoney(homeBean.getCargoTotalRevenue()).split("\\.");
                tvTravelMoney.setText(SpanBuilder.of(cargoTransactionAmount[0]).sizeLastSegment(26).append("." + cargoTransactionAmount[1]).sizeLastSegment(12).append("\n").append(getString(R.string.travel_transcation_amount)).build());
                tvTravelNum.setText(SpanBuilder.of(String.valueOf(homeBean.getCargoCompleteOrderNum())).sizeLastSegment(26).append("\n").append(getString(R.string.travel_complete_order_num)).build());
                tvTravelAcceptRate.setText(SpanBuilder.of(homeBean.getCargoTurnoverRate().replace("%", "")).sizeLastSegment(26).append("%").sizeLastSegment(12).append("\n").append(getString(R.string.travel_turnover_rate)).build());
            } else {
                llTravel.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initView() {
        // Only the title is set here; all data views are filled in initData.
        titleBar.setTitleText(getString(R.string.check_today_data));
    }
}
