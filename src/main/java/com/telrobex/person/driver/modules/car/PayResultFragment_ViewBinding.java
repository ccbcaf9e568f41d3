/*
 * Connects PayResultFragment to its layout. The constructor looks up each annotated view in the
 * source tree, assigns it to the fragment field, and sets click listeners on the refresh and
 * confirm views that both call the fragment's onClick. unbind reverses this by nulling the fields
 * and detaching those listeners, and can be called only once.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class PayResultFragment_ViewBinding implements Unbinder {
  private PayResultFragment target;

  /**
   * Kept so unbind can remove the listener attached in the constructor.
   */
  private View viewRefreshPayResult;

  private View viewConfirm;

  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.tvLrAmount = Utils.findRequiredViewAsType(source, R.id.tv_lrAmount, "field 'tvLrAmount'", TextView.class);
    target.tvCashAmount = Utils.findRequiredViewAsType(source, R.id.tv_cashAmount, "field 'tvCashAmount'", TextView.class);
    // Looked up as a plain View first because the same view both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_refreshPayResult, "field 'tvRefreshPayResult' and method 'onClick'");
    target.tvRefreshPayResult = Utils.castView(view, R.id.tv_refreshPayResult, "field 'tvRefreshPayResult'", TextView.class);
    viewRefreshPayResult = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPayStatus = Utils.findRequiredViewAsType(source, R.id.iv_pay_status, "field 'ivPayStatus'", ImageView.class);
    target.ivCashPayStatus = Utils.findRequiredViewAsType(source, R.id.iv_cash_pay_status, "field 'ivCashPayStatus'", ImageView.class);
    target.mtbTitleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'mtbTitleBar'", MulaTitleBar.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
    target.llCostInfo = Utils.findRequiredViewAsType(source, R.id.ll_cost_info, "field 'llCostInfo'", LinearLayout.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.rlCouponAmount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_amount, "field 'rlCouponAmount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PayResultFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLrAmount = null;
    target.tvCashAmount = null;
    target.tvRefreshPayResult = null;
    target.tvPayStatus = null;
    target.tvConfirm = null;
    target.ivPayStatus = null;
    target.ivCashPayStatus = null;
    target.mtbTitleBar = null;
    target.llBottom = null;
    target.tvPayMode = null;
    target.llCostInfo = null;
    target.tvOrderAmount = null;
    target.tvCouponAmount = null;
    target.rlCouponAmount = null;

    // Detaching the listeners drops their references to the fragment, which the anonymous listener
    // classes hold.
    viewRefreshPayResult.setOnClickListener(null);
    viewRefreshPayResult = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
