/*
 * Finds each view that MyTaskFragment marks with @BindView inside the given root view and stores
 * it in the fragment's field. It also wires tv_grab_order and tv_retry to the fragment's onClick
 * through DebouncingOnClickListener. unbind undoes this once, clearing every field and both
 * listeners; a second call throws IllegalStateException.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyTaskFragment_ViewBinding implements Unbinder {
  private MyTaskFragment target;

  /**
   * Kept only so unbind can detach the listener, since tv_retry has no field in the fragment.
   */
  private View viewRetry;

  private View viewGrabOrder;

  @UiThread
  public MyTaskFragment_ViewBinding(final MyTaskFragment target, View source) {
    this.target = target;

    // A required id missing from source makes the lookup throw instead of leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.rl_head_title = Utils.findRequiredView(source, R.id.rl_head_title, "field 'rl_head_title'");
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_flow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tv_flow'", TextView.class);
    target.tvWeekIncome = Utils.findRequiredViewAsType(source, R.id.tv_week_flow, "field 'tvWeekIncome'", TextView.class);
    target.tvTotalOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalOrderNum'", TextView.class);
    target.ivNoRecord = Utils.findRequiredViewAsType(source, R.id.iv_no_record, "field 'ivNoRecord'", ImageView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    // tv_grab_order is both a field and a click target, so it is looked up once as a View, then
    // cast for the field and given the listener.
    viewGrabOrder = Utils.findRequiredView(source, R.id.tv_grab_order, "field 'tvGrabOrder' and method 'onClick'");
    target.tvGrabOrder = Utils.castView(viewGrabOrder, R.id.tv_grab_order, "field 'tvGrabOrder'", TextView.class);
    // The debouncing listener filters rapid repeat clicks before onClick, which also checks
    // ClickUtil.isFastClick.
    viewGrabOrder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoNet = Utils.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet'");
    viewRetry = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    viewRetry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listview = null;
    target.llEmpty = null;
    target.rl_head_title = null;
    target.tv_week = null;
    target.tv_flow = null;
    target.tvWeekIncome = null;
    target.tvTotalOrderNum = null;
    target.ivNoRecord = null;
    target.tvNoRecord = null;
    target.tvGrabOrder = null;
    target.llNoNet = null;

    // Detaching the listeners drops their references to the fragment.
    viewGrabOrder.setOnClickListener(null);
    viewGrabOrder = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
