/*
 * Pre-registration screen where a driver picks a city and then a registration route. initData asks
 * the presenter for the city list and the config. The presenter answers through updateAdapter,
 * which shows the first city as a default, and through getConfigInfoResult, which decides which
 * route buttons appear. Tapping the city row opens CitySelectFragment for a result, and
 * onActivityResult stores the chosen city and its index. The in-app driver button opens
 * RegisterFragment with the chosen or default city id, while the third-party button opens the
 * configured address with an ACTION_VIEW intent.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.presenter.CitySelectPresenter;
import com.telrobex.person.driver.presenter.view.WalletConfigCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.telrobex.person.driver.entity.CitySelect;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.List;

/**
 * 注册预注册页
 */
public class StepRegisterFragment extends BaseFragment<CitySelectPresenter> implements
    WalletConfigCallback {

  /**
   * Request code passed with the city-selection launch and matched in onActivityResult.
   */
  public static final int CITYSELECT = 101;
  @BindView(R.id.titleBar)
  MulaTitleBar titleBar;
  @BindView(R.id.tv_city_select)
  TextView tvCitySelect;
  @BindView(R.id.ll_driver)
  LinearLayout llDriver;
  @BindView(R.id.tv_mula_driver)
  TextView tvMulaDriver;
  @BindView(R.id.view_centre)
  View viewCentre;
  @BindView(R.id.tv_third_driver)
  TextView tvThirdDriver;

  private List<CitySelect> list;
  /**
   * Stays -1 until a city comes back from the selection screen; it is also passed to that screen
   * as its starting selection.
   */
  private int cityIndex = -1;
  private WalletConfig mConfig;
  /**
   * Replaced by the city returned in onActivityResult; read only when cityIndex is not -1.
   */
  private CitySelect citySelect = new CitySelect();

  public static StepRegisterFragment newInstance() {
    return new StepRegisterFragment();
  }

  @Override
  protected void initView() {
    titleBar.setTitleText(getString(R.string.register));
  }

  @Override
  protected void initData() {
    mvpPresenter.cityList(mActivity);
    mvpPresenter.getConfigInfo(mActivity);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_step_register;
  }

  @OnClick({R.id.rl_city_select, R.id.tv_mula_driver, R.id.tv_third_driver})
  public void onViewClicked(View view) {
    int i = view.getId();
    if (i == R.id.rl_city_select) {
      FragmentLauncher.startFragmentForResultWithParams(mActivity, CitySelectFragment.class,
          new IFragmentParams(cityIndex), CITYSELECT);
    } else if (i == R.id.tv_mula_driver) {
      // The city label is empty until either the loaded list or a returned selection fills it.
      if (tvCitySelect.getText().toString().isEmpty()) {
        ToastUtils.showText(getString(R.string.register_select_city_null_hint));
        return;
      }

      // No city was picked yet, so the first city shown by updateAdapter is used. The three
      // strings are passed as the register screen's params.
      if (cityIndex == -1) {
        FragmentLauncher.startFragment(mActivity, RegisterFragment.class,
            new IFragmentParams(new String[]{"register", "mula_driver", list.get(0).getId()}));
      } else {
        FragmentLauncher.startFragment(mActivity, RegisterFragment.class,
            new IFragmentParams(new String[]{"register", "mula_driver", citySelect.getId()}));
      }

    } else if (i == R.id.tv_third_driver) {
      // Tapping does nothing when the third-party flag is off.
      if (mConfig.isOpenThreePartyDriverRegister()) {
        Uri uri = Uri
            .parse(mConfig.getThreePartyDriverRegisterUrl());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
      }

    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case CITYSELECT:
        citySelect = (CitySelect) data.getSerializableExtra("citySelect");
        // The selection screen returns the picked city and its position; a missing position falls
        // back to -1.
        cityIndex = data.getIntExtra("selectIndex", -1);
        if (citySelect != null) {
          tvCitySelect.setText(citySelect.getName());
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  public void updateAdapter(List<CitySelect> list) {
    // A null or empty list is ignored, leaving both the label and list as they were.
    if (list != null && list.size() > 0) {
      tvCitySelect.setText(list.get(0).getName());
      this.list = list;
    }
  }


  @Override
  public void getConfigInfoResult(WalletConfig walletConfig) {
    mConfig = walletConfig;
    // Four cases by the two flags. Both on shows both buttons with the divider between them. Only
    // third-party shows just tvThirdDriver, and only the in-app flag shows just tvMulaDriver. With
    // neither, the row is made INVISIBLE, which keeps its space, unlike GONE.
    if (walletConfig.isOpenHaveDriverRegister() && walletConfig
        .isOpenThreePartyDriverRegister()) {
      llDriver.setVisibility(View.VISIBLE);
      tvMulaDriver.setVisibility(View.VISIBLE);
      viewCentre.setVisibility(View.VISIBLE);
      tvThirdDriver.setVisibility(View.VISIBLE);
    } else if (!walletConfig.isOpenHaveDriverRegister() && walletConfig
        .isOpenThreePartyDriverRegister()) {
      llDriver.setVisibility(View.VISIBLE);
      tvMulaDriver.setVisibility(View.GONE);
      viewCentre.setVisibility(View.GONE);
      tvThirdDriver.setVisibility(View.VISIBLE);
    } else if (walletConfig.isOpenHaveDriverRegister() && !walletConfig
        .isOpenThreePartyDriverRegister()) {
      llDriver.setVisibility(View.VISIBLE);
      tvMulaDriver.setVisibility(View.VISIBLE);
      viewCentre.setVisibility(View.GONE);
      tvThirdDriver.setVisibility(View.GONE);
    } else {
      llDriver.setVisibility(View.INVISIBLE);
    }
  }


  @Override
  public CitySelectPresenter createPresenter() {
    return new CitySelectPresenter(this);
  }


}
