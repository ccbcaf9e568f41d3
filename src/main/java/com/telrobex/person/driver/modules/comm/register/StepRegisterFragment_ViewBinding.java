/*
 * Connects a StepRegisterFragment to its layout. Required views are found and stored in the
 * fragment's fields. The two driver buttons and the city row get debouncing click listeners that
 * all call onViewClicked, which tells them apart by id. Those three views are kept here so unbind
 * can detach them. unbind works once, nulling the fragment's view fields and removing the three
 * listeners.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class StepRegisterFragment_ViewBinding implements Unbinder {
  private StepRegisterFragment target;

  private View mulaDriverView;
  private View thirdDriverView;
  private View citySelectView;

  public StepRegisterFragment_ViewBinding(final StepRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.tvCitySelect = Utils.findRequiredViewAsType(source, R.id.tv_city_select, "field 'tvCitySelect'", TextView.class);
    target.llDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'llDriver'", LinearLayout.class);
    // Found as a plain View since it is both a field and a click source, then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_mula_driver, "field 'tvMulaDriver' and method 'onViewClicked'");
    target.tvMulaDriver = Utils.castView(view, R.id.tv_mula_driver, "field 'tvMulaDriver'", TextView.class);
    mulaDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewCentre = Utils.findRequiredView(source, R.id.view_centre, "field 'viewCentre'");
    view = Utils.findRequiredView(source, R.id.tv_third_driver, "field 'tvThirdDriver' and method 'onViewClicked'");
    target.tvThirdDriver = Utils.castView(view, R.id.tv_third_driver, "field 'tvThirdDriver'", TextView.class);
    thirdDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The city row is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_city_select, "method 'onViewClicked'");
    citySelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StepRegisterFragment target = this.target;
    // A second call fails here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCitySelect = null;
    target.llDriver = null;
    target.tvMulaDriver = null;
    target.viewCentre = null;
    target.tvThirdDriver = null;

    // Removing the listeners drops the views' references to the fragment.
    mulaDriverView.setOnClickListener(null);
    mulaDriverView = null;
    thirdDriverView.setOnClickListener(null);
    thirdDriverView = null;
    citySelectView.setOnClickListener(null);
    citySelectView = null;
  }
}
