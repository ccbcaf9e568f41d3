/*
 * Shows the driver's wallet balance and decides whether a withdrawal may start. It needs two
 * values: a WalletConfig holding the minimum withdrawal amount and a DriverWalletInfo holding the
 * balance, either passed in the arguments or fetched by MyWalletCashPresenter. A withdraw tap
 * proceeds at once when the config is cached, or fetches it with next set to true so
 * getWalletConfigResult continues the withdrawal. An UPDATE_WALLET_INFO event on the event bus
 * triggers a fresh balance fetch.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.presenter.MyWalletCashPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MyWalletCashFragment extends BaseFragment<MyWalletCashPresenter> implements MyWalletCashPresenter.MyWalletCashView {
    @BindView(R.id.titlebar)
    MulaTitleBar titleBar;
    @BindView(R.id.wallet_restmoney)
    TextView walletRestmoney;
    /**
     * Null until getWalletConfigResult runs; toWithdraw reads it without a check, and both shown
     * callers reach toWithdraw only after it is assigned.
     */
    private WalletConfig mWalletConfig;
    /**
     * From the arguments or from getWalletInfoSuccess; toWithdraw asks for it again when it is
     * still null.
     */
    private DriverWalletInfo mDriverWalletInfo;

    public static MyWalletCashFragment newInstance() {
        return new MyWalletCashFragment();
    }

    public static MyWalletCashFragment newInstance(IFragmentParams<DriverWalletInfo> fragmentParams) {
        MyWalletCashFragment fragment = new MyWalletCashFragment();
        Bundle args = new Bundle();
        DriverWalletInfo info = (DriverWalletInfo) fragmentParams.params;
        // putSerializable requires DriverWalletInfo to implement Serializable.
        args.putSerializable("driverWalletInfo", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MyWalletCashPresenter createPresenter() {
        return new MyWalletCashPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_my_wallet_cash;
    }

    @Override
    protected void initData() {
        // next is false here, so the config is only cached and no withdrawal starts.
        mvpPresenter.getWalletConfig(false);
        if (getArguments() != null) {
            mDriverWalletInfo = (DriverWalletInfo) getArguments().getSerializable("driverWalletInfo");
        }
        // Passed-in info is shown directly; otherwise the balance is fetched.
        if (mDriverWalletInfo != null) {
            walletRestmoney.setText(mDriverWalletInfo.getBalanceText());
        } else {
            mvpPresenter.getWalletInfo(mActivity);
        }
    }

    @Override
    protected void initView() {
        titleBar.initStyle();
        titleBar.setTitleText(getString(R.string.my_wallet_cash));
    }

    @Override
    public void getWalletConfigResult(WalletConfig config, boolean next) {
        mWalletConfig = config;
        // next is true only for the fetch started from a withdraw tap while the config was
        // missing.
        if (next) {
            toWithdraw();
        }
    }

    @Override
    public void getWalletInfoSuccess(DriverWalletInfo info) {
        mDriverWalletInfo = info;
        walletRestmoney.setText(mDriverWalletInfo.getBalanceText());
    }


    @OnClick({R.id.btn_withdraw, R.id.view_rest_detail})
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.view_rest_detail) {

            FragmentLauncher.startFragment(mActivity,
                    WalletRestDetailFragment.class,
                    new IFragmentParams<>(1));
        } else if (id == R.id.btn_withdraw) {

            if (mWalletConfig != null) {
                toWithdraw();
            } else {
                mvpPresenter.getWalletConfig(true);
            }
        }
    }

    /**
     * 提现
     */
    private void toWithdraw() {
        if (mDriverWalletInfo != null) {
            // A balance below the minimum shows a dialog: with balance 5 and minimum 10, compareTo
            // gives a negative value and the dialog opens, while a balance of exactly 10 gives 0
            // and proceeds.
            if (mDriverWalletInfo.getBalance().compareTo(mWalletConfig.getWithdrawalsMinMoney()) < 0) {
                MessageDialog messageDialog = new MessageDialog(mActivity);
                messageDialog.setTitleText(getString(R.string.tip_h));
                messageDialog.setContentText(
                        getString(R.string.my_wallet_can_not_withdraw_working_tip, mWalletConfig.getWithdrawalsMinMoney()));
                messageDialog.hideButtons();
                messageDialog.show();
            } else {
                // The balance travels inside the config, which is the only parameter
                // WithdrawalsFragment receives.
                mWalletConfig.setWalletInfo(mDriverWalletInfo);
                FragmentLauncher.startFragment(mActivity,
                        WithdrawalsFragment.class,
                        new IFragmentParams<>(mWalletConfig));
            }
        } else {
            //数据没有加载出来
            mvpPresenter.getWalletInfo(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleEventBusCmd(EventBusMsg msg) {
        EventType cmd = msg.getCommand();
        // Only UPDATE_WALLET_INFO is handled; any other command leaves the switch with no effect.
        switch (cmd) {
            case UPDATE_WALLET_INFO:
                mvpPresenter.getWalletInfo(null);
                break;
        }
    }
}
