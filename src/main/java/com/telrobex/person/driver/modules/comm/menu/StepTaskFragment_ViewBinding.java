/*
 * Looks up StepTaskFragment's title bar in the inflated layout. It wires the my_task and
 * truck_task views so a click on either calls the fragment's onClick with the clicked view, and
 * unbind later reverses all of it. viewStvTimes and viewStvSend hold the two clickable views only
 * so unbind can detach their listeners.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * Binds StepTaskFragment's title bar and routes clicks on my_task and truck_task to its onClick.
 * Each lookup throws if the layout lacks the id.
 */
public class StepTaskFragment_ViewBinding implements Unbinder {
  private StepTaskFragment target;

  private View viewStvTimes;

  private View viewStvSend;

  public StepTaskFragment_ViewBinding(final StepTaskFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.my_task, "method 'onClick'");
    viewStvTimes = view;
    // ButterKnife's debouncing listener ignores a click that follows another before clicks are
    // re-enabled on the main thread. It passes the view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.truck_task, "method 'onClick'");
    viewStvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StepTaskFragment target = this.target;
    // A second unbind fails fast here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // The listeners must be removed because each anonymous listener captures target. Left in
    // place, they would keep the fragment reachable from its old views.
    viewStvTimes.setOnClickListener(null);
    viewStvTimes = null;
    viewStvSend.setOnClickListener(null);
    viewStvSend = null;
  }
}
