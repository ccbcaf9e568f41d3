/*
 * Wires the fragment's list, title bar and confirm button from an inflated view, and releases them
 * again. The constructor writes the two view fields straight into the fragment and routes
 * confirm-button clicks, through a debouncing listener, to the fragment's onClick. unbind clears
 * those fields and the listener, and it can run only once.
 */
package com.telrobex.person.driver.modules.comm;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class RefuseOrderFragment_ViewBinding implements Unbinder {
  private RefuseOrderFragment target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View viewConfirmBtn;

  public RefuseOrderFragment_ViewBinding(final RefuseOrderFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RefuseOrderFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleBar = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
