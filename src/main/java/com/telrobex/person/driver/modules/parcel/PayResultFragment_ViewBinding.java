/*
 * Binds the pay result fragment's views to its fields and wires the confirm button's clicks to the
 * fragment's onClick. The constructor looks up each required view in the source hierarchy by id,
 * casts it to the field's type and stores it on the target. unbind undoes this by nulling every
 * field and removing the click listener. The binding keeps the target and the confirm view between
 * the two calls, and unbind may run only once per binding.
 */
package com.telrobex.person.driver.modules.parcel;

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
   * Held apart from target.tvConfirm so unbind can still reach the view to remove its listener
   * after the fragment's fields have been cleared.
   */
  private View tvConfirmView;

  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    // The confirm view serves as both a field and a click source, so it is found once and then
    // cast, rather than looked up as a typed field.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPayStatus = Utils.findRequiredViewAsType(source, R.id.iv_pay_status, "field 'ivPayStatus'", ImageView.class);
    target.mtbTitleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'mtbTitleBar'", MulaTitleBar.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.personpay_mode, "field 'tvPayMode'", TextView.class);
    target.llCostInfo = Utils.findRequiredViewAsType(source, R.id.ll_cost_info, "field 'llCostInfo'", LinearLayout.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.rlCouponAmount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_amount, "field 'rlCouponAmount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PayResultFragment target = this.target;
    // Reading and clearing this.target first makes a second unbind throw instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvPayStatus = null;
    target.tvConfirm = null;
    target.ivPayStatus = null;
    target.mtbTitleBar = null;
    target.llBottom = null;
    target.tvPayMode = null;
    target.llCostInfo = null;
    target.tvOrderAmount = null;
    target.tvCouponAmount = null;
    target.rlCouponAmount = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view
    // stops holding the fragment once unbound.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
