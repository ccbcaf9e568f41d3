/*
 * Binds the views of a StepRechargeFragment layout into that fragment's fields and routes clicks
 * on three of them to its onViewClicked method. The constructor looks up each view by resource id,
 * casts it to the field's type, and keeps the clickable views in its own fields. unbind later
 * clears the fragment's fields and detaches those listeners, and it can run only once.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class StepRechargeFragment_ViewBinding implements Unbinder {
  private StepRechargeFragment target;

  /**
   * Kept only so unbind can remove the click listener; viewDel and viewSubmit serve the same
   * purpose.
   */
  private View viewNextStep;

  private View viewDel;

  private View viewSubmit;

  /**
   * Every lookup here is required. ButterKnife's Utils throws an IllegalStateException naming the
   * field or method string if the id is absent from source, or if the view has the wrong type.
   */
  public StepRechargeFragment_ViewBinding(final StepRechargeFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    target.etRechargeNumber = Utils.findRequiredViewAsType(source, R.id.et_recharge_number, "field 'etRechargeNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    viewNextStep = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. Each handler
    // passes the clicked view, so one onViewClicked method can tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWalletCashBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_cash_balance, "field 'tvWalletCashBalance'", TextView.class);
    target.tvOnlineTopupMax = Utils.findRequiredViewAsType(source, R.id.tv_online_topup_max, "field 'tvOnlineTopupMax'", TextView.class);
    target.rbWalletCash = Utils.findRequiredViewAsType(source, R.id.rb_wallet_cash, "field 'rbWalletCash'", RadioButton.class);
    target.rbAtmcdm = Utils.findRequiredViewAsType(source, R.id.rb_atmcdm, "field 'rbAtmcdm'", RadioButton.class);
    target.rbOnline = Utils.findRequiredViewAsType(source, R.id.rb_online, "field 'rbOnline'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit view has no matching field, so it is looked up only for its listener and never
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StepRechargeFragment target = this.target;
    // Nulling this.target first makes a second unbind fail fast instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etRechargeNumber = null;
    target.tvNextStep = null;
    target.tvWalletCashBalance = null;
    target.tvOnlineTopupMax = null;
    target.rbWalletCash = null;
    target.rbAtmcdm = null;
    target.rbOnline = null;
    target.ivDel = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
