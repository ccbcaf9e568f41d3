/*
 * Lets the driver pick a payment mode for an order and submit it. The order data comes in as a
 * PaymentMethodInfo argument; initData preselects the current mode and decides which wallet card
 * to show. Clicks on the three options rewrite the mode in that same object, and confirm either
 * checks the coupon first through the presenter or goes straight to replacePayMode. Success sets
 * RESULT_OK and closes the activity.
 */
package com.telrobex.person.driver.modules.car;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.PaymentMethodInfo;
import com.telrobex.person.driver.presenter.PaymentMethodPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

import java.io.Serializable;

public class PaymentMethodFragment extends BaseFragment<PaymentMethodPresenter> implements PaymentMethodPresenter.PaymentMethodView {
    @BindView(R.id.mtb_title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.rb_cash)
    TextView rbCash;
    @BindView(R.id.rb_wallet)
    TextView rbWallet;
    @BindView(R.id.rb_tng)
    TextView rbTng;
    /**
     * Holds the chosen mode; the click handlers write into it, so it must be set from arguments
     * before any click. The no-argument newInstance leaves it null.
     */
    private PaymentMethodInfo mPaymentInfo;
    @BindView(R.id.ll_wallet)
    CardView llWallet;
    @BindView(R.id.ll_wallet_disabled)
    CardView llWalletDisabled;

    /**
     * Mode codes written into mPaymentInfo and sent to the presenter.
     */
    public static final String CASH = "3";
    public static final String WALLET = "7";
    public static final String TNG = "12";

    public static PaymentMethodFragment newInstance() {
        return new PaymentMethodFragment();
    }

    public static PaymentMethodFragment newInstance(IFragmentParams fragmentParams) {
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        Bundle args = new Bundle();
        args.putSerializable("paymentInfo", (Serializable) fragmentParams.params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PaymentMethodPresenter createPresenter() {
        return new PaymentMethodPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.payment_method;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mPaymentInfo = (PaymentMethodInfo) getArguments().getSerializable("paymentInfo");
        }
        // Without arguments nothing is preselected and both wallet cards stay as the layout
        // defines them.
        if (mPaymentInfo != null) {
            if (CASH.equals(mPaymentInfo.getPaymentMode())) {
                rbCash.setSelected(true);
            } else if (WALLET.equals(mPaymentInfo.getPaymentMode())) {
                rbWallet.setSelected(true);
            } else if (TNG.equals(mPaymentInfo.getPaymentMode())) {
                rbTng.setSelected(true);
            }
            String walletBalance = mPaymentInfo.getWalletBalance();
            String orderPrice = mPaymentInfo.getOrderPrice();
            // Both wallet cards start hidden and at most one is shown. E.g. balance 20 with price
            // 25 shows the disabled card, balance 30 shows the enabled one, and balance 0 or an
            // empty value shows neither. Double.valueOf throws on non-numeric text.
            llWallet.setVisibility(View.GONE);
            llWalletDisabled.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(walletBalance) && !TextUtils.isEmpty(orderPrice)) {
                if (Double.valueOf(walletBalance) > 0) {
                    if (Double.valueOf(walletBalance) >= Double.valueOf(orderPrice)) {
                        llWallet.setVisibility(View.VISIBLE);
                    } else {
                        llWalletDisabled.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.payment_method));
    }

    @OnClick({R.id.rb_cash, R.id.rb_wallet, R.id.rb_tng, R.id.tv_confirm})
    public void onClick(View view) {
        // Each option selects itself and clears the other two, so exactly one stays selected after
        // a click.
        if (view.getId() == R.id.rb_cash) {
            mPaymentInfo.setPaymentMode(CASH);
            rbCash.setSelected(true);
            rbWallet.setSelected(false);
            rbTng.setSelected(false);
        } else if (view.getId() == R.id.rb_wallet) {
            mPaymentInfo.setPaymentMode(WALLET);
            rbCash.setSelected(false);
            rbWallet.setSelected(true);
            rbTng.setSelected(false);

        } else if (view.getId() == R.id.rb_tng) {
            mPaymentInfo.setPaymentMode(TNG);
            rbCash.setSelected(false);
            rbWallet.setSelected(false);
            rbTng.setSelected(true);

        } else if (view.getId() == R.id.tv_confirm) {
            // With a coupon the submit waits for couponResult; without one it submits at once.
            if (!TextUtils.isEmpty(mPaymentInfo.getCoupon())) {
                // 校验是否有与该coupon可用的支付方式
                mvpPresenter.validationCouponIsAvailableByPayType(mActivity, mPaymentInfo.getCoupon(), mPaymentInfo.getPaymentMode());
            } else {
                replacePayMode();
            }
        }
    }

    private void replacePayMode() {
        int orderType = mPaymentInfo.getOrderType();
        // Types 1 to 3 use the general call with the same order id and mode.
        if (orderType == 1 || orderType == 2 || orderType == 3) {
            mvpPresenter.driverReplacePayMode(mActivity, mPaymentInfo.getOrderId(), mPaymentInfo.getPaymentMode());
        } else {
            // every other order type goes through the parcel call
            mvpPresenter.driverReplacePayModeParcel(mActivity, mPaymentInfo.getOrderId(), mPaymentInfo.getPaymentMode());
        }
    }

    /**
     * 校验优惠券是否可用的结果
     */
    @Override
    public void couponResult(boolean result) {
        // A failed check still lets the driver go ahead: confirming the dialog submits the mode,
        // dismissing it submits nothing.
        if (!result) {
            MessageDialog messageDialog = new MessageDialog(mActivity);
            messageDialog.setContentText(mActivity.getString(R.string.timeout_coupon_tips));
            messageDialog.setConfirmText(mActivity.getString(R.string.ok));
            messageDialog.setContentGravity(Gravity.LEFT);
            messageDialog.setContentSize(15);
            messageDialog.setContentColor(ContextCompat.getColor(mActivity, R.color.text_common));
            messageDialog.setListener(isConfirm -> {
                if (isConfirm) replacePayMode();
            });
            // Width and margin are changed before show so the dialog opens 300 dp wide with no
            // right margin on its content.
            messageDialog.getWindow().getAttributes().width = com.blankj.utilcode.util.SizeUtils.dp2px(300.0F);
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) messageDialog.getContentView().getLayoutParams();
            marginLayoutParams.rightMargin = 0;
            messageDialog.show();
        } else {
            replacePayMode();
        }
    }

    @Override
    public void replacePayModeSuccess() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
