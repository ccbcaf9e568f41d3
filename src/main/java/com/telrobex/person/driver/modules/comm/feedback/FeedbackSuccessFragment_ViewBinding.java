package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * Binds the title bar field and the tvOk click to the fragment. unbind may run only once; a
 * second call throws because target is already null.
 */
public class FeedbackSuccessFragment_ViewBinding implements Unbinder {
  private FeedbackSuccessFragment target;

  private View clickView;

  public FeedbackSuccessFragment_ViewBinding(final FeedbackSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onClick'");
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
    FeedbackSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the fragment reachable.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
