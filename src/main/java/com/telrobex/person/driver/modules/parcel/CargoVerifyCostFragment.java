/*
 * Lets the driver check a cargo order's fare, enter the high-speed, door-service and long-distance
 * fees, and ask the customer for payment. The order arrives in the fragment arguments. initView
 * then either shows a single package price for enterprise orders, or fills the fare breakdown and
 * pre-fills the editable fees. A text watcher on each of the three fee fields trims the input and
 * recomputes the payable total shown in personpayRM. Confirming the dialog hands the fees to the
 * presenter. Once the presenter reports success, the fragment refetches the order, posts it on
 * EventBus, opens the result screen if the order is paid and closes the activity.
 */
package com.telrobex.person.driver.modules.parcel;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.CargoVerifyCostPresenter;
import com.telrobex.person.driver.presenter.view.OrderInfoCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.entity.DefBundle;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.ViewVisibilityUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

/**
 * Acts as the presenter's callback for payment and order-info results, and as the shared focus
 * listener of the three fee fields.
 */
public class CargoVerifyCostFragment extends BaseFragment<CargoVerifyCostPresenter> implements OrderInfoCallback, View.OnFocusChangeListener {
    /**
     * Used both as the number of decimal places allowed in each fee and as the maximum number of
     * integer digits in the high-speed fee.
     */
    private static final int SAM_NUM = 2;
    @BindView(R.id.mtb_title_bar)
    MulaTitleBar mtbTitleBar;

    /**
     * Shows the payable total; each fee watcher rewrites it as the sum of the three fees plus
     * getExAllPrice minus getOfferPrice.
     */
    @BindView(R.id.person_pay_rm)
    TextView personpayRM;
    // 车辆类型
    @BindView(R.id.tv_car_style)
    TextView tvCarStyle;
    //起步价
    @BindView(R.id.tv_starting_price)
    TextView tvStartingPrice;
    // 里程数
    @BindView(R.id.tv_over_distance)
    TextView tvOverDistance;
    // 里程费
    @BindView(R.id.tv_over_distance_price)
    TextView tvOverDistancePrice;
    // 夜间服务费
    @BindView(R.id.tv_night_service_charge)
    TextView tvNightServiceCharge;
    // 优惠券折扣
    @BindView(R.id.tv_coupon_deduction_value)
    TextView tvCouponDeductionValue;
    @BindView(R.id.et_high_speed_charge)
    EditText etHighSpeedCharge;
    @BindView(R.id.tv_initiated_payment)
    TextView tvInitiatedPayment;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    //上门费
    @BindView(R.id.et_door_service_charge)
    EditText etDoorServiceCharge;
    //远距离费
    @BindView(R.id.et_long_distance_surcharge)
    EditText etLongDistanceSurcharge;
    @BindView(R.id.rl_over_distance)
    RelativeLayout rl_over_distance;

    /**
     * Set from the arguments in initView and replaced by the refetched order in
     * getOrderInfoSuccess; updateCostInfo lowers its ExAllPrice in place.
     */
    private CargoOrder cargoOrder;
    /**
     * Becomes true once the presenter reports the payment request; after that the payment button
     * only refetches the order instead of reopening the dialog.
     */
    private boolean isCollectSuccess = false;

    public CargoVerifyCostFragment() {
    }

    /**
     * Empty text counts as zero; any other text is parsed as a double.
     */
    private double getDoorServiceCharge() {
        String doorServiceCharge = etDoorServiceCharge.getText().toString();
        return TextUtils.isEmpty(doorServiceCharge) ? 0d : Double.valueOf(doorServiceCharge);
    }

    /**
     * A lone decimal point or empty text counts as zero, so a half-typed value still yields a
     * number for the total.
     */
    private double getHighSpeedCharge() {
        if (etHighSpeedCharge.getText().toString().equals(".") || etHighSpeedCharge.getText().toString().equals("")) {
            return 0d;
        }
        return Double.valueOf(etHighSpeedCharge.getText().toString());
    }

    private double getLongDistanceSurcharge() {
        if (etLongDistanceSurcharge.getText().toString().equals(".") || etLongDistanceSurcharge.getText().toString().equals("")) {
            return 0d;
        }
        return Double.valueOf(etLongDistanceSurcharge.getText().toString());
    }

    /**
     * Computes the amount shown in the confirmation dialog. With every fee field empty it is
     * getExAllPrice minus the coupon. Otherwise each fee is added, for example 42 + 0 + 5 + 3 - 2
     * gives 48.00. The pattern always yields two decimals.
     */
    private String getTotalPrice() {
        if (TextUtils.isEmpty(etHighSpeedCharge.getText().toString())
                && TextUtils.isEmpty(etHighSpeedCharge.getText().toString())
                && TextUtils.isEmpty(etDoorServiceCharge.getText().toString())
                && TextUtils.isEmpty(etLongDistanceSurcharge.getText().toString())) {
            return new DecimalFormat("0.00").format(cargoOrder.getExAllPrice() - cargoOrder.getOfferPrice());
        }
        double exAllPrice = cargoOrder.getExAllPrice();
        double highSpeedCharge = getHighSpeedCharge();
        double doorServiceCharge = getDoorServiceCharge();
        double longDistanceSurcharge = getLongDistanceSurcharge();

        return new DecimalFormat("0.00").format(exAllPrice + highSpeedCharge + doorServiceCharge + longDistanceSurcharge - cargoOrder.getOfferPrice());
    }

    @Override
    protected void initEvent() {
        // Each watcher checks its field after the edit and, once the value is complete, refreshes
        // the payable total.
        etDoorServiceCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setDoorServiceCharge(s);
            }
        });

        etLongDistanceSurcharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLongDistanceSurcharge(s);
            }
        });

        etHighSpeedCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setHighSpeedCharge(s);
            }
        });

        // The touch handler clears zero values and puts the cursor at the end; the focus listener
        // refills an emptied field with 0.00 when it loses focus.
        setFocusedSelectIndex(etDoorServiceCharge);
        setFocusedSelectIndex(etLongDistanceSurcharge);
        setFocusedSelectIndex(etHighSpeedCharge);

        etDoorServiceCharge.setOnFocusChangeListener(this);
        etLongDistanceSurcharge.setOnFocusChangeListener(this);
        etHighSpeedCharge.setOnFocusChangeListener(this);
    }

    @Override
    protected void initView() {
        // The key must match the one used in newInstance.
        this.cargoOrder = (CargoOrder) getArguments().getSerializable("CargoOrder");
        mtbTitleBar.setTitleText(getString(R.string.caculate_confirm_cost));
        // Enterprise orders show only the package price block and the payment button; the fee
        // breakdown stays hidden and the fee fields are not pre-filled.
        if (cargoOrder.getIsEnterprise() == 1) {
            ViewVisibilityUtil.showOnlyIds(mRootView, R.id.rl_package_price, R.id.tv_real_payment, R.id.rl_package_price, R.id.v_dash_line, R.id.f_pachag_tip, R.id.ll_real_payment, R.id.tv_initiated_payment);
            String cost = ContactUtil.formatMoney(cargoOrder.getExAllPrice() - cargoOrder.getOfferPrice());
            tvPackagePrice.setText(cost);
            this.personpayRM.setText(cost);
        } else {
            updateCostInfo();
        }
    }

    @Override
    public void launchPaymentResult(CargoOrder result) {
        // Without this flag a second tap would reopen the dialog and request payment again.
        isCollectSuccess = true;
        mvpPresenter.getOrderInfo(mActivity, cargoOrder.getId());
    }

    @OnClick({R.id.tv_initiated_payment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_initiated_payment:
                // After a successful request, the button only refreshes the order status.
                if (isCollectSuccess) {
                    mvpPresenter.getOrderInfo(mActivity, cargoOrder.getId());
                } else {
                    showLuncherPaymentDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示发起收款的对话框
     */
    private void showLuncherPaymentDialog() {
        MessageDialog dialog = new MessageDialog(mActivity);
        // The amount comes from getTotalPrice, prefixed with RM.
        dialog.setContentText(getString(R.string.car_order_launch_payment, "RM" + getTotalPrice()));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setConfirmText(getString(R.string.keep_collected));
        dialog.setListener(isConfirm -> {
            if (isConfirm) {
                // The fee fields are read only on confirmation; cancelling sends nothing to the
                // presenter.
                double highSpeedCharge = getHighSpeedCharge();
                double doorServiceCharge = getDoorServiceCharge();
                double longDistanceSurcharge = getLongDistanceSurcharge();
                mvpPresenter.launchPayment(mActivity, cargoOrder.getId(), highSpeedCharge, doorServiceCharge, longDistanceSurcharge);
            }
        });

        dialog.show();
    }

    private void updateCostInfo() {
        // The door-service price is stored on the order as a string and must parse as a number, or
        // parseDouble throws.
        double doorServicePrice = Double.parseDouble(cargoOrder.getUpDoorServicePrice());
        // The total is shown here, before ExAllPrice is changed below.
        personpayRM.setText(ContactUtil.formatMoney(cargoOrder.getExAllPrice() - cargoOrder.getOfferPrice()));
        // ExAllPrice is reduced by the door-service and long-distance prices because the watchers
        // add the field values back. Example: ExAllPrice 50, door 5, long-distance 3 and coupon 2
        // show 48. ExAllPrice becomes 42, and once the fields hold 5 and 3 the watchers give 5 + 3
        // + 42 - 2 = 48 again.
        cargoOrder.setExAllPrice(cargoOrder.getExAllPrice() - doorServicePrice - cargoOrder.getDistantAddPrice());

        // The view's current text serves as the format template.
        tvCarStyle.setText(String.format(tvCarStyle.getText().toString(), cargoOrder.getDriver().getCargoTypeName()));
        tvStartingPrice.setText(String.format(getString(R.string.caculate_money), ContactUtil.formatMoney(cargoOrder.getStartPrice())));
        tvOverDistance.setText(String.format(getString(R.string.caculate_over_distance), String.valueOf(cargoOrder.getOverMileage())));
        tvOverDistancePrice.setText(String.format(getString(R.string.caculate_money), ContactUtil.formatMoney(cargoOrder.getOverMileagePrice())));
        tvNightServiceCharge.setText(String.format(getString(R.string.caculate_money), ContactUtil.formatMoney(cargoOrder.getNightPrice())));
        tvCouponDeductionValue.setText(String.format(getString(R.string.caculate_coupon_desc), ContactUtil.formatMoney(cargoOrder.getOfferPrice())));

        // The door fee is pre-filled only when the order's door-service flag is 1, while the
        // long-distance fee is always pre-filled.
        if (cargoOrder.getUpDoorService() == 1) {
            etDoorServiceCharge.setText(ContactUtil.formatMoney(doorServicePrice));
        }
        etLongDistanceSurcharge.setText(ContactUtil.formatMoney(cargoOrder.getDistantAddPrice()));
    }

    /**
     * 上门费
     */
    private void setDoorServiceCharge(Editable s) {
        String text = s.toString();
        int len = text.length();
        if (len > 1 && !text.contains(".")) {
            setDoorServiceChargeMaxValue();
            return;
        }
        // A leading point is removed. Each deletion fires the watcher again, which is why these
        // branches return and leave the total to the next pass.
        int indexOf = text.indexOf(".");
        if (indexOf == 0) {
            s.delete(0, 1);
            return;
        } else if (indexOf != -1 && (len - indexOf - 1) > SAM_NUM) {
            s.delete(indexOf + SAM_NUM + 1, indexOf + SAM_NUM + 2);
            return;
        } else if (s.length() > 0 && ".".equals(s.toString().substring(s.toString().length() - 1))) {
            return;
        }
        double doorServiceCharge = "".equals(text) ? 0d : Double.parseDouble(text);
        double highSpeedCharge = getHighSpeedCharge();
        double longDistanceSurcharge = getLongDistanceSurcharge();
        // Adds this fee to the other two fields, then adds ExAllPrice and subtracts the coupon.
        doorServiceCharge = doorServiceCharge + highSpeedCharge + longDistanceSurcharge;
        personpayRM.setText(ContactUtil.formatMoney(doorServiceCharge + cargoOrder.getExAllPrice() - cargoOrder.getOfferPrice()));
    }

    private void setDoorServiceChargeMaxValue() {
        etDoorServiceCharge.setText(String.valueOf(9));
        etDoorServiceCharge.setSelection(etDoorServiceCharge.getText().toString().length());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setFocusedSelectIndex(EditText editText) {
        // On a tap, the field is focused and the keyboard shown. Returning true consumes the
        // event, so the cursor always lands at the end rather than at the tapped spot.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                String actionStr = editText.getText().toString();
                // A value equal to zero, such as 0.00, is cleared so the driver can type straight
                // away.
                if (!("").equals(actionStr) && Double.parseDouble(actionStr) == 0) {
                    editText.setText("");
                }
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.setSelection(editText.getText().toString().length());
                KeyboardUtils.showSoftInput(editText);
            }
            return true;
        });
    }

    /**
     * 远距离费
     */
    private void setLongDistanceSurcharge(Editable s) {
        String text = s.toString();
        int len = text.length();
        // Without a point, at most three digits are kept: 1234 becomes 123, and the deletion
        // re-enters the watcher.
        if (len > 3 && !text.contains(".")) {
            s.delete(3, len);
            return;
        }
        int indexOf;
        indexOf = text.indexOf(".");
        if (indexOf == 0) {
            s.delete(0, 1);
            return;
        } else if (indexOf != -1 && (len - indexOf - 1) > SAM_NUM) {
            s.delete(indexOf + SAM_NUM + 1, indexOf + SAM_NUM + 2);//只保留小数后两位
            return;
        } else if (s.length() > 0 && ".".equals(s.toString().substring(s.toString().length() - 1))) {
            return;
        }
        // Same sum as the door-fee watcher, with this field's text as the long-distance fee.
        double doorServiceCharge = getDoorServiceCharge();
        double lastValue = "".equals(text) ? 0d : Double.parseDouble(text);
        double highSpeedCharge = getHighSpeedCharge();
        double orderPrice = doorServiceCharge + highSpeedCharge + lastValue;
        personpayRM.setText(ContactUtil.formatMoney(orderPrice + cargoOrder.getExAllPrice() - cargoOrder.getOfferPrice()));
    }

    /**
     * 高速费
     */
    private void setHighSpeedCharge(Editable s) {
        String text = s.toString();
        int len = text.length();
        // Without a point, at most SAM_NUM digits are kept: 123 becomes 12.
        if (len > SAM_NUM && !text.contains(".")) {
            s.delete(SAM_NUM, len);
            return;
        }
        int indexOf = text.indexOf(".");
        if (indexOf == 0) {
            s.delete(0, 1);
            return;
        } else if (indexOf != -1 && (len - indexOf - 1) > SAM_NUM) {
            //只保留小数后两位
            s.delete(indexOf + SAM_NUM + 1, indexOf + SAM_NUM + 2);
            return;
        } else if (s.length() > 0 && ".".equals(s.toString().substring(s.toString().length() - 1))) {
            return;
        }
        // Same sum as the other watchers, with this field's text as the high-speed fee.
        double lastValue = "".equals(text) ? 0d : Double.parseDouble(text);
        double doorServiceCharge = getDoorServiceCharge();
        double longDistanceSurcharge = getLongDistanceSurcharge();
        lastValue = doorServiceCharge + lastValue + longDistanceSurcharge;

        personpayRM.setText(ContactUtil.formatMoney(lastValue + cargoOrder.getExAllPrice() - cargoOrder.getOfferPrice()));
    }

    @Override
    public void getOrderInfoSuccess(final CargoOrder cargoOrder) {
        // The fetched order replaces the current one and is posted on the default EventBus for any
        // subscribers.
        this.cargoOrder = cargoOrder;
        EventBus.getDefault().post(this.cargoOrder);
        // The result screen opens only for the paid status, while the activity finishes in every
        // case.
        if (this.cargoOrder.getOrderStatus() == OrderStatus.cargo_passenger_paid) {
            FragmentLauncher.startFragment(mActivity, PayResultFragment.class, new IFragmentParams(this.cargoOrder));
        }
        mActivity.finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus loss is handled here; gaining focus goes through the touch listener.
        if (v == null || hasFocus) {
            return;
        }
        EditText editText = (EditText) v;
        String actionStr = editText.getText().toString();
        // An emptied field gets 0.00 back, which fires its watcher and restores the total.
        if (("").equals(actionStr)) {
            editText.setText("0.00");
        }
    }

    /**
     * Stores the order under the key that initView reads.
     */
    public static CargoVerifyCostFragment newInstance(IFragmentParams<CargoOrder> params) {
        CargoVerifyCostFragment fragment = new CargoVerifyCostFragment();
        DefBundle bundle = new DefBundle();
        bundle.putSerializable("CargoOrder", params.params);
        fragment.setArguments(bundle.getBundle());
        return fragment;
    }

    @Override
    public CargoVerifyCostPresenter createPresenter() {
        return new CargoVerifyCostPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_cargo_verify_cost;
    }
}
