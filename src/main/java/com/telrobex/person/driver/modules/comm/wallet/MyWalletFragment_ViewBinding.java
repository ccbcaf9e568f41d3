/*
 * Binds MyWalletFragment to its layout. The title bar becomes a field only. The three account rows
 * are each both a field and a click source, and every tap on them is sent through a debouncing
 * listener to the fragment's single onClick, which switches on the view id. unbind clears the four
 * fields and the three listeners, and throws if it is called a second time.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;

public class MyWalletFragment_ViewBinding implements Unbinder {
  private MyWalletFragment target;

  /**
   * These three views are kept so that unbind can remove their listeners once the fragment is
   * released.
   */
  private View cashWalletView;

  private View fundWalletView;

  private View cardManageView;

  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, 2131231299, "field 'titleBar'", MulaTitleBar.class);
    // One lookup serves both the field and the listener. The description names both uses, so a
    // missing-view error says what required it.
    view = Utils.findRequiredView(source, 2131230797, "field 'aivCashWallet' and method 'onClick'");
    // castView checks the type of the view that was already found, so the row is not looked up
    // twice.
    target.aivCashWallet = Utils.castView(view, 2131230797, "field 'aivCashWallet'", AccountItemView.class);
    cashWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131230798, "field 'aivFundWallet' and method 'onClick'");
    target.aivFundWallet = Utils.castView(view, 2131230798, "field 'aivFundWallet'", AccountItemView.class);
    fundWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131230796, "field 'aivCardManage' and method 'onClick'");
    target.aivCardManage = Utils.castView(view, 2131230796, "field 'aivCardManage'", AccountItemView.class);
    cardManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.aivCashWallet = null;
    target.aivFundWallet = null;
    target.aivCardManage = null;

    cashWalletView.setOnClickListener(null);
    cashWalletView = null;
    fundWalletView.setOnClickListener(null);
    fundWalletView = null;
    cardManageView.setOnClickListener(null);
    cardManageView = null;
  }
}
