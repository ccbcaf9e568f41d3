/*
 * Fills SafetyContactFragment's title bar, tip label and swipe list from the inflated layout,
 * throwing if any id is missing, and unbind clears them again. No click listeners are set here.
 * The fragment attaches its own in initView and initListViewMenu, so unbind does not detach those.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.swipe.SwipeMenuListView;

public class SafetyContactFragment_ViewBinding implements Unbinder {
  private SafetyContactFragment target;

  public SafetyContactFragment_ViewBinding(SafetyContactFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    SafetyContactFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTip = null;
    target.listView = null;
  }
}
