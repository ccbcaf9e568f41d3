/*
 * Connects MoreSettingFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's field where one exists, and routes clicks on eleven views to the
 * fragment's single onClick method. It keeps its own reference to every clickable view so unbind
 * can remove those listeners, and unbind also nulls the fragment's view fields. The constructor
 * must run for each inflated layout before the fragment touches its views, and unbind may run only
 * once per binding.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.widget.ContactSwitchView;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;

public class MoreSettingFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value marks the binding as already released.
   */
  private MoreSettingFragment target;

  /**
   * Each of these fields holds a clickable view only so unbind can detach its listener, including
   * views the fragment has no field for.
   */
  private View rlModifyPasswordView;

  private View rlChargeStandardView;

  private View rlVersionUpdateView;

  private View rlLanguageSettingsView;

  private View rlLegalProvisionsView;

  private View tvPhoneNumberView;

  private View rlCleanCacheView;

  private View showLogTextView;

  private View safetyContactView;

  private View logoutView;

  private View aboutUsView;

  public MoreSettingFragment_ViewBinding(final MoreSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the description string in
    // its message, so a layout missing any of these rows fails at bind time rather than later with
    // a null field.
    view = Utils.findRequiredView(source, R.id.rl_modifyPassword, "field 'rlModifyPassword' and method 'onClick'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modifyPassword, "field 'rlModifyPassword'", AccountItemView.class);
    rlModifyPasswordView = view;
    // DebouncingOnClickListener filters bursts of rapid clicks, so fast taps may reach onClick
    // fewer times than they were made; this affects the tap counting in the fragment's showLog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chargeStandard, "field 'rlChargeStandard' and method 'onClick'");
    target.rlChargeStandard = Utils.castView(view, R.id.rl_chargeStandard, "field 'rlChargeStandard'", AccountItemView.class);
    rlChargeStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_versionUpdate, "field 'rlVersionUpdate' and method 'onClick'");
    target.rlVersionUpdate = Utils.castView(view, R.id.rl_versionUpdate, "field 'rlVersionUpdate'", AccountItemView.class);
    rlVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_languageSettings, "field 'rlLanguageSettings' and method 'onClick'");
    target.rlLanguageSettings = Utils.castView(view, R.id.rl_languageSettings, "field 'rlLanguageSettings'", AccountItemView.class);
    rlLanguageSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_legalProvisions, "field 'rlLegalProvisions' and method 'onClick'");
    target.rlLegalProvisions = Utils.castView(view, R.id.rl_legalProvisions, "field 'rlLegalProvisions'", AccountItemView.class);
    rlLegalProvisionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber' and method 'onClick'");
    target.tvPhoneNumber = Utils.castView(view, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", AccountItemView.class);
    tvPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cleanCache, "field 'rlCleanCache' and method 'onClick'");
    target.rlCleanCache = Utils.castView(view, R.id.rl_cleanCache, "field 'rlCleanCache'", AccountItemView.class);
    rlCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title bar and the push switch are only assigned to fields; they get no click listener
    // here, and the switch's state listener is set by the fragment itself.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_Bar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.show_log, "field 'showLogText' and method 'onClick'");
    target.showLogText = Utils.castView(view, R.id.show_log, "field 'showLogText'", TextView.class);
    showLogTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", ContactSwitchView.class);
    // Safety contact, logout and about-us are bound for clicks only; the fragment has no field for
    // them, so they exist only as the view references kept here.
    view = Utils.findRequiredView(source, R.id.rl_safetyContact, "method 'onClick'");
    safetyContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreSettingFragment target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlModifyPassword = null;
    target.rlChargeStandard = null;
    target.rlVersionUpdate = null;
    target.rlLanguageSettings = null;
    target.rlLegalProvisions = null;
    target.tvPhoneNumber = null;
    target.rlCleanCache = null;
    target.titleBar = null;
    target.showLogText = null;
    target.pushSwitch = null;

    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    rlChargeStandardView.setOnClickListener(null);
    rlChargeStandardView = null;
    rlVersionUpdateView.setOnClickListener(null);
    rlVersionUpdateView = null;
    rlLanguageSettingsView.setOnClickListener(null);
    rlLanguageSettingsView = null;
    rlLegalProvisionsView.setOnClickListener(null);
    rlLegalProvisionsView = null;
    tvPhoneNumberView.setOnClickListener(null);
    tvPhoneNumberView = null;
    rlCleanCacheView.setOnClickListener(null);
    rlCleanCacheView = null;
    showLogTextView.setOnClickListener(null);
    showLogTextView = null;
    safetyContactView.setOnClickListener(null);
    safetyContactView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
