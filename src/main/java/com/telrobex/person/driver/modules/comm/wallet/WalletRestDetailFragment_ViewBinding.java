/*
 * Binds WalletRestDetailFragment's views to its fields and routes clicks on the old-records view
 * to the fragment's onClick. The clickable view is kept in viewOldRecords so unbind can remove its
 * listener after clearing the fields. unbind works only once.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WalletRestDetailFragment_ViewBinding implements Unbinder {
  private WalletRestDetailFragment target;

  private View viewOldRecords;

  public WalletRestDetailFragment_ViewBinding(final WalletRestDetailFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // tvEmpty is declared as a plain View, so it is found without a cast.
    target.tvEmpty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    view = Utils.findRequiredView(source, R.id.tv_old_records, "field 'tvOldRecords' and method 'onClick'");
    target.tvOldRecords = Utils.castView(view, R.id.tv_old_records, "field 'tvOldRecords'", TextView.class);
    viewOldRecords = view;
    // The listener captures the fragment and passes it the clicked view, whose id onClick switches
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletRestDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listView = null;
    target.tvEmpty = null;
    target.tvOldRecords = null;

    // Detaching the listener drops the view's reference to the fragment captured above.
    viewOldRecords.setOnClickListener(null);
    viewOldRecords = null;
  }
}
