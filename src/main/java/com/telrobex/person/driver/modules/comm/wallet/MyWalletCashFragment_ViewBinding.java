/*
 * Connects a MyWalletCashFragment to its view tree. The constructor puts the balance text and the
 * title bar into the fragment's fields. It also sends clicks on the withdraw button and on the
 * balance-detail view to the fragment's onClick, through debouncing listeners. unbind undoes all
 * of this and works once only: a second call finds target null and throws.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.MulaTitleBar;
import com.telrobex.person.driver.R;

public class MyWalletCashFragment_ViewBinding implements Unbinder {
  private MyWalletCashFragment target;

  /**
   * Both click views are kept here so that unbind can detach their listeners after the fragment
   * itself has been released.
   */
  private View cashActionView;

  private View detailView;

  public MyWalletCashFragment_ViewBinding(final MyWalletCashFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the view is missing, and the quoted description
    // names the field in that error.
    target.walletRestmoney = Utils.findRequiredViewAsType(source, 2131231937, "field 'walletRestmoney'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    cashActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_rest_detail, "method 'onClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletCashFragment target = this.target;
    // The null check stops a second unbind from clearing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletRestmoney = null;
    target.titleBar = null;

    cashActionView.setOnClickListener(null);
    cashActionView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
