/*
 * Binds MyWalletFundFragment to its layout. The title bar, the balance text and the announcement
 * card become fields. The announcement text is both a field and a click source. The recharge and
 * detail views are click sources only. All three clicks go through debouncing listeners to the
 * fragment's onClick. unbind clears the four fields and the three listeners, and throws on a
 * repeat call.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.MulaTitleBar;

public class MyWalletFundFragment_ViewBinding implements Unbinder {
  private MyWalletFundFragment target;

  /**
   * The three click views are kept so their listeners can be detached in unbind.
   */
  private View experienceView;

  private View rechargeView;

  private View detailView;

  public MyWalletFundFragment_ViewBinding(final MyWalletFundFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, 2131231299, "field 'titleBar'", MulaTitleBar.class);
    target.walletRestmoney = Utils.findRequiredViewAsType(source, 2131231937, "field 'walletRestmoney'", TextView.class);
    target.llExperience = Utils.findRequiredViewAsType(source, 2131231258, "field 'llExperience'", CardView.class);
    // The announcement text is also the link to the experience screen, so a single lookup sets the
    // field and attaches the listener.
    view = Utils.findRequiredView(source, 2131231750, "field 'tvExperience' and method 'onClick'");
    target.tvExperience = Utils.castView(view, 2131231750, "field 'tvExperience'", TextView.class);
    experienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The recharge and detail views are never stored on the fragment. Only this class keeps them,
    // for unbinding.
    view = Utils.findRequiredView(source, 2131231656, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231751, "method 'onClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletFundFragment target = this.target;
    // The null check turns a repeated unbind into an exception rather than a second pass over
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.walletRestmoney = null;
    target.llExperience = null;
    target.tvExperience = null;

    experienceView.setOnClickListener(null);
    experienceView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
