/*
 * Shows the outcome of a cargo payment for an order passed in the arguments. initView reads the
 * order and sets the title. initData, which depends on that order, picks the icon, status text and
 * amount by payment-mode code, fills the order and coupon amounts and the payment-mode label, then
 * starts the presenter's countdown. updateRemainTime shows each remaining value on the confirm
 * button and closes the activity when it receives -1. Tapping the button closes the activity at
 * once.
 */
package com.telrobex.person.driver.modules.parcel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.CargoPayResultPresenter;
import com.telrobex.person.driver.presenter.view.RemainTimeCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.util.ViewVisibilityUtil;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.io.Serializable;

public class PayResultFragment extends BaseFragment<CargoPayResultPresenter> implements RemainTimeCallback {
    @BindView(R.id.mtb_title_bar)
    MulaTitleBar mtbTitleBar;

    @BindView(R.id.iv_pay_status)
    ImageView ivPayStatus;

    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;

    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;

    @BindView(R.id.personpay_mode)
    TextView tvPayMode;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.ll_cost_info)
    LinearLayout llCostInfo;

    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;

    @BindView(R.id.rl_coupon_amount)
    RelativeLayout rlCouponAmount;

    /**
     * Read in initView and null until then, so initData and showPaymentMode require initView to
     * have run first.
     */
    private CargoOrder mulaOrder;

    public PayResultFragment() {
    }

    /**
     * Uses the same CargoOrder key that initView reads; params.params must be Serializable, or the
     * cast throws.
     */
    public static PayResultFragment newInstance(IFragmentParams params) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CargoOrder", (Serializable) params.params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the payment-mode code to a label. The default branch sits before cases 7 to 12, but
     * case order has no effect in a switch: code 9 and any unlisted code leave the label
     * unchanged.
     */
    private void showPaymentMode() {
        switch (mulaOrder.getAcPaymentMode()) {
            case 1:
                tvPayMode.setText(getString(R.string.payment_wechat));
                break;
            case 2:
                tvPayMode.setText(getString(R.string.payment_alipay));
                break;
            case 3:
                tvPayMode.setText(getString(R.string.payment_cash));
                break;
            case 4:
                tvPayMode.setText(getString(R.string.payment_at_grab));
                break;
            case 5:
                tvPayMode.setText(getString(R.string.payment_wallet));
                break;
            case 6:
                tvPayMode.setText(getString(R.string.func_qr_merchant));
                break;
            default:
                break;
            case 7:
                tvPayMode.setText(R.string.meal_coupon_text);
                break;
            case 8:
                tvPayMode.setText(R.string.easy_wallet_text);
                break;
            case 10:
                tvPayMode.setText(R.string.func_qr_debt);
                break;
            case 11:
                tvPayMode.setText(R.string.payment_other);
                break;
            case 12:
                tvPayMode.setText(R.string.flag_self_funded_enterprise);
                break;
        }
    }

    @Override
    protected void initData() {
        // Only codes 3, 5, 7, 10 and 12 set a status icon, text and amount; any other code skips
        // this block, and only the cost section below is filled.
        switch (mulaOrder.getAcPaymentMode()) {
            case 3:
                ivPayStatus.setImageResource(R.drawable.ic_success);
                tvPayStatus.setText(R.string.cash_confirm_received);
                tvAmount.setText("RM" + mulaOrder.getAcAllPrice());
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_pay_mode, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.pay_i_see);
                break;
            case 5:
                ivPayStatus.setImageResource(R.drawable.ic_success);
                tvPayStatus.setText(R.string.pay_success);
                tvAmount.setText("RM" + mulaOrder.getAcAllPrice());
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_pay_mode, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.pay_i_see);
                break;
            case 7:
                ivPayStatus.setImageResource(R.drawable.ic_success);
                tvPayStatus.setText(R.string.text_collected);
                tvAmount.setText("RM" + mulaOrder.getAcAllPrice());
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_pay_mode, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.pay_i_see);
                break;
            //debt
            case 10:
                ivPayStatus.setImageResource(R.drawable.ic_success);
                tvPayStatus.setText(R.string.collected_success);
                tvAmount.setText("RM" + mulaOrder.getAcAllPrice());
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_pay_mode, R.id.ll_cost_info, R.id.ll_bottom);
                // For code 10 the confirm button is hidden instead of relabelled.
                tvConfirm.setVisibility(android.view.View.GONE);
                break;
            case 12:
                ivPayStatus.setImageResource(R.drawable.ic_success);
                tvPayStatus.setText(R.string.enterprise_confirm_paid);
                tvAmount.setText("RM " + mulaOrder.getAcAllPrice());
                tvAmount.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTextBlackFirst));
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_pay_mode, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.pay_i_see);
                break;
            default:
                break;
        }

        // The cost block is shown for every payment mode.
        llCostInfo.setVisibility(android.view.View.VISIBLE);
        tvOrderAmount.setText("RM " + mulaOrder.getAcAllPrice());
        // The coupon row appears only when the offer price is not zero.
        if (mulaOrder.getOfferPrice() != 0.0) {
            tvCouponAmount.setText("RM " + mulaOrder.getOfferPrice());
            rlCouponAmount.setVisibility(android.view.View.VISIBLE);
        } else {
            rlCouponAmount.setVisibility(android.view.View.GONE);
        }

        showPaymentMode();

        // The hint shows 3 until the presenter's first tick reaches updateRemainTime.
        tvConfirm.setText(getString(R.string.travel_order_time_hint, String.valueOf(3)));

        // Each tick of the countdown arrives through updateRemainTime.
        mvpPresenter.startCountDown();
    }

    @Override
    protected void initView() {
        this.mulaOrder = (CargoOrder) getArguments().getSerializable("CargoOrder");
        mtbTitleBar.setTitleText(getString(R.string.pay_success_title));
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen without waiting for the countdown to end.
            case R.id.tv_confirm:
                mActivity.finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_pay_result;
    }

    @Override
    public void updateRemainTime(long time) {
        // -1 marks the end of the countdown
        if (time == -1L) {
            mActivity.finish();
        } else {
            // Any other value is shown as the remaining count on the confirm button.
            tvConfirm.setText(getString(R.string.travel_order_time_hint, String.valueOf(time)));
        }
    }

    @Override
    public CargoPayResultPresenter createPresenter() {
        return new CargoPayResultPresenter(this);
    }
}
