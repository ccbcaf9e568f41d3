/*
 * ButterKnife binding for HeatMapFragment. The constructor finds the pin image and three clickable
 * views in source and routes each click to target.onClick, and unbind undoes all of it. Each view
 * is required, so a layout missing one of these ids fails in the constructor with an error naming
 * the field or method. The click listeners are debouncing listeners, so a click that arrives while
 * an earlier one is still being debounced is dropped.
 */
package com.telrobex.person.driver.modules.comm;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class HeatMapFragment_ViewBinding implements Unbinder {
  private HeatMapFragment target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View view2131231050;

  private View view2131231207;

  private View view2131231197;

  public HeatMapFragment_ViewBinding(final HeatMapFragment target, View source) {
    this.target = target;

    View view;
    target.ivAPin = Utils.findRequiredViewAsType(source, R.id.ivAPin, "field 'ivAPin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnBackView, "method 'onClick'");
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llReturn2Self, "method 'onClick'");
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMyRoute, "method 'onClick'");
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HeatMapFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAPin = null;

    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
  }
}
