/*
 * Shows the driver's wallet overview: cash and fund balances, plus entries to the cash wallet,
 * fund wallet and bank card screens. Wallet info comes in one of two ways. It arrives in the
 * arguments under "driverWalletInfo", or MyWalletPresenter fetches it and hands it back through
 * getWalletInfoSuccess. Both paths store it in mDriverWalletInfo and call updateUI. The same
 * object is passed on to the cash and fund screens. An UPDATE_WALLET_INFO bus message starts a new
 * fetch, so the balances change after a recharge completes elsewhere.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.modules.comm.feedback.FeedbackFragment;
import com.telrobex.person.driver.presenter.MyWalletPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.SpanBuilder;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MyWalletFragment extends BaseFragment<MyWalletPresenter> implements MyWalletPresenter.MyWalletView {

    @BindView(2131231299)
    MulaTitleBar titleBar;
    @BindView(2131230797)
    AccountItemView aivCashWallet;
    @BindView(2131230798)
    AccountItemView aivFundWallet;
    @BindView(2131230796)
    AccountItemView aivCardManage;

    /**
     * Null until the arguments or the presenter supply it. A tap that lands before the fetch
     * returns passes null on to the next screen.
     */
    private DriverWalletInfo mDriverWalletInfo;

    /**
     * 冷启动
     */
    public static MyWalletFragment newInstance() {
        // No arguments are set, so initData finds no info and fetches it through the presenter.
        return new MyWalletFragment();
    }

    /**
     * 热启动
     */
    public static MyWalletFragment newInstance(IFragmentParams<DriverWalletInfo> iFragmentParams) {
        MyWalletFragment fragment = new MyWalletFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initData reads, or the passed info is lost and a fetch
        // happens instead.
        bundle.putSerializable("driverWalletInfo", iFragmentParams.params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing while the info is null. Each balance shows as "RM " at size 13 followed by the
     * amount text at size 23.
     */
    private void updateUI() {
        if (mDriverWalletInfo != null) {
            aivCashWallet.setRightTxt(SpanBuilder.of("RM ").sizeLastSegment(13).append(mDriverWalletInfo.getBalanceText()).sizeLastSegment(23).build());
            aivFundWallet.setRightTxt(SpanBuilder.of("RM ").sizeLastSegment(13).append(mDriverWalletInfo.getBalanceFundsText()).sizeLastSegment(23).build());
        }
    }

    @Override
    protected void initData() {
        // Arguments exist only for the warm-start path. The cold-start fragment has none.
        if (getArguments() != null) {
            mDriverWalletInfo = (DriverWalletInfo) getArguments().getSerializable("driverWalletInfo");
        }
        if (mDriverWalletInfo != null) {
            updateUI();
        } else {
            // The activity is passed here, while the bus handler passes null for the same call.
            mvpPresenter.getWalletInfo(mActivity);
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624445));
        //客服中心
        titleBar.setRightIcon(2131492908).setOnClickListener(v -> FragmentLauncher.startFragment(mActivity, FeedbackFragment.class, null));

        // All three rows get their left icon with the same 10dp value.
        aivCashWallet.setLeftDrawables(SizeUtils.dp2px(10f), ContextCompat.getDrawable(mActivity, 2131493111), null, null, null);
        aivFundWallet.setLeftDrawables(SizeUtils.dp2px(10f), ContextCompat.getDrawable(mActivity, 2131493113), null, null, null);
        aivCardManage.setLeftDrawables(SizeUtils.dp2px(10f), ContextCompat.getDrawable(mActivity, 2131492894), null, null, null);
    }

    @OnClick({2131230797, 2131230798, 2131230796})
    public void onClick(View view) {
        // Taps that ClickUtil judges too quick are dropped, on top of the debouncing in the
        // binding class.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case 2131230797://现金钱包
                // Hands over the current info object. MyWalletFundFragment fetches its own when it
                // receives null.
                FragmentLauncher.startFragment(mActivity, MyWalletCashFragment.class, new IFragmentParams(mDriverWalletInfo));
                break;
            case 2131230798://基金钱包
                FragmentLauncher.startFragment(mActivity, MyWalletFundFragment.class, new IFragmentParams(mDriverWalletInfo));
                break;
            case 2131230796://银行卡管理
                // The bank card screen takes no parameters.
                FragmentLauncher.startFragment(mActivity, BankCardFragment.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public MyWalletPresenter createPresenter() {
        return new MyWalletPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 2131427441;
    }

    @Override
    public void getWalletInfoSuccess(DriverWalletInfo driverWalletInfo) {
        // Presenter callback: caches the info so later taps can pass it on, then redraws both
        // balances.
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
                // Fetches fresh info without the activity argument. The result still arrives
                // through getWalletInfoSuccess.
                mvpPresenter.getWalletInfo(null);
                break;
            default:
                break;
        }
    }
}
