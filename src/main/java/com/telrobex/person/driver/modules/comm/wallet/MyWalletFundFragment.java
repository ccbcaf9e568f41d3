/*
 * Shows the fund wallet: the fund balance, an optional announcement card, and links to the
 * experience info, recharge and fund detail screens. Two loads run independently: wallet config
 * through getWalletConfig, and wallet info from the arguments or from getWalletInfo. Recharge
 * needs both. toRecharge puts the info into the config and opens StepRechargeFragment with it.
 * When the config is missing at tap time, it is requested again with isRechage true, so the
 * callback carries on into the recharge screen. An UPDATE_WALLET_INFO bus message, posted by
 * StepRechargeFragment after a successful transfer, refreshes the info.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.presenter.MyWalletFundPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MyWalletFundFragment extends BaseFragment<MyWalletFundPresenter> implements MyWalletFundPresenter.MyWalletFundView {

    @BindView(2131231299)
    MulaTitleBar titleBar;
    @BindView(2131231937)
    TextView walletRestmoney;
    @BindView(2131231258)
    CardView llExperience;
    @BindView(2131231750)
    TextView tvExperience;

    /**
     * Null until the arguments or getWalletInfoSuccess set it. Recharge checks it before
     * navigating.
     */
    private DriverWalletInfo mDriverWalletInfo;
    /**
     * Null until getWalletConfigResult arrives. The recharge tap uses it to decide between
     * navigating and requesting again.
     */
    private WalletConfig mWalletConfig;

    /**
     * 冷启动
     */
    public static MyWalletFundFragment newInstance() {
        return new MyWalletFundFragment();
    }

    /**
     * 热启动
     */
    public static MyWalletFundFragment newInstance(IFragmentParams<DriverWalletInfo> iFragmentParams) {
        MyWalletFundFragment fragment = new MyWalletFundFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("driverWalletInfo", iFragmentParams.params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects mDriverWalletInfo to be non-null. Every caller reaches this line only after a null
     * check or a presenter success. The card shows only for a non-empty announcement, so a null or
     * empty one hides it.
     */
    private void updateUI() {
        walletRestmoney.setText(mDriverWalletInfo.getBalanceFundsText());

        String announcementText = mDriverWalletInfo.getAnnouncementText();
        if (!TextUtils.isEmpty(announcementText)) {
            llExperience.setVisibility(View.VISIBLE);
            tvExperience.setText(announcementText);
        } else {
            llExperience.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // false means the result is only cached, and no navigation follows when it arrives.
        mvpPresenter.getWalletConfig(false);

        if (getArguments() != null) {
            mDriverWalletInfo = (DriverWalletInfo) getArguments().getSerializable("driverWalletInfo");
        }
        // A passed-in info object skips the network fetch.
        if (mDriverWalletInfo != null) {
            updateUI();
        } else {
            mvpPresenter.getWalletInfo(mActivity);
        }
    }

    @Override
    protected void initView() {
        titleBar.initStyle();
        titleBar.setTitleText(getString(2131624278));
    }

    @OnClick({2131231750, 2131231656, 2131231751})
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case 2131231750://了解体验金
                FragmentLauncher.startFragment(mActivity, WalletExperienceFragment.class, null);
                break;
            case 2131231656://充值
                if (mWalletConfig != null) {
                    toRecharge();
                } else {
                    // true tells getWalletConfigResult to go on into toRecharge once the config
                    // loads, so one tap is enough after a retry.
                    mvpPresenter.getWalletConfig(true);//接口请求失败，点击重新加载
                }
                break;
            case 2131231751://资金明细
                FragmentLauncher.startFragment(mActivity, WalletRestDetailFragment.class, new IFragmentParams<>(2));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427443;
    }

    @Override
    public MyWalletFundPresenter createPresenter() {
        return new MyWalletFundPresenter(this);
    }

    /**
     * Called only when mWalletConfig is set. The info is attached to the config because the
     * recharge screen reads the balance from there. Without info, this only fetches it, and the
     * user must tap again, since getWalletInfoSuccess does not navigate.
     */
    private void toRecharge() {
        if (mDriverWalletInfo != null) {
            mWalletConfig.setWalletInfo(mDriverWalletInfo);
            FragmentLauncher.startFragment(mActivity, StepRechargeFragment.class, new IFragmentParams(mWalletConfig));
        } else {
            mvpPresenter.getWalletInfo(null);
        }
    }

    @Override
    public void getWalletConfigResult(WalletConfig walletConfig, boolean isRechage) {
        // The config is cached even when no recharge follows, so a later tap goes straight to
        // toRecharge.
        mWalletConfig = walletConfig;
        if (isRechage) {
            toRecharge();
        }
    }

    @Override
    public void getWalletInfoSuccess(DriverWalletInfo driverWalletInfo) {
        mDriverWalletInfo = driverWalletInfo;
        updateUI();
    }

    /**
     * 总线传递通知
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleEventBusCmd(EventBusMsg event) {
        switch (event.getCommand()) {
            case UPDATE_WALLET_INFO://更新钱包信息
                // Refetches after a recharge posts the update event. updateUI then redraws the
                // balance and the announcement.
                mvpPresenter.getWalletInfo(null);
                break;
            default:
                break;
        }
    }
}
