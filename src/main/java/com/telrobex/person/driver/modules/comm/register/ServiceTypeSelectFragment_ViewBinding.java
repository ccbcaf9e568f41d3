/*
 * Fills ServiceTypeSelectFragment's list view and title bar from its layout and clears them on
 * unbind. No click listeners are attached, so unbind only nulls the two fields.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class ServiceTypeSelectFragment_ViewBinding implements Unbinder {
  private ServiceTypeSelectFragment target;

  public ServiceTypeSelectFragment_ViewBinding(ServiceTypeSelectFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    ServiceTypeSelectFragment target = this.target;
    // Nulling target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.titleBar = null;
  }
}
