/*
 * Finds the seven views that OrderCancledFragment marks with @BindView inside the given root view
 * and assigns them to its fields. No click listeners are set. unbind clears every field and the
 * stored target.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class OrderCancledFragment_ViewBinding implements Unbinder {
  private OrderCancledFragment target;

  @UiThread
  public OrderCancledFragment_ViewBinding(OrderCancledFragment target, View source) {
    this.target = target;

    // A required id missing from source makes the lookup throw instead of leaving the field null.
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.driverStautsname = Utils.findRequiredViewAsType(source, R.id.driver_stautsname, "field 'driverStautsname'", TextView.class);
    target.driverStautstrust = Utils.findRequiredViewAsType(source, R.id.driver_stautstrust, "field 'driverStautstrust'", TextView.class);
    target.driverCallphone = Utils.findRequiredViewAsType(source, R.id.driver_callphone, "field 'driverCallphone'", ImageView.class);
    target.circleLeft = Utils.findRequiredViewAsType(source, R.id.circle_left, "field 'circleLeft'", ImageView.class);
    target.circleRight = Utils.findRequiredViewAsType(source, R.id.circle_right, "field 'circleRight'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancledFragment target = this.target;
    // unbind works only once: after target is cleared, a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderImg = null;
    target.driverStautsname = null;
    target.driverStautstrust = null;
    target.driverCallphone = null;
    target.circleLeft = null;
    target.circleRight = null;
    target.titleBar = null;
  }
}
