/*
 * Binds the refresh layout, list and empty-text view of IncentiveSubFragment, and throws at bind
 * time if any id is missing or holds the wrong type. unbind clears them and throws on a second
 * call.
 */
package com.telrobex.person.driver.modules.home.incentive;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class IncentiveSubFragment_ViewBinding implements Unbinder {
  private IncentiveSubFragment target;

  public IncentiveSubFragment_ViewBinding(IncentiveSubFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    IncentiveSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are set in this binding, so clearing the three fields is all that unbind has to
    // undo.
    target.refreshLayout = null;
    target.listView = null;
    target.tvEmpty = null;
  }
}
