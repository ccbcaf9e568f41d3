/*
 * Connects a RegisterFragment to its inflated layout. The constructor looks up each required view
 * in the source hierarchy and stores it in the fragment's fields. It also hooks three clickable
 * views, the verify-code countdown, the register button and the area-code layout, to the
 * fragment's single onClick method. Those three views are kept here as well, so unbind can detach
 * their listeners. unbind works only once, and afterwards every fragment view field it covers is
 * null again.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.CountDownTextView;
import com.ixdatro.common.widget.MulaTitleBar;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private RegisterFragment target;

  /**
   * Views that carry click listeners, kept here so unbind can still reach them after the
   * fragment's fields are nulled.
   */
  private View verifyCodeView;
  private View registerView;
  private View clickView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.delPhone = Utils.findRequiredViewAsType(source, R.id.delPhone, "field 'delPhone'", ImageView.class);
    // Found as a plain View first because it serves both a field and a click handler; castView
    // then narrows it for the field.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeCdtv, "field 'getVerifyCodeCdtv' and method 'onClick'");
    target.getVerifyCodeCdtv = Utils.castView(view, R.id.getVerifyCodeCdtv, "field 'getVerifyCodeCdtv'", CountDownTextView.class);
    verifyCodeView = view;
    // The debouncing listener ignores rapid repeat clicks. Every bound view routes to the same
    // onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.delCode = Utils.findRequiredViewAsType(source, R.id.delCode, "field 'delCode'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.delPwd = Utils.findRequiredViewAsType(source, R.id.delPwd, "field 'delPwd'", ImageView.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.etPwdAgain, "field 'etPwdAgain'", EditText.class);
    target.delPwdAgain = Utils.findRequiredViewAsType(source, R.id.delPwdAgain, "field 'delPwdAgain'", ImageView.class);
    target.setPwdAgainLayout = Utils.findRequiredViewAsType(source, R.id.setPwdAgainLayout, "field 'setPwdAgainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llStepLine = Utils.findRequiredView(source, R.id.llStepLine, "field 'llStepLine'");
    target.llStepText = Utils.findRequiredViewAsType(source, R.id.llStepText, "field 'llStepText'", LinearLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tvAreaCode, "field 'tvAreaCode'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    // The area-code layout has no fragment field, so only clickView holds it.
    view = Utils.findRequiredView(source, R.id.areaCodeLayout, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.delPhone = null;
    target.getVerifyCodeCdtv = null;
    target.etCode = null;
    target.delCode = null;
    target.etPwd = null;
    target.delPwd = null;
    target.etPwdAgain = null;
    target.delPwdAgain = null;
    target.setPwdAgainLayout = null;
    target.tvRegister = null;
    target.llStepLine = null;
    target.llStepText = null;
    target.tvAreaCode = null;
    target.titleBar = null;

    // Listeners are removed so the views no longer hold a reference to the fragment once it is
    // unbound.
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
