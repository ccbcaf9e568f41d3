/*
 * Connects TruckTaskFragment's annotated fields and click handler to the views of its inflated
 * layout, and releases them again on unbind. The constructor looks up each required view by id and
 * assigns it to the matching fragment field, then gives the retry and home views click listeners
 * that forward to target.onClick. unbind clears every field and listener, and may run only once
 * per binding.
 */
package com.telrobex.person.driver.modules.comm.truckorder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TruckTaskFragment_ViewBinding implements Unbinder {

  private TruckTaskFragment target;

  private View viewRetry;
  private View viewHome;

  public TruckTaskFragment_ViewBinding(final TruckTaskFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error Butter Knife raises when the layout lacks a
    // required view.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'",
        MulaTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
        RefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'",
        ListView.class);
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.rl_head_title = Utils.findRequiredView(source, R.id.rl_head_title, "field 'rl_head_title'");
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'",
        TextView.class);
    target.tvWeekIncome = Utils.findRequiredViewAsType(source, R.id.tv_week_money, "field 'tvWeekIncome'",
        TextView.class);
    target.tvTotalOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvTotalOrderNum'",
        TextView.class);
    target.llNoNet = Utils.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet'");
    viewRetry = Utils.findRequiredView(source, R.id.ll_retry, "method 'onClick'");
    // The debouncing listener drops a click that comes right after another one, on top of the
    // fragment's own fast-click check.
    viewRetry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewHome = Utils.findRequiredView(source, R.id.iv_home, "method 'onClick'");
    viewHome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TruckTaskFragment target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled first, so a repeated unbind fails at the check above.
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listview = null;
    target.llEmpty = null;
    target.rl_head_title = null;
    target.tv_week = null;
    target.tvWeekIncome = null;
    target.tvTotalOrderNum = null;
    target.llNoNet = null;

    // Clearing the listeners stops the retry and home views from keeping the fragment reachable
    // after unbinding.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
