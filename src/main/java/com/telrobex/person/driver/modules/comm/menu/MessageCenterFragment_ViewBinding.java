/*
 * Binds MessageCenterFragment's title bar, refresh layout, list and empty-state text from the
 * inflated layout, and clears them on unbind. No click listeners are installed, so unbind has only
 * fields to null.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvNoMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_message, "field 'tvNoMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listView = null;
    target.tvNoMessage = null;
  }
}
