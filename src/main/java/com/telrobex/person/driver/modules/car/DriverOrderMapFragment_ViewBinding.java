/*
 * Binds the title bar of a DriverOrderMapFragment layout into its titleBar field and clears it on
 * unbind, which may run only once per instance.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class DriverOrderMapFragment_ViewBinding implements Unbinder {
  private DriverOrderMapFragment driverOrderMapFragment;

  public DriverOrderMapFragment_ViewBinding(DriverOrderMapFragment driverOrderMapFragment,
      View source) {
    this.driverOrderMapFragment = driverOrderMapFragment;
    // Throws when the layout lacks a MulaTitleBar with this id.
    driverOrderMapFragment.titleBar = Utils
        .findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    DriverOrderMapFragment driverOrderMapFragment = this.driverOrderMapFragment;
    if (driverOrderMapFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind finds null and throws.
    this.driverOrderMapFragment = null;

    driverOrderMapFragment.titleBar = null;
  }
}
