/*
 * Binds the single title bar view of PerformanceExplainFragment into its field and clears it again
 * in unbind.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class PerformanceExplainFragment_ViewBinding implements Unbinder {
  private PerformanceExplainFragment target;

  public PerformanceExplainFragment_ViewBinding(PerformanceExplainFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    PerformanceExplainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
