/*
 * Connects a MessageDialog to the views of its layout: the constructor looks up each view by id
 * under the given root, stores it in the dialog's fields and routes clicks on the cancel and
 * confirm views to the dialog's onClick. unbind reverses this and works only once per binding; a
 * second call throws IllegalStateException.
 */
package com.ixdatro.common.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.R;

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  /**
   * Kept apart from the dialog's field so unbind can still remove the click listener after the
   * dialog's fields have been cleared.
   */
  private View tvCancelView;

  private View tvConfirmView;

  public MessageDialog_ViewBinding(final MessageDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.bindEmailEdit = Utils.findRequiredViewAsType(source, R.id.bind_email_edit, "field 'bindEmailEdit'", EditText.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // A missing id makes findRequiredView throw, with the quoted text naming the field and method
    // in the message, so a layout without tv_cancel fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops any click that arrives before the re-enable posted by the
    // previous click has run on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCenterLine = Utils.findRequiredView(source, R.id.tv_center_line, "field 'tvCenterLine'");
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.bindEmailEdit = null;
    target.llTitle = null;
    target.tvCancel = null;
    target.tvCenterLine = null;
    target.tvConfirm = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
