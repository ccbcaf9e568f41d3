/*
 * Wires LoginFragment to its inflated layout: each required view is found by id, cast, and stored
 * in the fragment's matching field. The six clickable views get a DebouncingOnClickListener that
 * forwards to LoginFragment.onClick. Those views are also kept here so that unbind can detach
 * their listeners. unbind clears every fragment field and may run only once.
 */
package com.telrobex.person.driver.modules.comm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginFragment target;

  /**
   * Clickable views are held only so unbind can remove their listeners; fields without handlers
   * need no reference here.
   */
  private View viewCodeEmoji;

  private View viewForgetPwd;

  private View viewLogin;

  private View viewLanguage;

  private View viewMulaDriver;

  private View viewMateDriver;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_code_emoji, "field 'tvCodeEmoji' and method 'onClick'");
    target.tvCodeEmoji = Utils.castView(view, R.id.tv_code_emoji, "field 'tvCodeEmoji'", TextView.class);
    viewCodeEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.delPhone = Utils.findRequiredViewAsType(source, R.id.del_phone, "field 'delPhone'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.delPwd = Utils.findRequiredViewAsType(source, R.id.del_pwd, "field 'delPwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'onClick'");
    target.btnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onClick'");
    target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cbPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_mula_driver, "field 'tvMulaDriver' and method 'onClick'");
    target.tvMulaDriver = Utils.castView(view, R.id.tv_mula_driver, "field 'tvMulaDriver'", TextView.class);
    viewMulaDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mate_driver, "field 'tvMateDriver' and method 'onClick'");
    target.tvMateDriver = Utils.castView(view, R.id.tv_mate_driver, "field 'tvMateDriver'", TextView.class);
    viewMateDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes later access in the fragment see null, which LoginFragment's focus
    // listener checks for etPhone.
    target.tvCodeEmoji = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.delPhone = null;
    target.etPassword = null;
    target.delPwd = null;
    target.btnForgetPwd = null;
    target.btnLogin = null;
    target.tvLanguage = null;
    target.tvAreaCode = null;
    target.tvCurrentVersion = null;
    target.cbPwd = null;
    target.tvMulaDriver = null;
    target.tvMateDriver = null;

    // Detaching the listeners stops clicks on a retained view from reaching the fragment after
    // unbind.
    viewCodeEmoji.setOnClickListener(null);
    viewCodeEmoji = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewMulaDriver.setOnClickListener(null);
    viewMulaDriver = null;
    viewMateDriver.setOnClickListener(null);
    viewMateDriver = null;
  }
}
