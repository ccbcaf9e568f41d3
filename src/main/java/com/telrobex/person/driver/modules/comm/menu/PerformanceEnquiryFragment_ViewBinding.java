/*
 * Binds the views of a PerformanceEnquiryFragment layout into that fragment's fields, and connects
 * two clickable views to the fragment's onClick handler. The constructor looks up every view by id
 * in source, so a missing or wrongly typed view fails during binding and not later. unbind undoes
 * all of it and may succeed only once per binding.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.widget.WeekTimeView;
import com.ixdatro.common.widget.MulaTitleBar;

public class PerformanceEnquiryFragment_ViewBinding implements Unbinder {
  private PerformanceEnquiryFragment target;

  /**
   * Kept so that unbind can detach the click listener from the score row.
   */
  private View viewRlScore;

  /**
   * Holds the question icon found under iv_question, kept so that unbind can detach its listener.
   */
  private View viewLayoutTitle;

  public PerformanceEnquiryFragment_ViewBinding(final PerformanceEnquiryFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'titleBar'", MulaTitleBar.class);
    target.weekTime = Utils.findRequiredViewAsType(source, R.id.week_time, "field 'weekTime'", WeekTimeView.class);
    target.rangeTime = Utils.findRequiredViewAsType(source, R.id.range_time, "field 'rangeTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAcceptRate = Utils.findRequiredViewAsType(source, R.id.tv_accept_rate, "field 'tvAcceptRate'", TextView.class);
    target.tvCancelRate = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rate, "field 'tvCancelRate'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_performance, "field 'listView'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Both clickable views forward to the same target.onClick, so the fragment must tell them
    // apart by view id; DebouncingOnClickListener filters out rapid repeat taps before doClick
    // runs.
    view = Utils.findRequiredView(source, R.id.rl_score, "method 'onClick'");
    viewRlScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onClick'");
    viewLayoutTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is set to null first, so a second unbind finds
    // null and throws instead of clearing twice.
    PerformanceEnquiryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.weekTime = null;
    target.rangeTime = null;
    target.tvScore = null;
    target.tvAcceptRate = null;
    target.tvCancelRate = null;
    target.tvIncome = null;
    target.tvTimeLength = null;
    target.tvOrderNum = null;
    target.listView = null;
    target.tvNoData = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // fragment, from the views.
    viewRlScore.setOnClickListener(null);
    viewRlScore = null;
    viewLayoutTitle.setOnClickListener(null);
    viewLayoutTitle = null;
  }
}
