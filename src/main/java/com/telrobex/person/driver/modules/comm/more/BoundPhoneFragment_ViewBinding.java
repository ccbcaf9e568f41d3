/*
 * Binds BoundPhoneFragment's phone label and title bar, and routes clicks on btn_bind_phone to its
 * parameterless onClick. unbind undoes both and throws on a second call.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class BoundPhoneFragment_ViewBinding implements Unbinder {
  private BoundPhoneFragment target;

  private View viewBtnBindPhone;

  public BoundPhoneFragment_ViewBinding(final BoundPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_phone, "method 'onClick'");
    viewBtnBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment's onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BoundPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindPhone = null;
    target.titleBar = null;

    // The button has no field in the fragment. The binder's own reference is therefore the only
    // handle for detaching the listener that captures target.
    viewBtnBindPhone.setOnClickListener(null);
    viewBtnBindPhone = null;
  }
}
