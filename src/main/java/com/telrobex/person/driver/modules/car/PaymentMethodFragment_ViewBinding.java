/*
 * Binds the payment-method fragment's layout to its fields and sends clicks on four views to the
 * fragment's single onClick. The constructor looks up each required view in the source view, casts
 * it and stores it on the target. For clickable views it keeps its own reference and attaches a
 * debouncing listener. unbind must run once after that: it nulls the fragment's fields and
 * detaches every listener, and a second call throws.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * Owns the binding between one fragment instance and its inflated view hierarchy until unbind
 * clears it.
 */
public class PaymentMethodFragment_ViewBinding implements Unbinder {
  private PaymentMethodFragment target;

  /**
   * The clickable views are kept here, separately from the fragment's fields, so unbind can detach
   * their listeners even after the fragment's fields are nulled.
   */
  private View viewRbCash;

  private View viewRbTng;

  private View viewRbWallet;

  private View viewTopBack;

  public PaymentMethodFragment_ViewBinding(final PaymentMethodFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'titleBar'", MulaTitleBar.class);
    view = Utils.findRequiredView(source, R.id.rb_cash, "field 'rbCash' and method 'onClick'");
    target.rbCash = Utils.castView(view, R.id.rb_cash, "field 'rbCash'", TextView.class);
    viewRbCash = view;
    // Butter Knife's debouncing listener ignores a repeat click until the pending one has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tng, "field 'rbTng' and method 'onClick'");
    target.rbTng = Utils.castView(view, R.id.rb_tng, "field 'rbTng'", TextView.class);
    viewRbTng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wallet, "field 'rbWallet' and method 'onClick'");
    target.rbWallet = Utils.castView(view, R.id.rb_wallet, "field 'rbWallet'", TextView.class);
    viewRbWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", CardView.class);
    target.llWalletDisabled = Utils.findRequiredViewAsType(source, R.id.ll_wallet_disabled, "field 'llWalletDisabled'", CardView.class);
    // tv_confirm is bound only for its click. It has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    // Despite its name, this field holds the tv_confirm view, so unbind clears the confirm
    // button's listener through it.
    viewTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentMethodFragment target = this.target;
    // A null target means unbind already ran, so repeat calls fail loudly instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rbCash = null;
    target.rbTng = null;
    target.rbWallet = null;
    target.llWallet = null;
    target.llWalletDisabled = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    viewRbCash.setOnClickListener(null);
    viewRbCash = null;
    viewRbTng.setOnClickListener(null);
    viewRbTng = null;
    viewRbWallet.setOnClickListener(null);
    viewRbWallet = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
