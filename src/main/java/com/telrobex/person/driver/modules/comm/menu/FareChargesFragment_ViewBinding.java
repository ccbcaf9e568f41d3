/*
 * Binds a FareChargesFragment's two AccountItemView rows and its title bar from an inflated view
 * tree. Clicks on both rows go to the fragment's single onClick method through debouncing
 * listeners. The two clickable views are also kept in fields so that unbind can detach their
 * listeners. unbind clears the fragment's fields, then removes those listeners, and it may run
 * only once per binding.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;

public class FareChargesFragment_ViewBinding implements Unbinder {
  private FareChargesFragment target;

  private View viewAivRideFare;

  private View viewAivParcelFare;

  public FareChargesFragment_ViewBinding(final FareChargesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description string when
    // the id is absent from source, so a layout without aivRideFare fails at bind time rather than
    // later.
    view = Utils.findRequiredView(source, R.id.aivRideFare, "field 'aivRideFare' and method 'onClick'");
    target.aivRideFare = Utils.castView(view, R.id.aivRideFare, "field 'aivRideFare'", AccountItemView.class);
    viewAivRideFare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aivParcelFare, "field 'aivParcelFare' and method 'onClick'");
    target.aivParcelFare = Utils.castView(view, R.id.aivParcelFare, "field 'aivParcelFare'", AccountItemView.class);
    viewAivParcelFare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    FareChargesFragment target = this.target;
    // The first call nulls target, so any second unbind on the same binding lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aivRideFare = null;
    target.aivParcelFare = null;
    target.titleBar = null;

    viewAivRideFare.setOnClickListener(null);
    viewAivRideFare = null;
    viewAivParcelFare.setOnClickListener(null);
    viewAivParcelFare = null;
  }
}
