/*
 * Connects ll_card to the llCard field and sends clicks on it and on iv_close to
 * NewBookNotifyActivity.onClick through debouncing listeners. iv_close gets only a listener, with
 * no field. unbind clears both listeners and the field, and throws if called a second time.
 */
package com.telrobex.person.driver.modules.comm;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class NewBookNotifyActivity_ViewBinding implements Unbinder {
  private NewBookNotifyActivity target;

  private View viewCard;

  private View viewClose;

  public NewBookNotifyActivity_ViewBinding(final NewBookNotifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onClick'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", CardView.class);
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_close is looked up only for its click handler, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewBookNotifyActivity target = this.target;
    // Refuses a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCard = null;

    viewCard.setOnClickListener(null);
    viewCard = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
