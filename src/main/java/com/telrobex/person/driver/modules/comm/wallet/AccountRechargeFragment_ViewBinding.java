/*
 * Connects the recharge fragment's fields to views in its layout through Butter Knife and wires
 * six views to the fragment's single onViewClicked handler. The constructor looks up each view by
 * id, assigns the fields, and keeps every clickable view in its own field so unbind can later
 * detach its listener. unbind must follow the constructor exactly once: it nulls the fragment's
 * view fields, then removes each listener, and a second call throws.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class AccountRechargeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private AccountRechargeFragment target;

  /**
   * Each of these six fields keeps a clickable view only so unbind can remove its listener; they
   * are private to this binding.
   */
  private View tvInstantRechargeView;

  private View imageReceiptView;

  private View tvReceiptView;

  private View rlRechargeDateView;

  private View rlRechargeTimeView;

  private View recordView;

  /**
   * Every findRequired lookup throws if the id is absent from source, and castView or the AsType
   * variants throw if the view has another type; the quoted description only feeds that error
   * message.
   */
  public AccountRechargeFragment_ViewBinding(final AccountRechargeFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.tvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_instant_recharge, "field 'tvInstantRecharge' and method 'onViewClicked'");
    target.tvInstantRecharge = Utils.castView(view, R.id.tv_instant_recharge, "field 'tvInstantRecharge'", TextView.class);
    tvInstantRechargeView = view;
    // The listener captures the final target parameter, not the field, so nulling this.target in
    // unbind does not release it; removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccountBank = Utils.findRequiredViewAsType(source, R.id.tv_account_bank, "field 'tvAccountBank'", TextView.class);
    target.tvRechargeDate = Utils.findRequiredViewAsType(source, R.id.tv_recharge_date, "field 'tvRechargeDate'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.etReceiptNumber = Utils.findRequiredViewAsType(source, R.id.et_receipt_number, "field 'etReceiptNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_receipt, "field 'imageReceipt' and method 'onViewClicked'");
    target.imageReceipt = Utils.castView(view, R.id.image_receipt, "field 'imageReceipt'", ImageView.class);
    imageReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All six listeners call the same onViewClicked, so the fragment must tell the sources apart
    // by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_receipt, "field 'tvReceipt' and method 'onViewClicked'");
    target.tvReceipt = Utils.castView(view, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
    tvReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.tv_recharge_record, "field 'tvRechargeRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recharge_date, "field 'rlRechargeDate' and method 'onViewClicked'");
    target.rlRechargeDate = Utils.castView(view, R.id.rl_recharge_date, "field 'rlRechargeDate'", RelativeLayout.class);
    rlRechargeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_time, "field 'rlRechargeTime' and method 'onViewClicked'");
    target.rlRechargeTime = Utils.castView(view, R.id.rl_recharge_time, "field 'rlRechargeTime'", RelativeLayout.class);
    rlRechargeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain field with no click handler, unlike the date and time rows above.
    target.rlReceiptNumber = Utils.findRequiredViewAsType(source, R.id.rl_receipt_number, "field 'rlReceiptNumber'", RelativeLayout.class);
    // The account bank row has no field on the target. It is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_account_bank, "method 'onViewClicked'");
    // Holds the account bank row so unbind can clear its listener.
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountRechargeFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the layout's views; reading any of them after unbind
    // gives null.
    target.titleBar = null;
    target.tvRechargeAmount = null;
    target.tvInstantRecharge = null;
    target.tvAccountBank = null;
    target.tvRechargeDate = null;
    target.tvRechargeTime = null;
    target.etReceiptNumber = null;
    target.imageReceipt = null;
    target.tvReceipt = null;
    target.tvRechargeRecord = null;
    target.rlRechargeDate = null;
    target.rlRechargeTime = null;
    target.rlReceiptNumber = null;

    // After these calls taps no longer reach the fragment, and the views no longer hold the
    // listeners that captured it.
    tvInstantRechargeView.setOnClickListener(null);
    tvInstantRechargeView = null;
    imageReceiptView.setOnClickListener(null);
    imageReceiptView = null;
    tvReceiptView.setOnClickListener(null);
    tvReceiptView = null;
    rlRechargeDateView.setOnClickListener(null);
    rlRechargeDateView = null;
    rlRechargeTimeView.setOnClickListener(null);
    rlRechargeTimeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
