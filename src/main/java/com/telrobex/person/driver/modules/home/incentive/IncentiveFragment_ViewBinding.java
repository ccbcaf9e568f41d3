/*
 * Binds the title bar, the three tab labels and the pager of IncentiveFragment from the inflated
 * view, and sends clicks on the tabs to the fragment's onClick(View), which chooses the page by
 * view id. Every lookup is required, so a missing id or a wrong type throws at bind time. unbind
 * clears the fields, detaches the three tab listeners, and throws if it is called twice.
 */
package com.telrobex.person.driver.modules.home.incentive;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class IncentiveFragment_ViewBinding implements Unbinder {
  private IncentiveFragment target;

  /**
   * The tab views are kept here as well as in the fragment's fields because unbind nulls those
   * fields before it removes the listeners.
   */
  private View tvTabTodayView;

  private View tvTabNoticeView;

  private View tvTabHistoryView;

  public IncentiveFragment_ViewBinding(final IncentiveFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_today, "field 'tvTabToday' and method 'onClick'");
    target.tvTabToday = Utils.castView(view, R.id.tv_tab_today, "field 'tvTabToday'", TextView.class);
    tvTabTodayView = view;
    // Debounced: a tap that arrives before the previous click's re-enable runs on the main thread
    // is dropped, so rapid tab taps do not each switch the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_notice, "field 'tvTabNotice' and method 'onClick'");
    target.tvTabNotice = Utils.castView(view, R.id.tv_tab_notice, "field 'tvTabNotice'", TextView.class);
    tvTabNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_history, "field 'tvTabHistory' and method 'onClick'");
    target.tvTabHistory = Utils.castView(view, R.id.tv_tab_history, "field 'tvTabHistory'", TextView.class);
    tvTabHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager needs no listener here. Its page-change listener is added by the fragment's
    // initEvent.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IncentiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTabToday = null;
    target.tvTabNotice = null;
    target.tvTabHistory = null;
    target.viewPager = null;

    // Each listener captures the fragment, so it is detached. These view references are still
    // valid because only the fragment's copies were cleared above.
    tvTabTodayView.setOnClickListener(null);
    tvTabTodayView = null;
    tvTabNoticeView.setOnClickListener(null);
    tvTabNoticeView = null;
    tvTabHistoryView.setOnClickListener(null);
    tvTabHistoryView = null;
  }
}
