/*
 * Looks up the eight views of WalletRestDetailDetailFragment's layout by resource id, stores them
 * in the fragment's fields, and clears those fields again on unbind. There are no click bindings,
 * so nothing else has to be detached.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class WalletRestDetailDetailFragment_ViewBinding implements Unbinder {
  private WalletRestDetailDetailFragment target;

  /**
   * Lookups are required. A missing id, or a view of another type, makes ButterKnife's Utils throw
   * an IllegalStateException that names the field, so the layout and the fields must stay in step.
   */
  public WalletRestDetailDetailFragment_ViewBinding(WalletRestDetailDetailFragment target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.tvTypeTop = Utils.findRequiredViewAsType(source, R.id.tv_type_top, "field 'tvTypeTop'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletRestDetailDetailFragment target = this.target;
    // this.target is nulled before the fields, so calling unbind twice throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTypeTop = null;
    target.tvMoney = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.tvBalance = null;
    target.tvRemark = null;
  }
}
