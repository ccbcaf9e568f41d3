/*
 * Binds the add-card fragment's four view fields through Butter Knife and routes confirm-button
 * taps to its onClick; unbind reverses this once and throws on a second call.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class AddBankCardFragment_ViewBinding implements Unbinder {
  private AddBankCardFragment target;

  private View payEnshureaddView;

  public AddBankCardFragment_ViewBinding(final AddBankCardFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing from the layout, naming the field in the
    // message.
    target.addbankcardBank = Utils.findRequiredViewAsType(source, R.id.addbankcard_bank, "field 'addbankcardBank'", AutoCompleteTextView.class);
    target.addbankcardBelongBanknum = Utils.findRequiredViewAsType(source, R.id.addbankcard_belong_banknum, "field 'addbankcardBelongBanknum'", EditText.class);
    // Only the confirm view is clickable, so payEnshureaddView is the one listener unbind has to
    // remove.
    view = Utils.findRequiredView(source, R.id.pay_enshureadd, "field 'payEnshureadd' and method 'onClick'");
    target.payEnshureadd = Utils.castView(view, R.id.pay_enshureadd, "field 'payEnshureadd'", TextView.class);
    payEnshureaddView = view;
    // The listener captures the final target parameter, so it keeps the fragment reachable until
    // unbind clears it below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    AddBankCardFragment target = this.target;
    // The null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addbankcardBank = null;
    target.addbankcardBelongBanknum = null;
    target.payEnshureadd = null;
    target.titleBar = null;

    payEnshureaddView.setOnClickListener(null);
    payEnshureaddView = null;
  }
}
