/*
 * Shows the review state of one driver verification record, passed in serialized through
 * newInstance and read back in initData. The record's concrete subclass picks the title, the image
 * captions and the detail text. Its status code picks the icons, the second status panel and the
 * update button. updateAuthStatus first resets every view and then switches on the parts that fit,
 * so it can run again whenever getAuthInfoSuccess swaps in a fresh record of the same kind from
 * the presenter. Taps open image previews or the record's jump URL.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AuthBean;
import com.telrobex.person.driver.modules.comm.OpenFileWebFragment;
import com.telrobex.person.driver.presenter.DriverAuthPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.date.TimeUtils;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.preview.PreviewLauncher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DriverAuthFragment extends BaseFragment<DriverAuthPresenter>
    implements DriverAuthPresenter.DriverAuthView {

  @BindView(R.id.titleBar)
  MulaTitleBar titleBar;

  @BindView(R.id.ivStatusImg)
  ImageView ivStatusImg;
  @BindView(R.id.tvStatusText)
  TextView tvStatusText;
  @BindView(R.id.tvStatusTip)
  TextView tvStatusTip;
  @BindView(R.id.llTextArea)
  RelativeLayout llTextArea;
  @BindView(R.id.tvTextAreaLeft)
  TextView tvTextAreaLeft;
  @BindView(R.id.tvTextAreaRight)
  TextView tvTextAreaRight;
  @BindView(R.id.tvTextAreaCenter)
  TextView tvTextAreaCenter;
  @BindView(R.id.llNewInfo)
  LinearLayout llNewInfo;
  @BindView(R.id.ivNewStatusImg)
  ImageView ivNewStatusImg;
  @BindView(R.id.tvNewStatusText)
  TextView tvNewStatusText;
  @BindView(R.id.tvNewStatusTip)
  TextView tvNewStatusTip;

  @BindView(R.id.llImgAvatar)
  CardView llImgAvatar;
  @BindView(R.id.ivImgAvatar)
  ImageView ivImgAvatar;

  @BindView(R.id.llImgOne)
  CardView llImgOne;
  @BindView(R.id.ivImgOne)
  ImageView ivImgOne;
  @BindView(R.id.tvImgOne)
  TextView tvImgOne;

  @BindView(R.id.llImgTwo)
  CardView llImgTwo;
  @BindView(R.id.ivImgTwo)
  ImageView ivImgTwo;
  @BindView(R.id.tvImgTwo)
  TextView tvImgTwo;

  @BindView(R.id.tvUpdateTip)
  TextView tvUpdateTip;
  @BindView(R.id.tvUpdate)
  TextView tvUpdate;

  /**
   * Record on screen. It is set from arguments in initData and replaced in getAuthInfoSuccess, and
   * every render and click path reads it.
   */
  private AuthBean.BaseAuthInfoBean mAuthInfo;


  /**
   * Status codes are compared as strings with getStatus(). Codes 6 and 7 keep a success as the
   * main state and 8 and 9 keep an expiry, while the newer submission's review state shows in
   * llNewInfo.
   */
  public static final String S2_ING = "2";  // 认证中
  public static final String S3_SUCC = "3"; // 认证成功
  public static final String S4_FAIL = "4"; // 认证失败
  public static final String S5_OVER = "5"; // 认证过期

  public static final String S6_SUCC_ING = "6"; // 覆盖认证中
  public static final String S7_SUCC_FAIL = "7"; // 覆盖认证失败(保留成功的)
  public static final String S8_OVER_ING = "8"; // 过期后覆盖认证中
  public static final String S9_OVER_FAIL = "9"; // 过期后覆盖认证失败(保留过期的)

  /**
   * Reformats a date string as year-month-day in the default locale. Text that TimeUtils cannot
   * parse gives an empty string, so the valid-until field shows blank.
   */
  private String formatDate(String date) {
    Date d = TimeUtils.parseDate(date);
    if (d != null) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(d);
    } else {
      return "";
    }
  }

  /**
   * Builds the preview lists from only the non-empty image URLs, so list positions shift when the
   * first image is missing. With only getImageE set, the lists hold one entry and a tap on
   * ivImgTwo asks for index 1, which the clamp turns into 0, the back image.
   */
  private void jumpToPic(int index) {
    List<ImageView> imgViewList = new ArrayList<>();
    List<String> urlList = new ArrayList<>();
    if (!TextUtils.isEmpty(mAuthInfo.getImageS())) {
      imgViewList.add(ivImgOne);
      urlList.add(mAuthInfo.getImageS());
    }
    if (!TextUtils.isEmpty(mAuthInfo.getImageE())) {
      imgViewList.add(ivImgTwo);
      urlList.add(mAuthInfo.getImageE());
    }

    if (urlList.size() > 0) {
      index = index >= urlList.size()? urlList.size()-1 : index;
      PreviewLauncher.openList(mActivity, imgViewList, urlList, index);
    }
  }

  /**
   * The record is stored under AuthInfo, the key initData reads back.
   */
  public static DriverAuthFragment newInstance(
      IFragmentParams<AuthBean.BaseAuthInfoBean> params) {
    Bundle args = new Bundle();
    args.putSerializable("AuthInfo", params.params);
    DriverAuthFragment fragment = new DriverAuthFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void updateAuthStatus() {

    String status = this.mAuthInfo.getStatus();

    // Every call first restores this baseline, so a refresh that changes status leaves no panel
    // visible from the previous state.
    ivStatusImg.setVisibility(View.VISIBLE);
    tvStatusText.setVisibility(View.VISIBLE);
    tvStatusTip.setVisibility(View.GONE);
    llImgAvatar.setVisibility(View.GONE);
    llImgOne.setVisibility(View.GONE);
    llImgTwo.setVisibility(View.GONE);
    llTextArea.setVisibility(View.GONE);

    llNewInfo.setVisibility(View.GONE);
    tvUpdateTip.setVisibility(View.GONE);
    tvUpdate.setVisibility(View.GONE);

    // Main panel: waiting shows a tip and failure shows the reason. The success and expiry
    // families show only icon and text, and any unknown code hides both.
    if (S2_ING.equals(status)) {
      ivStatusImg.setImageResource(R.mipmap.ic_status_ing);
      tvStatusText.setText(getString(R.string.auth_status_ing));
      tvStatusTip.setVisibility(View.VISIBLE);
      tvStatusTip.setText(getString(R.string.auth_wait_admin));
    } else if (S3_SUCC.equals(status) || S6_SUCC_ING.equals(status) || S7_SUCC_FAIL.equals(status)) {
      // Codes 6 and 7 show the success icon here because the earlier success is kept.
      ivStatusImg.setImageResource(R.mipmap.ic_status_succ);
      tvStatusText.setText(getString(R.string.atuh_status_succ));
    } else if (S4_FAIL.equals(status)) {
      ivStatusImg.setImageResource(R.mipmap.ic_status_fail);
      tvStatusText.setText(getString(R.string.auth_status_fail));
      tvStatusTip.setVisibility(View.VISIBLE);
      tvStatusTip
          .setText(getString(R.string.auth_fail_reason_colon, this.mAuthInfo.getReason()));
    } else if (S5_OVER.equals(status) || S8_OVER_ING.equals(status) || S9_OVER_FAIL.equals(status)) {
      // Codes 8 and 9 show the expired icon here because the earlier expiry is kept.
      ivStatusImg.setImageResource(R.mipmap.ic_status_over);
      tvStatusText.setText(getString(R.string.auth_status_over));
    } else {
      ivStatusImg.setVisibility(View.GONE);
      tvStatusText.setVisibility(View.GONE);
    }

    // The second panel appears only for overlay codes, showing the newer submission as pending (6,
    // 8) or as failed with its reason (7, 9).
    if (S6_SUCC_ING.equals(status) || S8_OVER_ING.equals(status)) {
      // 成功/过期中
      llNewInfo.setVisibility(View.VISIBLE);
      ivNewStatusImg.setImageResource(R.mipmap.ic_status_ing);
      tvNewStatusText.setText(getString(R.string.auth_status_ing));
      String tip = getString(R.string.auth_wait_admin);
      // The literal token replace in the waiting text is swapped for the title bar text, which
      // initData set from the record kind.
      if(tip.contains("replace")){
        tip = tip.replace("replace", titleBar.getTitleText().getText());
      }
      tvNewStatusTip.setText(tip);

    } else if (S7_SUCC_FAIL.equals(status) || S9_OVER_FAIL.equals(status)) {
      // 成功/过期失败
      llNewInfo.setVisibility(View.VISIBLE);
      ivNewStatusImg.setImageResource(R.mipmap.ic_status_fail);
      tvNewStatusText.setText(getString(R.string.auth_status_fail));
      tvNewStatusTip.setText(getString(R.string.auth_fail_reason_colon, this.mAuthInfo.getReason()));
    }

    // Images and the detail area are shown for every code except waiting, failed and unknown ones.
    if (S3_SUCC.equals(status) || S5_OVER.equals(status)  // 成功/过期
        || S6_SUCC_ING.equals(status) || S7_SUCC_FAIL.equals(status) // 覆盖认证
        || S8_OVER_ING.equals(status) || S9_OVER_FAIL.equals(status) // 覆盖认证
    ) {
      // Avatar records use their own card with a default avatar placeholder. The other kinds load
      // each image only when its URL is non-empty.
      if(mAuthInfo instanceof AuthBean.AvatarAuthInfoBean){
        llImgAvatar.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(ivImgAvatar, this.mAuthInfo.getImageS(), R.mipmap.icon_avatar_default);
      }else{
        llImgOne.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(this.mAuthInfo.getImageS())) {
          ImageLoader.loadImage(ivImgOne, this.mAuthInfo.getImageS());
        }
        if(!TextUtils.isEmpty(this.mAuthInfo.getImageE())) {
          ImageLoader.loadImage(ivImgTwo, this.mAuthInfo.getImageE());
        }
      }
      llTextArea.setVisibility(View.VISIBLE);

      // The record kind sets the captions and detail text. llImgTwo is shown only for kinds with a
      // second image: real name, licence, business insurance and PSV.
      if (mAuthInfo instanceof AuthBean.AvatarAuthInfoBean) {
        // 头像
        tvTextAreaCenter.setText(getString(R.string.see_example));
      } else if (mAuthInfo instanceof AuthBean.RealNameAuthInfoBean) {
        // 实名
        llImgTwo.setVisibility(View.VISIBLE);
        tvImgOne.setText(getString(R.string.front_id));
        tvImgTwo.setText(getString(R.string.back_id));
        AuthBean.RealNameAuthInfoBean realNameAuthInfoBean = (AuthBean.RealNameAuthInfoBean) mAuthInfo;
        // Fills the real-name template with name, sex and card number, where a sex of "1" reads as
        // male and any other value as female.
        tvTextAreaLeft.setText(String.format(getString(R.string.auth_realname_tip),
            realNameAuthInfoBean.getUserName(), getString("1".equals(realNameAuthInfoBean.getSex())? R.string.male : R.string.female),
            realNameAuthInfoBean.getCard()));
      }else if (mAuthInfo instanceof AuthBean.VahicleAuthInfoBean) {
        // 车辆
        tvImgOne.setText(getString(R.string.vehicle_photo));
        AuthBean.VahicleAuthInfoBean vahicleAuthInfoBean = (AuthBean.VahicleAuthInfoBean) mAuthInfo;
        tvTextAreaLeft.setText(String.format(getString(R.string.auth_vehicle_tip),
            vahicleAuthInfoBean.getCarType(), vahicleAuthInfoBean.getParentName(),
            vahicleAuthInfoBean.getCarColor(), vahicleAuthInfoBean.getVehicleThePerson(),
            vahicleAuthInfoBean.getAreaName(), vahicleAuthInfoBean.getPlateNumber()));
      }else if (mAuthInfo instanceof AuthBean.LicenseAuthInfoBean) {
        // 驾驶证
        llImgTwo.setVisibility(View.VISIBLE);
        tvImgOne.setText(getString(R.string.driver_licence_front));
        tvImgTwo.setText(getString(R.string.driver_licence_back));
        tvTextAreaLeft.setText(getString(R.string.valid_until));
        // Valid-until kinds put a label on the left and the formatted expiry date on the right.
        tvTextAreaRight.setText(formatDate(((AuthBean.LicenseAuthInfoBean) mAuthInfo).getLicenseDate()));
      } else  if (mAuthInfo instanceof AuthBean.TravelcardAuthInfoBean) {
        // 运营证
        tvImgOne.setText(getString(R.string.op_card));
        tvTextAreaLeft.setText(getString(R.string.valid_until));
        tvTextAreaRight.setText(formatDate(((AuthBean.TravelcardAuthInfoBean) mAuthInfo).getTravelcardDateE()));
      } else  if (mAuthInfo instanceof AuthBean.BusinessInsuranceAuthInfoBean) {
        // 商业保险
        llImgTwo.setVisibility(View.VISIBLE);
        tvImgOne.setText(getString(R.string.businessList));
        tvImgTwo.setText(getString(R.string.business_end));
        tvTextAreaLeft.setText(getString(R.string.valid_until));
        tvTextAreaRight.setText(formatDate(((AuthBean.BusinessInsuranceAuthInfoBean) mAuthInfo).getBusinessInsuranceDate()));
      } else  if (mAuthInfo instanceof AuthBean.PsvAuthInfoBean) {
        // PSV
        llImgTwo.setVisibility(View.VISIBLE);
        tvImgOne.setText(getString(R.string.psvCertificate));
        tvImgTwo.setText(getString(R.string.psvCard));
        tvTextAreaLeft.setText(getString(R.string.valid_until));
        tvTextAreaRight.setText(formatDate(((AuthBean.PsvAuthInfoBean) mAuthInfo).getPsvEndDate()));
      } else  if (mAuthInfo instanceof AuthBean.VehicleInspectionAuthInfoBean) {
        // 车检
        tvImgOne.setText(getString(R.string.vehicleInspection_photo));
        tvTextAreaLeft.setText(getString(R.string.valid_until));
        tvTextAreaRight.setText(formatDate(((AuthBean.VehicleInspectionAuthInfoBean) mAuthInfo).getVehicleInspectionEndDate()));
      } else  if (mAuthInfo instanceof AuthBean.EvpAuthInfoBean) {
        // Evp
        tvImgOne.setText(getString(R.string.auth_evp));
        tvTextAreaLeft.setText(getString(R.string.valid_until));
        tvTextAreaRight.setText(formatDate(((AuthBean.EvpAuthInfoBean) mAuthInfo).getEvpEndDate()));
      }
    }

    // The renewal tip appears only for a plain expired record, not for the overlay codes 8 and 9.
    if (S5_OVER.equals(status)) {
      // 过期提示
      tvUpdateTip.setVisibility(View.VISIBLE);
    }

    // Without a jump URL no update button appears. With one, failures (4, 7, 9) offer an immediate
    // update and success or expiry (3, 5) offer a rewrite, while pending codes 2, 6 and 8 show
    // none.
    if(!TextUtils.isEmpty(this.mAuthInfo.getJumpUrl())) {
      if (S4_FAIL.equals(status) || S7_SUCC_FAIL.equals(status) || S9_OVER_FAIL.equals(status)) {
        tvUpdate.setVisibility(View.VISIBLE);
        tvUpdate.setText(getString(R.string.update_imme));
      } else if(S3_SUCC.equals(status) || S5_OVER.equals(status)){
        tvUpdate.setVisibility(View.VISIBLE);
        tvUpdate.setText(getString(R.string.rewrite));
      }
    }

    // Evp records override all of the above by hiding every status, detail and update view. This
    // leaves the title and, for codes 3 and 5 to 9, the first image card.
    if(mAuthInfo instanceof AuthBean.EvpAuthInfoBean){
      ivStatusImg.setVisibility(View.GONE);
      tvStatusText.setVisibility(View.GONE);
      tvStatusTip.setVisibility(View.GONE);
      llTextArea.setVisibility(View.GONE);
      llNewInfo.setVisibility(View.GONE);
      tvUpdateTip.setVisibility(View.GONE);
      tvUpdate.setVisibility(View.GONE);
    }

  }

  /**
   * Reads the record from arguments, sets the title by its kind, then renders. A kind not listed
   * keeps whatever title the bar already has.
   */
  @Override
  protected void initData() {

    if (getArguments() != null) {
      // The concrete class of this record drives the title here and every kind check later.
      mAuthInfo = (AuthBean.BaseAuthInfoBean) getArguments()
          .getSerializable("AuthInfo");
    }

    if (mAuthInfo instanceof AuthBean.AvatarAuthInfoBean) {
      titleBar.setTitleText(getString(R.string.steering_picture));
    }else if(mAuthInfo instanceof  AuthBean.RealNameAuthInfoBean){
      titleBar.setTitleText(getString(R.string.id_pic));
    }else if(mAuthInfo instanceof AuthBean.VahicleAuthInfoBean){
      titleBar.setTitleText(getString(R.string.auth_vehicle));
    }else if(mAuthInfo instanceof AuthBean.LicenseAuthInfoBean){
      titleBar.setTitleText(getString(R.string.driver_licence));
    }else if(mAuthInfo instanceof AuthBean.TravelcardAuthInfoBean){
      titleBar.setTitleText(getString(R.string.auth_travelcard));
    }else if(mAuthInfo instanceof AuthBean.BusinessInsuranceAuthInfoBean){
      titleBar.setTitleText(getString(R.string.auth_business_insurance));
    }else if(mAuthInfo instanceof AuthBean.PsvAuthInfoBean){
      titleBar.setTitleText(getString(R.string.auth_psv));
    }else if(mAuthInfo instanceof AuthBean.VehicleInspectionAuthInfoBean){
      titleBar.setTitleText(getString(R.string.auth_vehicle_inspection));
    }else if(mAuthInfo instanceof AuthBean.EvpAuthInfoBean){
      titleBar.setTitleText(getString(R.string.auth_evp));
    }

    updateAuthStatus();
  }

  /**
   * Drops a tap when ClickUtil.isFastClick reports it as too soon after an earlier one.
   */
  @OnClick({R.id.ivImgAvatar, R.id.ivImgOne, R.id.ivImgTwo, R.id.tvUpdate})
  public void onClick(View view) {

    if(ClickUtil.isFastClick()){
      return;
    }

    switch (view.getId()){
      case R.id.ivImgAvatar:
        PreviewLauncher.openSingle(mActivity, ivImgAvatar, mAuthInfo.getImageS());
        break;
      // Image taps open a preview at index 0 or 1, and jumpToPic adjusts it when only one image
      // exists.
      case R.id.ivImgOne:
        if(!TextUtils.isEmpty(mAuthInfo.getImageS())) {
          jumpToPic(0);
        }
        break;
      case R.id.ivImgTwo:
        if(!TextUtils.isEmpty(mAuthInfo.getImageE())) {
          jumpToPic(1);
        }
        break;
      // Opens the jump URL in a web fragment, then finishes the current activity even when the URL
      // is empty.
      case R.id.tvUpdate:
        if(!TextUtils.isEmpty(mAuthInfo.getJumpUrl())) {
          FragmentLauncher
              .startFragment(mActivity, OpenFileWebFragment.class, new IFragmentParams(mAuthInfo.getJumpUrl()));
        }
        mActivity.finish();
        break;
    }

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Replaces the record with the same kind's entry from the fresh AuthBean, picked by the current
   * record's class, then re-renders.
   */
  @Override
  public void getAuthInfoSuccess(AuthBean bean) {
    if(mAuthInfo instanceof AuthBean.AvatarAuthInfoBean){
      mAuthInfo = bean.getAvatarAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.RealNameAuthInfoBean){
      mAuthInfo = bean.getRealNameAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.VahicleAuthInfoBean){
      mAuthInfo = bean.getVahicleAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.LicenseAuthInfoBean){
      mAuthInfo = bean.getLicenseAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.TravelcardAuthInfoBean){
      mAuthInfo = bean.getTravelcardAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.BusinessInsuranceAuthInfoBean){
      mAuthInfo = bean.getBusinessInsuranceAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.PsvAuthInfoBean){
      mAuthInfo = bean.getPsvAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.VehicleInspectionAuthInfoBean){
      mAuthInfo = bean.getVehicleInspectionAuthInfo();
    }else if(mAuthInfo instanceof AuthBean.EvpAuthInfoBean){
      mAuthInfo = bean.getEvpAuthInfo();
    }
    updateAuthStatus();
  }

  @Override
  public DriverAuthPresenter createPresenter() {
    return new DriverAuthPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_driver_auth;
  }

}
