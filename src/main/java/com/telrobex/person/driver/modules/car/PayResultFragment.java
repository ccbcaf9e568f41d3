/*
 * Shows the driver the payment state of one order and lets them act on it. The order arrives as a
 * Serializable argument, initView restores it, and initData draws icon, status text, amounts, cost
 * breakdown and payment-mode label from its isPayment and payMode values. Clicks, presenter
 * callbacks and push messages change or replace the order, then either redraw through initData or
 * open another screen and finish the activity. The push receiver is registered in initEvent and
 * removed in onDestroy.
 */
package com.telrobex.person.driver.modules.car;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.presenter.PayResultPresenter;
import com.telrobex.person.driver.presenter.view.OrderPayCallback;
import com.telrobex.person.driver.util.AudioPlayer;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.ViewVisibilityUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.push.PushManager2;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushReceiver;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayResultFragment extends BaseFragment<PayResultPresenter> implements OrderPayCallback, PushReceiver {

    @BindView(R.id.tv_lrAmount)
    TextView tvLrAmount;
    @BindView(R.id.tv_cashAmount)
    TextView tvCashAmount;
    @BindView(R.id.tv_refreshPayResult)
    TextView tvRefreshPayResult;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_pay_status)
    ImageView ivPayStatus;
    @BindView(R.id.iv_cash_pay_status)
    ImageView ivCashPayStatus;
    @BindView(R.id.mtb_title_bar)
    MulaTitleBar mtbTitleBar;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R.id.ll_cost_info)
    LinearLayout llCostInfo;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.rl_coupon_amount)
    RelativeLayout rlCouponAmount;


    /**
     * The order being shown; set from arguments in initView and replaced by updatePayStatus or a
     * 212 push, so every draw reads the latest copy.
     */
    private MulaOrder mulaOrder;
    /**
     * Cash share from the most recent getCashPayAmount call; doPayOrEvaluate puts it into the
     * confirmation dialog, so it only holds a value after initData has computed a split.
     */
    private String cashAmount;

    /**
     * Packs the order under the key "mulaOrder", the same key initView reads; params must be
     * Serializable or the cast throws ClassCastException.
     */
    public static PayResultFragment newInstance(IFragmentParams fragmentParams) {
        PayResultFragment fragment = new PayResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("mulaOrder", (Serializable) fragmentParams.params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PayResultPresenter createPresenter() {
        return new PayResultPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_pay_result;
    }

    @Override
    protected void initData() {
        // isPayment 1 draws a settled state chosen by the price's payMode, 5 shows the split
        // waiting state, and any other value falls to the red waiting state. In the 1 branch a
        // payMode not listed below changes none of the status views.
        if (mulaOrder.getIsPayment() == 1) {
            String payMode = mulaOrder.getOrderPrice().getPayMode();
            if ("3".equals(payMode)) {
                ivPayStatus.setImageResource(R.mipmap.img_yellow_pay);
                tvPayStatus.setText(R.string.pay_mode_cash);
                tvLrAmount.setText("RM" + mulaOrder.getOrderPrice().getOfficeBackPrice());
                // Each settled branch passes the same five ids to showOnlyIds, so they share one
                // visible set and differ only in status text, amount format and the confirm
                // button.
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_lrAmount, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.confirm_cash_pay);
            } else if ("5".equals(payMode)) {
                ivPayStatus.setImageResource(R.mipmap.img_yellow_pay);
                tvPayStatus.setText(R.string.pay_mode_online);
                tvLrAmount.setText("RM" + mulaOrder.getOrderPrice().getOfficeBackPrice());
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_lrAmount, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.confirm_cash_pay);
            } else if ("7".equals(payMode)) {
                ivPayStatus.setImageResource(R.mipmap.img_yellow_pay);
                tvPayStatus.setText(R.string.pay_mode_wallet);
                tvLrAmount.setText("RM" + mulaOrder.getOrderPrice().getOfficeBackPrice());
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_lrAmount, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.confirm_cash_pay);
            } else if ("10".equals(payMode)) {
                ivPayStatus.setImageResource(R.mipmap.img_yellow_pay);
                tvPayStatus.setText(R.string.pay_mode_account_pay);
                tvLrAmount.setText("RM" + mulaOrder.getOrderPrice().getOfficeBackPrice());
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_lrAmount, R.id.ll_cost_info, R.id.ll_bottom);
                // For this mode the confirm button is hidden, so the driver has no onward action
                // from this state.
                tvConfirm.setVisibility(View.GONE);
            } else if ("11".equals(payMode)) {
                ivPayStatus.setImageResource(R.mipmap.img_yellow_pay);
                tvPayStatus.setText(R.string.pay_mode_lrcash);
                // Both shares come from the same proportion and total; e.g. total 50, crossing
                // price 10, proportion 0.5 gives "RM 20 + RM30". Calling getCashPayAmount here
                // also refreshes cashAmount.
                tvLrAmount.setText("RM " + getLrPayAmount(mulaOrder.getOrderPrice().getLrProportion(), mulaOrder.getOrderPrice().getOfficeBackPrice()) + " + RM" + getCashPayAmount(mulaOrder.getOrderPrice().getLrProportion(), mulaOrder.getOrderPrice().getOfficeBackPrice()));
                tvLrAmount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_common));
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_lrAmount, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.confirm_cash_pay);
            } else if ("12".equals(payMode)) {
                ivPayStatus.setImageResource(R.mipmap.img_yellow_pay);
                tvPayStatus.setText(R.string.order_tng_pay_tips);
                tvLrAmount.setText("RM " + mulaOrder.getOrderPrice().getOfficeBackPrice());
                tvLrAmount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_common));
                ViewVisibilityUtil.showOnlyIds(mRootView, R.id.iv_pay_status, R.id.tv_pay_status, R.id.tv_lrAmount, R.id.ll_cost_info, R.id.ll_bottom);
                tvConfirm.setText(R.string.confirm_cash_pay);
            }
        } else if (mulaOrder.getIsPayment() == 5) {
            ivPayStatus.setImageResource(R.mipmap.img_yellow_pay);
            tvLrAmount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_common));
            tvCashAmount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_main));
            tvPayStatus.setText(R.string.waiting_lrcash_payment);
            tvRefreshPayResult.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvLrAmount.setText("RM " + getLrPayAmount(mulaOrder.getOrderPrice().getLrProportion(), mulaOrder.getOrderPrice().getOfficeBackPrice()));
            tvCashAmount.setText("RM " + getCashPayAmount(mulaOrder.getOrderPrice().getLrProportion(), mulaOrder.getOrderPrice().getOfficeBackPrice()));
        } else {
            llBottom.setVisibility(View.GONE);
            ivPayStatus.setImageResource(R.mipmap.img_red_pay);
            tvPayStatus.setText(R.string.waiting_payment);
            tvLrAmount.setTextColor(ContextCompat.getColor(mActivity, R.color.text_main));
            tvCashAmount.setTextColor(ContextCompat.getColor(mActivity, R.color.text));
            tvLrAmount.setText("RM " + getLrPayAmount(mulaOrder.getOrderPrice().getLrProportion(), mulaOrder.getOrderPrice().getOfficeBackPrice()));
            tvCashAmount.setText("RM " + getCashPayAmount(mulaOrder.getOrderPrice().getLrProportion(), mulaOrder.getOrderPrice().getOfficeBackPrice()));
        }

        // Cost info is shown for every state after the branches above, with the full order price.
        llCostInfo.setVisibility(View.VISIBLE);
        tvOrderAmount.setText("RM " + mulaOrder.getOrderPrice().getAllPrice());
        // The coupon row appears only for a nonzero offer price; Double.parseDouble throws on null
        // or non-numeric text, so the offer price must be a number string such as "0".
        if (Double.parseDouble(mulaOrder.getOrderPrice().getOfferPrice()) != 0) {
            tvCouponAmount.setText("RM " + mulaOrder.getOrderPrice().getOfferPrice());
            rlCouponAmount.setVisibility(View.VISIBLE);
        } else {
            rlCouponAmount.setVisibility(View.GONE);
        }
        // Drawn last so the mode label reflects the current order after any state change.
        showPaymentMode();
    }

    /**
     * Cash share is the whole amount minus the already formatted LR share, so any rounding done by
     * formatMoney lands in the cash part. With amount 50, crossing price 10 and proportion 0.5,
     * LR is 20 and cash is 30. Every call overwrites cashAmount.
     */
    private String getCashPayAmount(String lrProportion, String payAmount) {
        String d = String.valueOf(Float.parseFloat(payAmount) - Float.parseFloat(getLrPayAmount(lrProportion, payAmount)));
        cashAmount = ContactUtil.formatMoney(d);
        return cashAmount;
    }

    /**
     * Subtracts the crossing price from the total and multiplies by the proportion, then formats;
     * e.g. total 30, crossing 0, proportion 0.25 gives 7.5 before formatMoney. Float parsing
     * throws on null or non-numeric input.
     */
    private String getLrPayAmount(String lrProportion, String payAmount) {
        String d = String.valueOf((Float.parseFloat(payAmount) - Float.parseFloat(mulaOrder.getOrderPrice().getCrossingPrice())) * Float.parseFloat(lrProportion));
        return ContactUtil.formatMoney(d);
    }

    /**
     * Writes the label only for the listed codes; an unlisted number such as 9 leaves the previous
     * text, and a non-numeric code throws NumberFormatException.
     */
    private void showPaymentMode() {
        String payMode;
        // A paid order reads the mode from its price, an unpaid one from paymentMode, which a 249
        // push and updatePayStatus can set.
        if (mulaOrder.isPaid()) {
            payMode = mulaOrder.getOrderPrice().getPayMode();
        } else {
            payMode = mulaOrder.getPaymentMode();
        }
        if (payMode == null || "".equals(payMode)) return;
        switch (Integer.parseInt(payMode)) {
            case 1:
                tvPayMode.setText(getString(R.string.pay_cash));
                break;
            case 2:
                tvPayMode.setText(getString(R.string.pay_webpay));
                break;
            case 3:
                tvPayMode.setText(getString(R.string.pay_app));
                break;
            case 4:
                tvPayMode.setText(getString(R.string.pay_tng));
                break;
            case 5:
                tvPayMode.setText(getString(R.string.pay_wallet));
                break;
            case 6:
                tvPayMode.setText(getString(R.string.pay_account));
                break;
            case 7:
                tvPayMode.setText(R.string.pay_cimb);
                break;
            case 8:
                tvPayMode.setText(R.string.pay_mcash);
                break;
            case 10:
                tvPayMode.setText(R.string.pay_rppay);
                break;
            case 11:
                tvPayMode.setText(R.string.pay_lrcash);
                break;
            case 12:
                tvPayMode.setText(R.string.pay_tng_ewallet);
                break;
        }
    }

    @Override
    protected void initView() {
        // initData reads mulaOrder without a null check, so this must run before it.
        mulaOrder = (MulaOrder) getArguments().getSerializable("mulaOrder");
        mtbTitleBar.setTitleText(getString(R.string.pay_result));
        // Underlines the refresh link by setting the paint flags.
        tvRefreshPayResult.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initEvent() {
        PushManager2.getInstance().addReceiver(this);
    }

    @OnClick({R.id.tv_refreshPayResult, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refreshPayResult:
                // Asks the presenter to reload the order; the result comes back through
                // updatePayStatus.
                mvpPresenter.getTaskInfo(mulaOrder.getId());
                break;
            case R.id.tv_confirm:
                doPayOrEvaluate();
                break;
        }
    }

    /**
     * Only isPayment 5 and 1 do anything; any other state returns without effect.
     */
    private void doPayOrEvaluate() {
        if (mulaOrder.getIsPayment() == 5) {
            MessageDialog dialog = new MessageDialog(mActivity);
            dialog.hideTitle();
            // cashAmount is the cash share computed when initData last ran.
            dialog.setContentText(String.format(getString(R.string.call_passenger_pay), cashAmount));
            dialog.setListener(isConfirm -> {
                if (isConfirm) {
                    doConfirmPay();
                }
            });
            dialog.show();
        } else {
            if (mulaOrder.getIsPayment() == 1) {
                // Opens evaluation, tells EventBus subscribers the order status changed, then
                // closes this screen.
                FragmentLauncher.startFragment(mActivity, DriverEvaluationFragment.class, new IFragmentParams(mulaOrder));
                EventBus.getDefault().post(new EventBusMsg(mulaOrder.getIsPayment(), EventType.UPDATE_ORDER_STATUC));
                mActivity.finish();
            }
        }
    }

    /**
     * Sends the whole office-back price with mode "LR_CASH"; success is reported through
     * confirmPaid.
     */
    private void doConfirmPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", mulaOrder.getId());
        params.put("paymentPrice", mulaOrder.getOrderPrice().getOfficeBackPrice());
        params.put("payMode", "LR_CASH");
        mvpPresenter.confirmPassengerPaid(params);
    }

    /**
     * Posts the new status first, then swaps in the fresh order while carrying over the old
     * paymentMode, since showPaymentMode reads it for unpaid orders, and redraws.
     */
    @Override
    public void updatePayStatus(MulaOrder mulaOrder) {
        EventBus.getDefault().post(new EventBusMsg(mulaOrder.getIsPayment(), EventType.UPDATE_ORDER_STATUC));
        String payMode = this.mulaOrder.getPaymentMode();
        this.mulaOrder = mulaOrder;
        this.mulaOrder.setPaymentMode(payMode);
        initData();
    }

    /**
     * Marks the order settled locally with payMode "11" so initData takes the LR-plus-cash settled
     * branch without reloading.
     */
    @Override
    public void confirmPaid() {
        mulaOrder.setIsPayment(1);
        mulaOrder.getOrderPrice().setPayMode("11");
        initData();
    }

    @Override
    public void onDestroy() {
        // Paired with addReceiver in initEvent so pushes stop reaching a destroyed fragment.
        PushManager2.getInstance().removeReceiver(this);
        super.onDestroy();
    }

    @Override
    public void receiveMessage(PushMessage pushMessage) {
        // Messages are matched by type string; other types are ignored.
        if ("207".equals(pushMessage.getType())) {
            // play voice
            AudioPlayer.getInstance().play(AudioType.mp3_passenger_payment_confirm);
        } else if ("249".equals(pushMessage.getType())) {
            // Changes only the stored order; the views keep their state until initData next runs,
            // after which the 5 branch applies.
            mulaOrder.setPaymentMode("11");
            mulaOrder.setIsPayment(5);
        } else if ("212".equals(pushMessage.getType())) {
            // Replaces the order with the push payload and reopens this screen with it, finishing
            // the current activity.
            mulaOrder = new Gson().fromJson(pushMessage.getResult(), MulaOrder.class);
            FragmentLauncher.startFragment(mActivity, PayResultFragment.class, new IFragmentParams(mulaOrder));
            mActivity.finish();
        }
    }
}
