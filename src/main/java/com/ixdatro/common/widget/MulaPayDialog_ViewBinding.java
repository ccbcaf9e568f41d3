/*
 * Fills the MulaPayDialog's view fields from a root view and wires its four clickable views to the
 * dialog's onClick. The constructor needs a layout that holds every id used; each lookup throws
 * IllegalStateException on a missing id or, for the typed lookups and castView, on a view of
 * another class, so a bad layout fails at bind time. unbind then clears all 19 fields and removes
 * the four listeners, and the binding is spent after one unbind.
 */
package com.ixdatro.common.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.ixdatro.common.R;

public class MulaPayDialog_ViewBinding implements Unbinder {
  /**
   * Set to null as the first step of unbind; a null value marks a binding that has already been
   * cleared.
   */
  private MulaPayDialog target;

  /**
   * This field and the next three keep the clickable views themselves, so unbind can detach their
   * listeners without reading the dialog's fields, which it has already cleared by then.
   */
  private View ivCloseView;

  private View paySosView;

  private View tvCheckDetailView;

  private View tvCommitPjView;

  public MulaPayDialog_ViewBinding(final MulaPayDialog target, View source) {
    this.target = target;

    View view;
    // For clickable views the raw view is looked up once and then cast, so the same instance is
    // both stored in the dialog and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Each listener calls the final target captured here, which stays reachable from the view
    // until unbind removes the listener. Clicks are debounced across these listeners: one arriving
    // before the previous click's posted re-enable has run is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_sos, "field 'paySos' and method 'onClick'");
    target.paySos = Utils.castView(view, R.id.pay_sos, "field 'paySos'", ImageView.class);
    paySosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUnitRm = Utils.findRequiredViewAsType(source, R.id.tv_unit_rm, "field 'tvUnitRm'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_detail, "field 'tvCheckDetail' and method 'onClick'");
    target.tvCheckDetail = Utils.castView(view, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    tvCheckDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_pj, "field 'tvCommitPj' and method 'onClick'");
    target.tvCommitPj = Utils.castView(view, R.id.tv_commit_pj, "field 'tvCommitPj'", TextView.class);
    tvCommitPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are fetched with findRequiredViewAsType, which does the lookup
    // and the class check in one call.
    target.cbElectronicReceipt = Utils.findRequiredViewAsType(source, R.id.cb_electronic_receipt, "field 'cbElectronicReceipt'", CheckBox.class);
    target.etElectronicReceipt = Utils.findRequiredViewAsType(source, R.id.et_electronic_receipt, "field 'etElectronicReceipt'", EditText.class);
    target.tvCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tvCouponStatus'", TextView.class);
    target.spSpace = Utils.findRequiredViewAsType(source, R.id.sp_space, "field 'spSpace'", Space.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.rl_amount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rl_amount'", RelativeLayout.class);
    target.rl_electronic_receipts = Utils.findRequiredViewAsType(source, R.id.rl_electronic_receipts, "field 'rl_electronic_receipts'", FlexLayout.class);
    target.rl_discount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rl_discount'", LinearLayout.class);
    target.ll_default_pay_mode = Utils.findRequiredViewAsType(source, R.id.ll_default_pay_mode, "field 'll_default_pay_mode'", LinearLayout.class);
    target.s_space = Utils.findRequiredViewAsType(source, R.id.s_space, "field 's_space'", Space.class);
    target.tv_service_charge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tv_service_charge'", TextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
  }

  @Override
  public void unbind() {
    MulaPayDialog target = this.target;
    // Reading the field into a local and nulling it before any other step makes a repeated unbind
    // fail at once instead of clearing the dialog a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.paySos = null;
    target.tvTitle = null;
    target.tvUnitRm = null;
    target.tvTotalPrice = null;
    target.tvCheckDetail = null;
    target.tvCommitPj = null;
    target.cbElectronicReceipt = null;
    target.etElectronicReceipt = null;
    target.tvCouponStatus = null;
    target.spSpace = null;
    target.tvPayAmount = null;
    target.rl_amount = null;
    target.rl_electronic_receipts = null;
    target.rl_discount = null;
    target.ll_default_pay_mode = null;
    target.s_space = null;
    target.tv_service_charge = null;
    target.tvPayMode = null;

    // The views are held by this binding rather than read back from the dialog, so removing the
    // listeners after the fields are nulled still reaches them.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    paySosView.setOnClickListener(null);
    paySosView = null;
    tvCheckDetailView.setOnClickListener(null);
    tvCheckDetailView = null;
    tvCommitPjView.setOnClickListener(null);
    tvCommitPjView = null;
  }
}
