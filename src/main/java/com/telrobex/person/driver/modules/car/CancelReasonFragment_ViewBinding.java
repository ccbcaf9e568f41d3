/*
 * Connects CancelReasonFragment's listView, titleBar and tvOk fields to views found under the
 * given root view, and routes clicks on tvOk to the fragment's onClick through a debouncing
 * listener. unbind() may run only once: it drops the target, nulls the three fields and detaches
 * the click listener, and a second call throws IllegalStateException.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class CancelReasonFragment_ViewBinding implements Unbinder {
  private CancelReasonFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view that received it.
   */
  private View viewTvOk;

  public CancelReasonFragment_ViewBinding(final CancelReasonFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CancelReasonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind fails at the null check above.
    this.target = null;

    target.listView = null;
    target.titleBar = null;
    target.tvOk = null;

    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
