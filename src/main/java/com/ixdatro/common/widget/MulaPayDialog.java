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
import butterknife.R;

import com.github.mmin18.widget.FlexLayout;

/**
 * These fields are package-visible because MulaPayDialog_ViewBinding assigns them directly and
 * clears them again on unbind.
 */
public class MulaPayDialog extends BaseDialog {
  @BindView(2131427482)
  ImageView ivClose;

  @BindView(2131427534)
  ImageView paySos;

  @BindView(2131427659)
  TextView tvTitle;

  @BindView(2131427661)
  TextView tvUnitRm;

  @BindView(2131427660)
  TextView tvTotalPrice;

  @BindView(2131427636)
  TextView tvCheckDetail;

  @BindView(2131427639)
  TextView tvCommitPj;

  @BindView(2131427410)
  CheckBox cbElectronicReceipt;

  @BindView(2131427449)
  EditText etElectronicReceipt;

  @BindView(2131427643)
  TextView tvCouponStatus;

  @BindView(2131427578)
  Space spSpace;

  @BindView(2131427652)
  TextView tvPayAmount;

  @BindView(R.layout.notification_template_part_chronometer)
  RelativeLayout rl_amount;

  @BindView(2131427551)
  FlexLayout rl_electronic_receipts;

  @BindView(2131427550)
  LinearLayout rl_discount;

  @BindView(2131427508)
  LinearLayout ll_default_pay_mode;

  @BindView(2131427556)
  Space s_space;

  @BindView(2131427653)
  TextView tvPayMode;

  @BindView(2131427658)
  TextView tv_service_charge;

  /**
   * One handler serves four views: close, sos, commit and check-detail. The view argument is the
   * only way to tell which one was clicked.
   */
  @OnClick({2131427482, 2131427639, 2131427636, 2131427534})
  public void onClick(View view) {
    throw null;
  }

  /**
   * The constructor is protected, so only subclasses and code in this package can create the
   * dialog.
   */
  protected MulaPayDialog() {
    super(null, 0);
  }
}
