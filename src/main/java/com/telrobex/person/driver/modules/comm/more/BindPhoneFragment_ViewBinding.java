/*
 * Connects BindPhoneFragment to its inflated layout. Six fields are filled from required lookups.
 * Three views, tv_get_code, tv_submit and btn_country_code, get listeners that forward clicks to
 * onClick, which picks the action by view id. unbind clears the fields and listeners and throws if
 * called twice.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.CountDownTextView;
import com.ixdatro.common.widget.MulaTitleBar;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  private View viewTvGetCode;

  private View viewTvSubmit;

  private View viewBtnCountryCode;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // tv_get_code is both a field and a click target. The looked-up view is cast to
    // CountDownTextView for the field and kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", CountDownTextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    // tv_submit and btn_country_code have no field in the fragment; the binder keeps them only so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_country_code, "method 'onClick'");
    viewBtnCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    // target is nulled right after this check, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPhone = null;
    target.tvAreaCode = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.titleBar = null;

    // Each listener captures target; clearing them stops the views from holding on to the
    // fragment.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewBtnCountryCode.setOnClickListener(null);
    viewBtnCountryCode = null;
  }
}
