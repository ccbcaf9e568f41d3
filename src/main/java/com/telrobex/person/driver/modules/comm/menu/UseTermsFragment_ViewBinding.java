/*
 * Binds UseTermsFragment's title bar and its five AccountItemView rows to the inflated layout.
 * Each row is stored both in the fragment field and in a private view field, and every row gets a
 * listener that forwards the click to the fragment's onClick. unbind nulls the fragment's fields
 * and strips the listeners, and it throws if called a second time. Every lookup is required, so a
 * layout missing any of these ids, or holding a row of another type, fails at bind time rather
 * than at first use.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;

public class UseTermsFragment_ViewBinding implements Unbinder {
  private UseTermsFragment target;

  private View viewAivRideUse;

  private View viewAivParcelUse;

  private View viewAivParcelEmbargo;

  private View viewAivThirdDriver;

  private View viewAivOwnDriver;

  public UseTermsFragment_ViewBinding(final UseTermsFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    // Each row is found once and used twice: castView checks that it is an AccountItemView for the
    // field, and the plain View is kept for the listener. The description string only shows up in
    // the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.aiv_ride_use, "field 'aivRideUse' and method 'onClick'");
    target.aivRideUse = Utils.castView(view, R.id.aiv_ride_use, "field 'aivRideUse'", AccountItemView.class);
    viewAivRideUse = view;
    // The anonymous listener holds the final target parameter, so clicks reach the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_parcel_use, "field 'aivParcelUse' and method 'onClick'");
    target.aivParcelUse = Utils.castView(view, R.id.aiv_parcel_use, "field 'aivParcelUse'", AccountItemView.class);
    viewAivParcelUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_parcel_embargo, "field 'aivParcelEmbargo' and method 'onClick'");
    target.aivParcelEmbargo = Utils.castView(view, R.id.aiv_parcel_embargo, "field 'aivParcelEmbargo'", AccountItemView.class);
    viewAivParcelEmbargo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_third_driver, "field 'aivThirdDriver' and method 'onClick'");
    target.aivThirdDriver = Utils.castView(view, R.id.aiv_third_driver, "field 'aivThirdDriver'", AccountItemView.class);
    viewAivThirdDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aiv_own_driver, "field 'aivOwnDriver' and method 'onClick'");
    target.aivOwnDriver = Utils.castView(view, R.id.aiv_own_driver, "field 'aivOwnDriver'", AccountItemView.class);
    viewAivOwnDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UseTermsFragment target = this.target;
    // target is cleared right after this check, so any repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that belong to the torn-down
    // layout.
    target.titleBar = null;
    target.aivRideUse = null;
    target.aivParcelUse = null;
    target.aivParcelEmbargo = null;
    target.aivThirdDriver = null;
    target.aivOwnDriver = null;

    // Listeners are removed from the kept views because each one still captures the fragment. The
    // private fields are nulled afterwards so the binder holds no views either.
    viewAivRideUse.setOnClickListener(null);
    viewAivRideUse = null;
    viewAivParcelUse.setOnClickListener(null);
    viewAivParcelUse = null;
    viewAivParcelEmbargo.setOnClickListener(null);
    viewAivParcelEmbargo = null;
    viewAivThirdDriver.setOnClickListener(null);
    viewAivThirdDriver = null;
    viewAivOwnDriver.setOnClickListener(null);
    viewAivOwnDriver = null;
  }
}
