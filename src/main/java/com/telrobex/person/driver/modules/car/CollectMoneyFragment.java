/*
 * Shows the fee breakdown for an order, lets the user enter a road toll and a long-distance fee,
 * and submits the collection. The order arrives serialized in the fragment arguments. initData
 * reads it and picks which price rows to show from the fixed-charge flag, the order type and the
 * billing type. Two text watchers trim each fee input, cap it at a limit from the order price, and
 * refresh the payable total on every edit. The submit button confirms the total and sends it
 * through the presenter. Its callbacks reload the order, may show an arrears notice, then open the
 * next page and finish the activity.
 */
package com.telrobex.person.driver.modules.car;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.OrderPrice;
import com.telrobex.person.driver.presenter.DriverCollectionPresenter;
import com.telrobex.person.driver.presenter.view.OrderDetailCallback;
import com.telrobex.person.driver.widget.SafetyCenterDialog;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.DefBundle;
import com.ixdatro.common.entity.LanguageType;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 代收款页面
 */
public class CollectMoneyFragment extends BaseFragment<DriverCollectionPresenter>  implements OrderDetailCallback {
    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_remark_info)
    TextView tvRemarkInfo;//价格使用说明
    @BindView(R.id.tv_fixed_package_price)
    TextView tvFixedPackagePrice;//一口价
    @BindView(R.id.rl_fixed_package_price)
    RelativeLayout rlFixedPackagePrice;//一口价
    @BindView(R.id.tv_basefee_info)
    TextView tv_basefee_info;
    @BindView(R.id.tv_basefee_price)
    TextView tv_basefee_price;
    @BindView(R.id.tv_timeout_fee)
    TextView tvTimeoutFee;
    @BindView(R.id.tv_timeout_time)
    TextView tvTimeoutTime;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.tv_package_time)
    TextView tvPackageTime;
    @BindView(R.id.tv_mid_night_fee)
    TextView tv_mid_night_fee;
    @BindView(R.id.tv_mid_peak_fee)
    TextView tv_mid_peak_fee;//高峰浮动价格
    @BindView(R.id.rl_baseFee)
    RelativeLayout rlBaseFee;
    @BindView(R.id.rl_peak_price)
    RelativeLayout rlPeakPrice;
    @BindView(R.id.rl_package_fee)
    RelativeLayout rlPackageFee;
    @BindView(R.id.rl_additional_hour)
    RelativeLayout rlAdditionalHour;

    @BindView(R.id.rl_additional_fee_info1)
    RelativeLayout rlAdditionalFeeInfo1;
    @BindView(R.id.rl_additional_fee_info2)
    RelativeLayout rlAdditionalFeeInfo2;
    @BindView(R.id.rl_additional_fee_info3)
    RelativeLayout rlAdditionalFeeInfo3;

    @BindView(R.id.rl_conpon_layout)
    RelativeLayout rlConponLayout;
    @BindView(R.id.tv_conpon_amount)
    TextView tvConponAmount;
    @BindView(R.id.bill_carstylename)
    TextView billCarstylename;
    @BindView(R.id.bill_carstyle)
    TextView billCarstyle;
    @BindView(R.id.billcarstylelayout)
    RelativeLayout billCarstylelayout;
    @BindView(R.id.dpersonpay_RM)
    TextView dpersonpayRM;
    @BindView(R.id.whether_userpayment)
    TextView whetherUserpayment;
    @BindView(R.id.tv_unit_RM)
    TextView tvUnitRm;
    @BindView(R.id.passroad_prices)
    EditText passroadPrices;
    @BindView(R.id.tv_passroad_prices_unit)
    TextView tvPassroadPricesUnit;
    @BindView(R.id.et_long_fee)
    EditText etLongFee;
    @BindView(R.id.tv_peak_fee_title)
    TextView tvPeakFeeTitle;
    @BindView(R.id.tv_peak_fee)
    TextView tvPeakFee;


    /**
     * Set from the arguments in initData and replaced by the reloaded order in
     * getOrderDetailResult, so later navigation works on the server's latest data.
     */
    private MulaOrder mMulaOrder;
    /**
     * Number of decimal places the fee inputs keep; the trimming removes the character at dot
     * index + SAM_NUM + 1.
     */
    private static final int SAM_NUM = 2;

    /**
     * Set once the server accepts the collection, so a later click reloads the order detail
     * instead of submitting the fees again.
     */
    private boolean isCollectSuccess = false;
    /**
     * Stores the order under the "personOrder" key, which initData reads back, so the order type
     * must stay serializable.
     */
    public static CollectMoneyFragment newInstance(IFragmentParams<MulaOrder> params) {
        CollectMoneyFragment collectMoneyFragment = new CollectMoneyFragment();
        DefBundle defBundle = new DefBundle();
        defBundle.putSerializable("personOrder", params.params);
        collectMoneyFragment.setArguments(defBundle.getBundle());
        return collectMoneyFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_money;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.receive_money));
        // The right icon of the title bar opens the safety center dialog.
        titleBar.setRightIcon(2131493068).setOnClickListener(v -> new SafetyCenterDialog(mActivity).show());
    }

    @Override
    protected void initData() {
        // Every other method reads prices from this order, so initData must run before any
        // listener or callback uses mMulaOrder.
        mMulaOrder = (MulaOrder) getArguments().getSerializable("personOrder");
        billCarstylename.setText(mMulaOrder.getOrderPrice().getCarTypeName());
        dpersonpayRM.setText(ContactUtil.formatMoney(mMulaOrder.getOrderPrice().getOfficeBackPrice()));
        // The coupon amount is shown with a leading minus because it is subtracted from the price.
        tvConponAmount.setText("-RM " + ContactUtil.formatMoney(mMulaOrder.getOrderPrice().getOfferPrice()));
        // A fixed charge takes priority over the order type; order type 3 shows package and
        // overtime rows, and every other type shows the base fee row instead.
        if (mMulaOrder.isFixedCharge()) {
            showFixedChargeInfo();
        } else if (mMulaOrder.getOrderType() == 3) {
            tvPackagePrice.setText("RM " + ContactUtil.formatMoney(mMulaOrder.getOrderPrice().getComboFee()));
            tvTimeoutFee.setText("RM " + ContactUtil.formatMoney(mMulaOrder.getOrderPrice().getOvertimeFee()));
            tvPackageTime.setText("(" + mMulaOrder.getOrderPrice().getComboTime() + getString(R.string.hour) + ")");
            tvTimeoutTime.setText("(" + mMulaOrder.getOrderPrice().getOvertime() + getString(R.string.hour) + ")");
            rlBaseFee.setVisibility(View.GONE);
            tv_mid_night_fee.setVisibility(View.GONE);
        } else {
            // The base fee is shown as received, without formatMoney, unlike the other amounts.
            tv_basefee_price.setText("RM " + mMulaOrder.getOrderPrice().getBaseFee());
            rlPackageFee.setVisibility(View.GONE);
            rlAdditionalHour.setVisibility(View.GONE);
            // The night-fee line stays visible only when a non-zero night price exists.
            if (!isExsitNightFee()) {
                tv_mid_night_fee.setVisibility(View.GONE);
            }
        }

        // 隐藏高峰浮动费用
        tv_mid_peak_fee.setVisibility(View.GONE);
        // Both peak views start hidden; one of them is shown only when peak floating is on and its
        // price is positive, chosen by order type 1 or 2.
        rlPeakPrice.setVisibility(View.GONE);
        if (mMulaOrder.getOrderPrice().getIsPeakFloat() == 1 && mMulaOrder.getOrderPrice().getPeakFloatPrice() > 0) {
            // 计算按 高峰浮动费用
            if (mMulaOrder.getOrderType() == 1) {
                rlPeakPrice.setVisibility(View.VISIBLE);
                tvPeakFeeTitle.setText(getContext().getString(R.string.peak_float_title_text, ContactUtil.formatMoney(mMulaOrder.getOrderPrice().getPeakFloatProportion())));
                tvPeakFee.setText("RM " + ContactUtil.formatMoney(mMulaOrder.getOrderPrice().getPeakFloatPrice()));
            } else if (mMulaOrder.getOrderType() == 2) {
                tv_mid_peak_fee.setVisibility(View.VISIBLE);
            }
        }

        // Billing types other than 1, 2 and 4 leave the remark and base-fee texts as the layout
        // defines them.
        switch (mMulaOrder.getBillingType()) {
            case 1:
                tv_basefee_info.setText(String.format(getString(R.string.mileage_info_text),mMulaOrder.getOrderPrice().getMileage(),mMulaOrder.getOrderPrice().getMin()));
                tvRemarkInfo.setText(R.string.remark_info_one_text);
                break;
            case 2:
                tvRemarkInfo.setVisibility(View.GONE);
                tv_basefee_info.setText(getString(R.string.bill_carstylename,mMulaOrder.getBillingName()));
                break;
            case 4:
                tvRemarkInfo.setText(R.string.remark_info_text);
                tv_basefee_info.setText(getString(R.string.bill_carstylename,mMulaOrder.getBillingName()));
                break;
        }
        // 开启首加价 额外加收公里文案
        if (Double.parseDouble(mMulaOrder.getExpectedAddFee()) > 0) {
            showAddFeeAlert();
        }
    }
    /**
     * 首加费提示
     */
    private void showAddFeeAlert() {
        // String.valueOf turns a null address into the text "null" instead of throwing.
        String startName = String.valueOf(mMulaOrder.getStartAddressName());
        String endName = String.valueOf(mMulaOrder.getEndAddressName());
        // Two copies of the same text: realFeatures keeps the address names as they are, and
        // features swaps '@' and '#' inside the names for spaces, so only the template's own
        // markers remain. Both copies have the same length.
        String realFeatures = String.format(getString(R.string.jz_add_price_tip), startName, endName, mMulaOrder.getExpectedAddFee());
        String features = String.format(getString(R.string.jz_add_price_tip), startName.replace('@', ' ').replace('#', ' '), endName.replace('@', ' ').replace('#', ' '), mMulaOrder.getExpectedAddFee());
        int cnCode;
        int ecnCode;
        int cnClCode;
        int ecnClCode;
        // 两组标记的先后顺序随语言不同
        if (LanguageType.getLanguageType(DebugConfig.getLanguage()) == LanguageType.CHINESE) {
            cnCode = features.indexOf("@");
            // Subtracting one accounts for the opening marker, which is gone in the final text.
            // Example: "a@bc@d#e#" gives cnCode 1 and ecnCode 3, so "bc" is highlighted in
            // "abcde".
            ecnCode = features.lastIndexOf("@") - 1;
            String strippedFeatures = features.replaceAll("@", "");
            // The second pair is searched after the first pair's markers are removed. In the
            // example, "abcd#e#" gives 4 and 6 - 1 = 5, highlighting "e". This relies on the first
            // pair coming before the second in the text.
            cnClCode = strippedFeatures.indexOf("#");
            ecnClCode = strippedFeatures.lastIndexOf("#") - 1;
        } else {
            cnCode = features.indexOf("#");
            ecnCode = features.lastIndexOf("#") - 1;
            String strippedFeatures = features.replaceAll("#", "");
            cnClCode = strippedFeatures.indexOf("@");
            ecnClCode = strippedFeatures.lastIndexOf("@") - 1;
        }

        // Markers are found in the masked copy but the characters are kept from the real one, so
        // an '@' or '#' typed in an address name still appears.
        String newFeatures = stripMarkers(features, realFeatures);
        SpannableStringBuilder builder = new SpannableStringBuilder(newFeatures);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, cnCode, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00aeef")), cnCode, ecnCode, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), ecnCode, cnClCode, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00aeef")), cnClCode, ecnClCode, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), ecnClCode, newFeatures.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        MessageDialog cancelModDialog = new MessageDialog(mActivity);
        cancelModDialog.setTitleText(getString(R.string.ok));
        cancelModDialog.setSpannableContent(builder);
        cancelModDialog.setCancelText(getString(R.string.hand_on));
        cancelModDialog.setConfirmText(getString(R.string.ok_confirm));
        // Confirming writes the expected add fee into etLongFee; its text watcher then
        // recalculates the total and caps the value at the maximum bridge price.
        cancelModDialog.setListener(isConfirm -> {
            if (isConfirm) {
                etLongFee.setText(ContactUtil.formatMoney((Object) mMulaOrder.getExpectedAddFee()));
            }
        });
        cancelModDialog.getTitleView().setTextColor(ContextCompat.getColor(mActivity, R.color.green));
        cancelModDialog.show();
    }
    /**
     * 一口价信息
     */
    private void showFixedChargeInfo() {
        // A fixed-price order hides every itemized row and the coupon, leaving only the single
        // fixed price row.
        rlBaseFee.setVisibility(View.GONE);
        tv_mid_night_fee.setVisibility(View.GONE);
        rlAdditionalHour.setVisibility(View.GONE);
        rlPackageFee.setVisibility(View.GONE);
        rlConponLayout.setVisibility(View.GONE);
        rlAdditionalFeeInfo1.setVisibility(View.GONE);
        rlAdditionalFeeInfo2.setVisibility(View.GONE);
        rlAdditionalFeeInfo3.setVisibility(View.GONE);

        tvRemarkInfo.setText(R.string.remark_info_text);
        rlFixedPackagePrice.setVisibility(View.VISIBLE);
        tvFixedPackagePrice.setText(ContactUtil.formatMoney(mMulaOrder.getOrderPrice().getOfficeBackPrice()));
    }





    /**
     * Copies from real each character whose position in masked is not '@' or '#'. It relies on
     * both strings having the same length, as showAddFeeAlert guarantees by replacing one
     * character with one character.
     */
    private static String stripMarkers(String masked, String real) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < real.length(); i++) {
            char c = masked.charAt(i);
            if (c != '@' && c != '#') {
                sb.append(real.charAt(i));
            }
        }
        return sb.toString();
    }

    @Override
    protected void initEvent() {
        // On focus the hint is saved in the view tag and cleared; on focus loss it is restored
        // from the tag. The null check covers a callback arriving after the view binding is
        // released.
        passroadPrices.setOnFocusChangeListener((view, b) -> {
            if(passroadPrices == null){
                return;
            }
            if(b){
                String hint = passroadPrices.getHint().toString();
                passroadPrices.setTag(hint);
                passroadPrices.setHint("");
            }else{
                if(passroadPrices.getTag() != null){
                    String hint = passroadPrices.getTag().toString();
                    passroadPrices.setHint(hint);
                }
            }
        });
        passroadPrices.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including those made by the trimming below, passes through here
                // again because the Editable is changed in place.
                setLimitMoney(editable);
            }
        });

        // Same hint save-and-restore handling as the toll field.
        etLongFee.setOnFocusChangeListener((view, b) -> {
            if(etLongFee == null){
                return;
            }
            if(b){
                String hint = etLongFee.getHint().toString();
                etLongFee.setTag(hint);
                etLongFee.setHint("");
            }else{
                if(etLongFee.getTag() != null){
                    String hint = etLongFee.getTag().toString();
                    etLongFee.setHint(hint);
                }
            }
        });
        etLongFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setLimitLongFeeMoney(editable);
            }
        });
    }

    /**
     * Keeps the toll input in money form and refreshes the payable total. The total is computed
     * before trimming, and the trimming edits cause another pass that updates it again.
     */
    private void setLimitMoney(Editable editable) {
        String temp = editable.toString();
        dpersonpayRM.setText(getTotalPrice());
        // 保留两位小数
        int posDot = temp.indexOf(".");
        int Count = temp.length();
        // Without a decimal point, more than three characters are cut back to three, e.g. "1234"
        // becomes "123".
        if(Count>3  && !temp.contains(".")){
            editable.delete(3, Count);
        }
        // A leading dot is removed, so ".5" becomes "5".
        if (posDot == 0) {
            editable.delete(0, 1);
        }
        // Whole numbers need only the limit check; the decimal rule below needs a dot.
        if (posDot < 0){
            handleOverLimit(editable);
            return;
        }
        // Removes the third decimal digit. Example: "12.345" has dot 2 and length 6, so 6 - 2 - 1
        // = 3 > 2 and delete(5, 6) leaves "12.34".
        if (Count - posDot - 1 > 2) {
            editable.delete(posDot + SAM_NUM + 1, posDot + SAM_NUM + 2);
        }

        handleOverLimit(editable);
    }

    /**
     * 超预估路费不能上传
     * @param editable
     */
    private void handleOverLimit(Editable editable) {
        // An empty field is skipped because parseDouble would throw on "".
        String temp = editable.toString();
        if ("".equals(temp)) {
            return;
        }
        // A value above the order's maximum crossing price is replaced by that maximum; setText
        // runs the watcher again with the capped value.
        if (Double.parseDouble(temp) > Double.parseDouble(mMulaOrder.getOrderPrice().getMaxCrossingPrice())) {
            passroadPrices.setText(mMulaOrder.getOrderPrice().getMaxCrossingPrice());
        }
    }


    /**
     * Same trimming rules as setLimitMoney, applied to the long-distance fee with its own upper
     * limit.
     */
    private void setLimitLongFeeMoney(Editable editable) {
        String temp = editable.toString();
        dpersonpayRM.setText(getTotalPrice());
        // 保留两位小数
        int posDot = temp.indexOf(".");
        int Count = temp.length();
        if(Count>3  && !temp.contains(".")){
            editable.delete(3, Count);
        }
        if (posDot == 0) {
            editable.delete(0, 1);
        }
        if (posDot < 0){
            handleLongFeeOverLimit(editable);
            return;
        }
        if (Count - posDot - 1 > 2) {
            editable.delete(posDot + SAM_NUM + 1, posDot + SAM_NUM + 2);
        }
        handleLongFeeOverLimit(editable);
    }

    /**
     * 超长途费不能上传
     * @param editable
     */
    private void handleLongFeeOverLimit(Editable editable) {
        String temp = editable.toString();
        if ("".equals(temp)) {
            return;
        }
        // Caps the long-distance fee at the order's maximum bridge price, replacing the text with
        // that value.
        if (Double.parseDouble(temp) > Double.parseDouble(mMulaOrder.getOrderPrice().getMaxBridgePrice())) {
            etLongFee.setText(mMulaOrder.getOrderPrice().getMaxBridgePrice());
        }
    }


    /**
     * Payable total = office back price + toll + long-distance fee, each field added only when it
     * holds a number.
     */
    private String getTotalPrice() {
        String tolls = passroadPrices.getText().toString();
        String longFee = etLongFee.getText().toString();
        // With both fields empty the base price is returned unchanged, without the two-decimal
        // formatting applied below.
        if (TextUtils.isEmpty(tolls) && TextUtils.isEmpty(longFee)) {
            return mMulaOrder.getOrderPrice().getOfficeBackPrice();
        } else {
            double personPay = Double.valueOf(mMulaOrder.getOrderPrice().getOfficeBackPrice());
            // A lone "." is skipped because it cannot be parsed while the user is still typing.
            if (!passroadPrices.getText().toString().equals(".") && !passroadPrices.getText().toString().equals("")) {
                personPay += Double.valueOf(passroadPrices.getText().toString());
            }
            if (!etLongFee.getText().toString().equals(".") && !etLongFee.getText().toString().equals("")) {
                personPay += Double.valueOf(etLongFee.getText().toString());
            }
            // Example: base "50", toll "12.5" and an empty long fee give 62.5, formatted as
            // "62.50".
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(personPay);
        }

    }

    /**
     * 提交代收款
     */
    private void collectMoney() {
        // Request body for the presenter: the order id plus both fees.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", mMulaOrder.getId());
        String tolls = passroadPrices.getText().toString();
        String longFee = etLongFee.getText().toString();
        // A trailing dot is dropped, so "12." is sent as "12"; values with decimals are sent as
        // typed.
        if(tolls.contains(".")) {
            int posDot = tolls.indexOf(".");
            int Count = tolls.length();
            if (Count - posDot - 1 == 0) {
                tolls = tolls.substring(0, tolls.indexOf("."));
            }
        }
        if(longFee.contains(".")){
            int posDot = longFee.indexOf(".");
            int Count = longFee.length();
            if (Count - posDot - 1 == 0) {
                longFee = longFee.substring(0, longFee.indexOf("."));
            }
        }
        //代收款路费，没有时传0
        if (!tolls.equals("")) {
            // A typed value is sent as a string, while an empty field sends the integer 0.
            map.put("crossingPrice",tolls);
        } else {
            map.put("crossingPrice", 0);
        }
        if (!longFee.equals("")) {
            map.put("bridgePrice",longFee);
        } else {
            map.put("bridgePrice", 0);
        }
        // The presenter reports success through collectMoneySuccess.
        mvpPresenter.collectMoney(mActivity, map);
    }

    @OnClick(R.id.we_chat)
    public void onClick(View v) {
        // Rapid repeated taps are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.we_chat) {
            // After a successful collection only the order detail is reloaded, which reaches the
            // navigation step without submitting again.
            if (isCollectSuccess) {
                mvpPresenter.getOrderDetail(mActivity, mMulaOrder.getId());
            }else {
                // The confirmation shows the same total as the payable label, prefixed with "RM".
                String prices = "RM"+getTotalPrice();
                MessageDialog enSureCollectAlert = new MessageDialog(mActivity);
                enSureCollectAlert.setContentText(getString(R.string.collect_alert_info, prices));
                enSureCollectAlert.setCancelText(getString(R.string.hand_on));
                enSureCollectAlert.setConfirmText(getString(R.string.en_sure));
                enSureCollectAlert.setListener(isChecked -> {
                    if (isChecked){
                        // The fees are submitted only when the user confirms.
                        collectMoney();
                    }
                });

                enSureCollectAlert.show();
            }
        }
    }

    @Override
    public DriverCollectionPresenter createPresenter() {
        return new DriverCollectionPresenter(this);
    }

    @Override
    public void collectMoneySuccess(JsonObject orderPriceJson) {
        // Set before the detail request so that, if that request does not lead on, the next click
        // only retries the detail load.
        isCollectSuccess = true;
        Gson gson = new Gson();
        // The server's recalculated price replaces the local one, so later totals use the updated
        // office back price.
        OrderPrice orderPriceNew = gson.fromJson(orderPriceJson, OrderPrice.class);
        mMulaOrder.setOrderPrice(orderPriceNew);
        mvpPresenter.getOrderDetail(mActivity, mMulaOrder.getId());
    }

    @Override
    public void getOrderDetailResult(MulaOrder mulaOrder) {
        // The reloaded order replaces the local copy before the arrears check and navigation read
        // it.
        this.mMulaOrder = mulaOrder;
        //有欠款信息，跳转到订单状态并显示欠款信息
        if (isArrearsMoney()) {
            // Negative and positive arrears are shown alike as an absolute value, e.g. -12.5
            // becomes "12.5".
            String arrearsMoney = "" + Math.abs(Double.parseDouble(mMulaOrder.getOrderPrice().getArrearsMoney()));
            String features = String.format(getString(R.string.jsmd_arrears), arrearsMoney);
            int arrearsCode = features.indexOf(arrearsMoney);
            // The red span runs from the start of the amount to the '@' marker that follows it.
            // Since the marker comes after the amount, removing it does not move the start index.
            // Example: "Owed 12.5@" gives 5 to 9, covering "12.5".
            int arrearsCodeEnd = features.indexOf("@");
            String newFeatures = features.replace("@", "");
            SpannableStringBuilder builder = new SpannableStringBuilder(newFeatures);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(blackSpan, arrearsCode, arrearsCodeEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            MessageDialog cancelMulaDialog = new MessageDialog(mActivity);
            cancelMulaDialog.hideButtons();
            cancelMulaDialog.hideTitle();
            cancelMulaDialog.setSpannableContent(builder);
            cancelMulaDialog.setConfirmText(getString(R.string.know_it));
            // Whatever the user chooses, the dialog leads on to the next page.
            cancelMulaDialog.setListener(isConfirm -> {
                jump2NextPage();
            });
            cancelMulaDialog.show();
        } else {
            jump2NextPage();
        }
    }

    //判断是否为企业
    //企业：完成订单
    //个人：继续pay未付款，paid已付款
    private void jump2NextPage() {
        //企业用户
        if (mMulaOrder.isEnterprice()) {
            // An enterprise order is marked completed, paid and evaluated on both sides before the
            // result page opens, and its actual price is set to the office back price.
            mMulaOrder.setOrderStatus(OrderStatus.Completed_receipt_money);
            mMulaOrder.setPaid(true);
            mMulaOrder.setDriverEvaluate(true);
            mMulaOrder.setUserEvaluate(true);
            mMulaOrder.setActualAllPrice(mMulaOrder.getOrderPrice().getOfficeBackPrice());
            FragmentLauncher.startFragment(mActivity, PayResultFragment.class, new IFragmentParams(mMulaOrder));
        } else if (mMulaOrder.isPaid()) {
            //已支付
            FragmentLauncher.startFragment(mActivity, PayResultFragment.class, new IFragmentParams(mMulaOrder));
        } else {
            // An unpaid personal order carries the office back price as its amount into the
            // payment status page.
            mMulaOrder.setActualAllPrice(mMulaOrder.getOrderPrice().getOfficeBackPrice());
            //未支付
            FragmentLauncher.startFragment(mActivity, PaymentStatusFragment.class, new IFragmentParams(mMulaOrder));
        }
        // The collection screen is closed after every branch, so returning never lands back on it.
        mActivity.finish();

    }

    //判断欠款信息
    private boolean isArrearsMoney() {
        // Arrears exist when the value is non-null, non-empty and not zero; a negative amount also
        // counts.
        return mMulaOrder.getOrderPrice().getArrearsMoney()!=null&&!"".equals(mMulaOrder.getOrderPrice().getArrearsMoney())&&Double.parseDouble(mMulaOrder.getOrderPrice().getArrearsMoney()) != 0;
    }

    private boolean isExsitNightFee() {
        // True when a night price is present and not zero; it decides whether the night-fee line
        // stays visible for orders billed by base fee.
        return mMulaOrder.getOrderPrice().getNightPrice()!=null  && Double.parseDouble(mMulaOrder.getOrderPrice().getNightPrice()) != 0;
    }
}
