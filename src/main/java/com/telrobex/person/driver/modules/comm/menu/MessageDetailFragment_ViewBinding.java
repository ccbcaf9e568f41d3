/*
 * Binds MessageDetailFragment's title bar and content text view from the inflated layout. unbind
 * nulls both fields and throws if it is called a second time.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvContent = null;
  }
}
