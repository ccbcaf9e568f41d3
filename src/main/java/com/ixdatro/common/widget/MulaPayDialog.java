/*
 * Declares the views of a payment dialog as fields for MulaPayDialog_ViewBinding to fill: each
 * @BindView field is set from the view with the matching id, and clicks on the close, detail,
 * commit and pay_sos views are sent to onClick.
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

import butterknife.BindView;
import butterknife.OnClick;
import com.ixdatro.common.R;

import com.github.mmin18.widget.FlexLayout;

public class MulaPayDialog extends BaseDialog {
  /**
   * Fields are package-private so the binding class in this package can assign them directly; they
   * hold null before binding and after unbind.
   */
  @BindView(R.id.iv_close)
  ImageView ivClose;

  @BindView(R.id.pay_sos)
  ImageView paySos;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.tv_unit_rm)
  TextView tvUnitRm;

  @BindView(R.id.tv_total_price)
  TextView tvTotalPrice;

  @BindView(R.id.tv_check_detail)
  TextView tvCheckDetail;

  @BindView(R.id.tv_commit_pj)
  TextView tvCommitPj;

  @BindView(R.id.cb_electronic_receipt)
  CheckBox cbElectronicReceipt;

  @BindView(R.id.et_electronic_receipt)
  EditText etElectronicReceipt;

  @BindView(R.id.tv_coupon_status)
  TextView tvCouponStatus;

  @BindView(R.id.sp_space)
  Space spSpace;

  @BindView(R.id.tv_pay_amount)
  TextView tvPayAmount;

  @BindView(R.id.rl_amount)
  RelativeLayout rl_amount;

  @BindView(R.id.rl_electronic_receipts)
  FlexLayout rl_electronic_receipts;

  @BindView(R.id.rl_discount)
  LinearLayout rl_discount;

  @BindView(R.id.ll_default_pay_mode)
  LinearLayout ll_default_pay_mode;

  @BindView(R.id.s_space)
  Space s_space;

  @BindView(R.id.tv_pay_mode)
  TextView tvPayMode;

  @BindView(R.id.tv_service_charge)
  TextView tv_service_charge;

  /**
   * The view argument is whichever of these four was clicked, so its id tells them apart; clicks
   * reach here through the binding's debouncing listeners.
   */
  @OnClick({R.id.iv_close, R.id.tv_commit_pj, R.id.tv_check_detail, R.id.pay_sos})
  public void onClick(View view) {
    throw null;
  }

  protected MulaPayDialog() {
    super(null, 0);
  }
}
