/*
 * Connects WithdrawalsFragment to its layout. The constructor looks up each annotated view by id
 * in the given root, casts it and assigns it to the fragment's field, and fails if a required view
 * is missing. The withdraw button is also kept in clickView and given a listener that forwards
 * clicks to the fragment's onClick. unbind undoes all of this.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class WithdrawalsFragment_ViewBinding implements Unbinder {
  private WithdrawalsFragment target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View clickView;

  public WithdrawalsFragment_ViewBinding(final WithdrawalsFragment target, View source) {
    this.target = target;

    target.withdrawBankcard = Utils.findRequiredViewAsType(source, R.id.withdraw_bankcard, "field 'withdrawBankcard'", TextView.class);
    target.withdrawTextMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_text_money, "field 'withdrawTextMoney'", TextView.class);
    target.tvCreditedAmount = Utils.findRequiredViewAsType(source, R.id.tv_credited_amount, "field 'tvCreditedAmount'", TextView.class);
    target.moneyIndata = Utils.findRequiredViewAsType(source, R.id.money_indata, "field 'moneyIndata'", TextView.class);
    // Looked up once, then used both as the tvWithdraw field and as the click source.
    clickView = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(clickView, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to the
    // fragment. The fragment applies its own ClickUtil check on top of this.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.withrawEdittext = Utils.findRequiredViewAsType(source, R.id.withraw_edittext, "field 'withrawEdittext'", EditText.class);
    target.withdrawBankname = Utils.findRequiredViewAsType(source, R.id.withdraw_bankname, "field 'withdrawBankname'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.withdrawLoad = Utils.findRequiredViewAsType(source, R.id.withdraw_load, "field 'withdrawLoad'", LinearLayout.class);
    target.tvRmExplain = Utils.findRequiredViewAsType(source, R.id.tv_rm_explain, "field 'tvRmExplain'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    WithdrawalsFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field drops the fragment's references to views from the unbound layout.
    target.withdrawBankcard = null;
    target.withdrawTextMoney = null;
    target.tvCreditedAmount = null;
    target.moneyIndata = null;
    target.tvWithdraw = null;
    target.withrawEdittext = null;
    target.withdrawBankname = null;
    target.tvAccountBalance = null;
    target.withdrawLoad = null;
    target.tvRmExplain = null;
    target.titleBar = null;

    // Removes the listener, which holds the fragment through its forwarding call.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
