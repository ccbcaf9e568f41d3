/*
 * Assigns FeedbackListFragment's four views by id. There are no click bindings, so unbind only
 * clears the target and the fields, and it throws if called a second time.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class FeedbackListFragment_ViewBinding implements Unbinder {
  private FeedbackListFragment target;

  public FeedbackListFragment_ViewBinding(FeedbackListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    // The refresh layout is looked up and cast to the RefreshLayout interface that the fragment's
    // field declares.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
        com.scwang.smart.refresh.layout.api.RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvNoFeedback = Utils.findRequiredViewAsType(source, R.id.tvNoFeedback, "field 'tvNoFeedback'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listView = null;
    target.tvNoFeedback = null;
  }
}
