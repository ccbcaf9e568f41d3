/*
 * Binds the bank card fragment's list and title bar through Butter Knife; with no click handlers,
 * unbind only nulls those two fields and the target.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.swipe.SwipeMenuListView;

public class BankCardFragment_ViewBinding implements Unbinder {
  private BankCardFragment target;

  public BankCardFragment_ViewBinding(BankCardFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view has another type.
    target.bankcardlist = Utils.findRequiredViewAsType(source, R.id.bankcardlist, "field 'bankcardlist'", SwipeMenuListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    BankCardFragment target = this.target;
    // A second unbind throws here, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankcardlist = null;
    target.titleBar = null;
  }
}
