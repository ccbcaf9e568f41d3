/*
 * Wires the collect-money fragment's layout to its fields. The constructor looks up each view by
 * id inside the inflated source view, stores it on the fragment, and attaches one debounced click
 * listener that forwards to the fragment's onClick. unbind() reverses this by nulling each field
 * it set and detaching that listener. The target field acts as the bound flag: it is non-null from
 * construction until the first unbind and null afterwards.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * Implements Butter Knife's Unbinder, so code holding only the Unbinder interface can release
 * these bindings.
 */
public class CollectMoneyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set in the constructor and cleared by unbind(), and a second
   * unbind() then throws.
   */
  private CollectMoneyFragment target;

  /**
   * Kept only so unbind() can detach the listener. we_chat has a click handler but no field on
   * the fragment.
   */
  private View llPersonPayView;

  /**
   * Every lookup here is required: if an id is absent from source, or the view found is not of the
   * requested class, Butter Knife throws and names the field from the description string. The
   * constructor fails rather than leaving a null field, so the layout must contain all 32 ids
   * below plus we_chat.
   */
  public CollectMoneyFragment_ViewBinding(final CollectMoneyFragment target, View source) {
    this.target = target;

    View view;
    // The third argument is only text for the error message; the class argument decides the cast,
    // so changing a field's type on the fragment needs the matching class here too.
    target.dpersonpayRM = Utils.findRequiredViewAsType(source, R.id.dpersonpay_RM, "field 'dpersonpayRM'", TextView.class);
    target.billCarstyle = Utils.findRequiredViewAsType(source, R.id.bill_carstyle, "field 'billCarstyle'", TextView.class);
    target.billCarstylename = Utils.findRequiredViewAsType(source, R.id.bill_carstylename, "field 'billCarstylename'", TextView.class);
    target.billCarstylelayout = Utils.findRequiredViewAsType(source, R.id.billcarstylelayout, "field 'billCarstylelayout'", RelativeLayout.class);
    target.tvConponAmount = Utils.findRequiredViewAsType(source, R.id.tv_conpon_amount, "field 'tvConponAmount'", TextView.class);
    target.rlConponLayout = Utils.findRequiredViewAsType(source, R.id.rl_conpon_layout, "field 'rlConponLayout'", RelativeLayout.class);
    target.rlFixedPackagePrice = Utils.findRequiredViewAsType(source, R.id.rl_fixed_package_price, "field 'rlFixedPackagePrice'", RelativeLayout.class);
    target.tvFixedPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_fixed_package_price, "field 'tvFixedPackagePrice'", TextView.class);
    target.passroadPrices = Utils.findRequiredViewAsType(source, R.id.passroad_prices, "field 'passroadPrices'", EditText.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
    target.rlPackageFee = Utils.findRequiredViewAsType(source, R.id.rl_package_fee, "field 'rlPackageFee'", RelativeLayout.class);
    target.tvTimeoutFee = Utils.findRequiredViewAsType(source, R.id.tv_timeout_fee, "field 'tvTimeoutFee'", TextView.class);
    target.tvRemarkInfo = Utils.findRequiredViewAsType(source, R.id.tv_remark_info, "field 'tvRemarkInfo'", TextView.class);
    target.rlAdditionalHour = Utils.findRequiredViewAsType(source, R.id.rl_additional_hour, "field 'rlAdditionalHour'", RelativeLayout.class);
    target.tvPackageTime = Utils.findRequiredViewAsType(source, R.id.tv_package_time, "field 'tvPackageTime'", TextView.class);
    target.tvTimeoutTime = Utils.findRequiredViewAsType(source, R.id.tv_timeout_time, "field 'tvTimeoutTime'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    target.tvPassroadPricesUnit = Utils.findRequiredViewAsType(source, R.id.tv_passroad_prices_unit, "field 'tvPassroadPricesUnit'", TextView.class);
    target.tvUnitRm = Utils.findRequiredViewAsType(source, R.id.tv_unit_RM, "field 'tvUnitRm'", TextView.class);
    target.whetherUserpayment = Utils.findRequiredViewAsType(source, R.id.whether_userpayment, "field 'whetherUserpayment'", TextView.class);
    target.rlAdditionalFeeInfo1 = Utils.findRequiredViewAsType(source, R.id.rl_additional_fee_info1, "field 'rlAdditionalFeeInfo1'", RelativeLayout.class);
    target.rlAdditionalFeeInfo2 = Utils.findRequiredViewAsType(source, R.id.rl_additional_fee_info2, "field 'rlAdditionalFeeInfo2'", RelativeLayout.class);
    target.rlAdditionalFeeInfo3 = Utils.findRequiredViewAsType(source, R.id.rl_additional_fee_info3, "field 'rlAdditionalFeeInfo3'", RelativeLayout.class);
    target.etLongFee = Utils.findRequiredViewAsType(source, R.id.et_long_fee, "field 'etLongFee'", EditText.class);
    target.rlBaseFee = Utils.findRequiredViewAsType(source, R.id.rl_baseFee, "field 'rlBaseFee'", RelativeLayout.class);
    target.tv_mid_night_fee = Utils.findRequiredViewAsType(source, R.id.tv_mid_night_fee, "field 'tv_mid_night_fee'", TextView.class);
    target.tv_mid_peak_fee = Utils.findRequiredViewAsType(source, R.id.tv_mid_peak_fee, "field 'tv_mid_peak_fee'", TextView.class);
    target.tv_basefee_info = Utils.findRequiredViewAsType(source, R.id.tv_basefee_info, "field 'tv_basefee_info'", TextView.class);
    target.tv_basefee_price = Utils.findRequiredViewAsType(source, R.id.tv_basefee_price, "field 'tv_basefee_price'", TextView.class);
    target.tvPeakFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_peak_fee_title, "field 'tvPeakFeeTitle'", TextView.class);
    target.tvPeakFee = Utils.findRequiredViewAsType(source, R.id.tv_peak_fee, "field 'tvPeakFee'", TextView.class);
    target.rlPeakPrice = Utils.findRequiredViewAsType(source, R.id.rl_peak_price, "field 'rlPeakPrice'", RelativeLayout.class);
    // Only a click is bound for this id; the description names the handler in the error if we_chat
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.we_chat, "method 'onClick'");
    llPersonPayView = view;
    // The anonymous listener captures the constructor's final target parameter rather than the
    // field, so it keeps the fragment reachable until unbind() removes it.
    // DebouncingOnClickListener drops further taps that arrive before it re-enables itself, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still has the fragment
    // to work on.
    CollectMoneyFragment target = this.target;
    // A repeated call fails fast here instead of touching fields that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, one for one; a view added to the
    // constructor needs a matching line in this list, or the fragment keeps that view after
    // unbinding.
    target.dpersonpayRM = null;
    target.billCarstyle = null;
    target.billCarstylename = null;
    target.billCarstylelayout = null;
    target.tvConponAmount = null;
    target.rlConponLayout = null;
    target.rlFixedPackagePrice = null;
    target.tvFixedPackagePrice = null;
    target.passroadPrices = null;
    target.tvPackagePrice = null;
    target.rlPackageFee = null;
    target.tvTimeoutFee = null;
    target.tvRemarkInfo = null;
    target.rlAdditionalHour = null;
    target.tvPackageTime = null;
    target.tvTimeoutTime = null;
    target.titleBar = null;
    target.tvPassroadPricesUnit = null;
    target.tvUnitRm = null;
    target.whetherUserpayment = null;
    target.rlAdditionalFeeInfo1 = null;
    target.rlAdditionalFeeInfo2 = null;
    target.rlAdditionalFeeInfo3 = null;
    target.etLongFee = null;
    target.rlBaseFee = null;
    target.tv_mid_night_fee = null;
    target.tv_mid_peak_fee = null;
    target.tv_basefee_info = null;
    target.tv_basefee_price = null;
    target.tvPeakFeeTitle = null;
    target.tvPeakFee = null;
    target.rlPeakPrice = null;

    // Removing the listener drops its captured reference to the fragment.
    llPersonPayView.setOnClickListener(null);
    llPersonPayView = null;
  }
}
