/*
 * Binds titleBar from the inflated view when constructed and sets it back to null in unbind.
 * Because the first unbind clears target, calling unbind a second time throws
 * IllegalStateException.
 */
package com.telrobex.person.driver.modules.parcel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class CargoOrderMapFragment_ViewBinding implements Unbinder {
  private CargoOrderMapFragment target;

  public CargoOrderMapFragment_ViewBinding(CargoOrderMapFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    CargoOrderMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
