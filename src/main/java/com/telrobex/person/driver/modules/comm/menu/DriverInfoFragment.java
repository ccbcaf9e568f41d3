/*
 * Shows the current driver's profile and one status label for each of nine certification kinds,
 * and sends taps to a photo preview, a QR code screen or a certification screen. initData first
 * fills the profile from the driver cached in HomeDataCache and then asks the presenter for fresh
 * data. getUserInfoResult writes that result back to the cache and redraws. Every onResume asks
 * the presenter for auth info, passing the activity only on the first resume and null after that.
 * getAuthInfoSuccess stores the AuthBean and redraws the labels. Until that first success
 * mAuthBean is null, so every certification tap does nothing.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AuthBean;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.comm.OpenFileWebFragment;
import com.telrobex.person.driver.presenter.DriverInfoPresenter;
import com.telrobex.person.driver.presenter.view.AuthCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.preview.PreviewLauncher;

public class DriverInfoFragment extends BaseFragment<DriverInfoPresenter> implements
    AuthCallback {

  @BindView(R.id.title_bar)
  MulaTitleBar titleBar;

  @BindView(R.id.iv_photo)
  ImageView ivPhoto;

  @BindView(R.id.tv_name)
  TextView tvName;

  @BindView(R.id.tv_phone)
  TextView tvPhone;

  @BindView(R.id.tv_score)
  TextView tvScore;

  @BindView(R.id.tv_gender)
  TextView tvGender;

  @BindView(R.id.tv_auth_avatar)
  TextView tvAuthAvatar;

  @BindView(R.id.tv_auth_realname)
  TextView tvAuthRealname;

  @BindView(R.id.tv_auth_vehicle)
  TextView tvAuthVehicle;

  @BindView(R.id.tv_auth_license)
  TextView tvAuthLicense;

  @BindView(R.id.tv_auth_travel_card)
  TextView tvAuthTravelCard;

  @BindView(R.id.tv_auth_business_insurance)
  TextView tvAuthBusinessInsurance;

  @BindView(R.id.tv_auth_psv)
  TextView tvAuthPsv;

  @BindView(R.id.tv_auth_vehicle_inspection)
  TextView tvAuthVehicleInspection;

  @BindView(R.id.tv_auth_evp)
  TextView tvAuthEvp;

  /**
   * Starts as the cached driver and is replaced by each presenter result. It may be null, in which
   * case the profile views keep their layout values and a photo tap does nothing.
   */
  private Driver mDriver;
  /**
   * Stays null until getAuthInfoSuccess runs. Every tap handler that reads it checks for null
   * first.
   */
  private AuthBean mAuthBean;
  /**
   * True only until the first onResume, which uses it to pass the activity to getAuthInfo once.
   */
  private boolean isFirstLoad = true;


  public static DriverInfoFragment newInstance() {
    return new DriverInfoFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.driver_fragment_info;
  }

  @Override
  protected void initView() {
    titleBar.setTitleText(getString(R.string.my_drivers_certification));
  }

  @Override
  protected void initData() {
    // Reads the cache first so the profile shows right away. The presenter call below later
    // replaces it through getUserInfoResult.
    mDriver = HomeDataCache.getCurrentDriver();
    initUserInfo();
    mvpPresenter.getUserInfo();
  }



  private void initUserInfo() {
    // With no driver the method changes nothing, so the views keep whatever they showed before.
    if (mDriver != null) {
      ImageLoader.loadImage(ivPhoto, mDriver.getImage());
      tvPhone.setText(mDriver.getPhone());
      tvName.setText(mDriver.getUsername());
      tvScore.setText(ContactUtil.formatNumber(mDriver.getDrivierScore()));
      // Only a sex value of 2 gives female. Any other value, including 0, shows male.
      if (mDriver.getSex() == 2) {
        tvGender.setText(getString(R.string.merchant_sex_female));
      } else {
        tvGender.setText(getString(R.string.merchant_sex_male));
      }

    }

  }

  /**
   * Status codes are strings (DriverAuthFragment's), and several share one label. For example, 2
   * and 8 show processing, 3, 6 and 7 show success, 4 and 9 show failed, and 5 shows not applied. Any other string,
   * including an empty one, shows not uploaded with the base text color instead of white.
   */
  private void setStatusText(TextView textView, String status) {
    // A Java switch on a String compares with equals and throws NullPointerException on null, so
    // each status passed in must be non-null.
    switch (status) {
      case "2":
      case "8":
        //审核中
        textView.setText(getString(R.string.merchant_apply_check_status_processing));
        textView.setTextColor(ContextCompat.getColor(mActivity,
            R.color.white));
        textView.setBackgroundResource(R.drawable.mula_bg_auth_gray);
        break;
      case "3":
      case "6":
      case "7":
        textView.setText(getString(R.string.merchant_apply_check_status_success));
        textView.setTextColor(ContextCompat.getColor(mActivity,
            R.color.white));
        textView.setBackgroundResource(R.drawable.mula_bg_auth_green);
        break;
      case "4":
      case "9":
        textView.setText(getString(R.string.merchant_apply_check_status_fail));
        textView.setTextColor(ContextCompat.getColor(mActivity,
            R.color.white));
        textView.setBackgroundResource(R.drawable.mula_bg_auth_orange);
        break;
      case "5":
        textView.setText(getString(R.string.merchant_apply_check_status_no_apply));
        textView.setTextColor(ContextCompat.getColor(mActivity,
            R.color.white));
        textView.setBackgroundResource(R.drawable.mula_bg_auth_red);
        break;
      default:
        textView.setText(getString(R.string.merchant_apply_check_status_not_upload));
        textView.setTextColor(ContextCompat.getColor(mActivity,
            R.color.mula_merchant_base_color));
        textView.setBackgroundResource(R.drawable.mula_bg_auth_default);
        break;
    }
  }

  /**
   * Sets nine labels, one for each certification getter. Every nested info object and its status
   * is used without a null check, so the bean must hold all nine. It is called only after
   * mAuthBean has been set.
   */
  private void updateAuthStatus() {
    setStatusText(tvAuthAvatar, mAuthBean.getAvatarAuthInfo().getStatus());
    setStatusText(tvAuthRealname, mAuthBean.getRealNameAuthInfo().getStatus());
    setStatusText(tvAuthVehicle, mAuthBean.getVahicleAuthInfo().getStatus());
    setStatusText(tvAuthLicense, mAuthBean.getLicenseAuthInfo().getStatus());
    setStatusText(tvAuthTravelCard, mAuthBean.getTravelcardAuthInfo().getStatus());
    setStatusText(tvAuthBusinessInsurance, mAuthBean.getBusinessInsuranceAuthInfo().getStatus());
    setStatusText(tvAuthPsv, mAuthBean.getPsvAuthInfo().getStatus());
    setStatusText(tvAuthVehicleInspection, mAuthBean.getVehicleInspectionAuthInfo().getStatus());
    setStatusText(tvAuthEvp, mAuthBean.getEvpAuthInfo().getStatus());
  }

  @OnClick({R.id.iv_photo,
      R.id.iv_qr_code,

      R.id.ll_avatar_auth,
      R.id.ll_real_name_auth,
      R.id.ll_vehicle_auth,
      R.id.ll_license_auth,
      R.id.ll_travel_card_auth,
      R.id.ll_business_insurance_auth,
      R.id.ll_psv_auth,
      R.id.ll_vehicle_inspection_auth,
      R.id.ll_evp_auth
  })
  public void onClick(View view) {
    // If ClickUtil reports a fast click, the tap is dropped. This check runs on top of the
    // binding's own debouncing.
    if (ClickUtil.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_photo:
        if (mDriver != null) {
          PreviewLauncher.openSingle(mActivity, ivPhoto, mDriver.getImage());
        }
        break;
      case R.id.iv_qr_code:
        // If auth info has not arrived, the plate number stays an empty string and the QR screen
        // still opens. Otherwise it comes from the vehicle certification info.
        String plateNumber = "";
        if (mAuthBean != null) {
          plateNumber = mAuthBean.getVahicleAuthInfo().getPlateNumber();
        }
        FragmentLauncher.startFragment(mActivity, QrCodeFragment.class,
            new IFragmentParams(plateNumber));
        break;
      // Each certification row does nothing until mAuthBean has arrived, then opens the screen
      // that jumpToAuth picks for that info.
      case R.id.ll_avatar_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getAvatarAuthInfo());
        }
        break;
      case R.id.ll_real_name_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getRealNameAuthInfo());
        }
        break;
      case R.id.ll_vehicle_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getVahicleAuthInfo());
        }
        break;
      case R.id.ll_license_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getLicenseAuthInfo());
        }
        break;
      case R.id.ll_travel_card_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getTravelcardAuthInfo());
        }
        break;
      case R.id.ll_business_insurance_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getBusinessInsuranceAuthInfo());
        }
        break;
      case R.id.ll_psv_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getPsvAuthInfo());
        }
        break;
      case R.id.ll_vehicle_inspection_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getVehicleInspectionAuthInfo());
        }
        break;
      case R.id.ll_evp_auth:
        if (mAuthBean != null) {
          jumpToAuth(mAuthBean.getEvpAuthInfo());
        }
        break;
    }
  }

  /**
   * EVP info with an empty jump URL is handled first: status "3" opens DriverAuthFragment with the
   * info, and any other status opens EvpTipFragment with the reason, then the method returns.
   * Every other case goes to the switch below. For example, EVP with status "5" and no URL opens
   * EvpTipFragment, but the same info with a URL opens DriverAuthFragment through the switch.
   */
  private void jumpToAuth(AuthBean.BaseAuthInfoBean authInfoBean) {
    if (authInfoBean instanceof AuthBean.EvpAuthInfoBean
        && TextUtils.isEmpty(authInfoBean.getJumpUrl())) {
      if ("3".equals(authInfoBean.getStatus())) {
        FragmentLauncher.startFragment(mActivity, DriverAuthFragment.class,
            new IFragmentParams(authInfoBean));
      } else {
        FragmentLauncher.startFragment(mActivity, EvpTipFragment.class,
            new IFragmentParams(authInfoBean.getReason()));
      }
      return;
    }
    // Statuses "2" through "9" open DriverAuthFragment with the info. As in setStatusText, a null
    // status would throw here.
    switch (authInfoBean.getStatus()) {
      case "2":
      case "3":
      case "4":
      case "5":
      case "6":
      case "7":
      case "8":
      case "9":
        FragmentLauncher.startFragment(mActivity, DriverAuthFragment.class,
            new IFragmentParams(authInfoBean));
        break;
      // Covers any other status, such as "1" or an empty string. With a non-empty jump URL the web
      // page opens; otherwise the tap does nothing.
      default:
        if (!TextUtils.isEmpty(authInfoBean.getJumpUrl())) {
          // open the jump URL in the web page
          FragmentLauncher.startFragment(mActivity, OpenFileWebFragment.class,
              new IFragmentParams(authInfoBean.getJumpUrl()));
        }
    }
  }


  /**
   * Passes this fragment as the AuthCallback, so presenter results come back through
   * getUserInfoResult and getAuthInfoSuccess.
   */
  @Override
  public DriverInfoPresenter createPresenter() {
    return new DriverInfoPresenter(this);
  }

  @Override
  public void getUserInfoResult(Driver driver) {
    // The cache is updated before redrawing, so the next initData and any other reader of
    // HomeDataCache get this driver.
    HomeDataCache.setCurrentDriver(driver);
    mDriver = driver;
    initUserInfo();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Auth info is fetched again on every resume, so the labels change after returning from a
    // certification screen or the web page. The only difference between calls is the activity
    // argument.
    if (isFirstLoad) {
      mvpPresenter.getAuthInfo(mActivity);
      isFirstLoad = false;
    } else {
      mvpPresenter.getAuthInfo(null);
    }

  }

  @Override
  public void getAuthInfoSuccess(AuthBean authBean) {
    // Replaces the whole bean. The argument must be non-null because updateAuthStatus uses it
    // right away.
    mAuthBean = authBean;
    updateAuthStatus();
  }


  /**
   * Only the image of the cached driver is replaced, and its other fields stay as they were. The
   * cached driver must be non-null, because setImage is called on it directly.
   */
  public void uploadAvatarResult(Driver driver) {
    ImageLoader.loadImage(ivPhoto, driver.getImage());
    Driver currentDriver = HomeDataCache.getCurrentDriver();
    currentDriver.setImage(driver.getImage());
    HomeDataCache.setCurrentDriver(currentDriver);
  }
}
