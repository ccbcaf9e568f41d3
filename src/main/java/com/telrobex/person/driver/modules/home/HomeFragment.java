/*
 * Drives the driver's home screen: today's earnings, completed-order count and online time, an
 * order list split into passenger and cargo orders, and the switch that takes the driver on or off
 * line. Data arrives through PersonHomePresenter callbacks. Each successful work-info fetch stores
 * the payload in mHomeBean, pushes it into HomeDataCache and NewBookManager, redraws the stats and
 * calls updateOrderList. Push messages, chat messages, location events and new-book counts also
 * feed the screen, and most of them end in another silent work-info fetch. The mHomeBean, msgNum,
 * mLatLng and isFirstLoad fields are shared across these callbacks. Listeners are registered in
 * initEvent and removed in onDestroy.
 */
package com.telrobex.person.driver.modules.home;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.gson.Gson;
import com.telrobex.person.driver.MulaApplication;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.OrderAdapter;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.HomeBean;
import com.telrobex.person.driver.entity.HomeCargoBean;
import com.telrobex.person.driver.entity.HomePersonBean;
import com.telrobex.person.driver.entity.NewBookBean;
import com.telrobex.person.driver.entity.SafetyContactBean;
import com.telrobex.person.driver.entity.VersionUpdateInfo;
import com.telrobex.person.driver.modules.comm.CancelOrderRemindActivity;
import com.telrobex.person.driver.modules.comm.HeatMapFragment;
import com.telrobex.person.driver.modules.comm.TodayInfoFragment;
import com.telrobex.person.driver.modules.comm.menu.HomeNavigationBarFragment;
import com.telrobex.person.driver.modules.comm.wallet.MyWalletFragment;
import com.telrobex.person.driver.modules.home.incentive.IncentiveFragment;
import com.telrobex.person.driver.modules.parcel.CargoOrderMapFragment;
import com.telrobex.person.driver.presenter.PersonHomePresenter;
import com.telrobex.person.driver.util.AudioPlayer;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.NewBookManager;
import com.telrobex.person.driver.widget.AdHelper;
import com.telrobex.person.driver.widget.OrderOpenView;
import com.telrobex.person.driver.widget.SafetyCenterDialog;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.AdBean;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.chat.api.listener.MessageReceiveListener;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.PreferenceUtil;
import com.ixdatro.common.util.SpanBuilder;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.permission.PermissionHelper;
import com.ixdatro.common.util.push.BadgeCounter;
import com.ixdatro.common.util.push.PushManager2;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushReceiver;
import com.ixdatro.common.util.push.PushType;
import com.ixdatro.common.util.push.PushTypeUtil;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.UpgradeDialog;
import com.ixdatro.common.widget.ad.AdFixedView;
import com.ixdatro.common.widget.ad.AdLoader;
import com.ixdatro.common.widget.ad.AdPagerAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view and as a listener for push, chat and new-book events; the same
 * instance is registered with three singletons, so it must be removed from all three when
 * destroyed.
 */
public class HomeFragment extends BaseFragment<PersonHomePresenter> implements PersonHomePresenter.PersonHomeView, PushReceiver, MessageReceiveListener, NewBookManager.NewBookListener {
    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.tv_new_order)
    TextView tvNewOrder;
    @BindView(R.id.ll_loading)
    View llLoading;
    @BindView(R.id.tv_no_order)
    TextView tvNoOrder;
    @BindView(R.id.ll_no_net)
    LinearLayout llNoNet;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * Switch for taking orders; its listener asks the presenter for state 1 or 0, and its drawn
     * state changes only in changeOnLineSuccess or getDriverWorkInfoSuccess.
     */
    @BindView(R.id.ll_order_open)
    OrderOpenView llOrderOpen;
    @BindView(R.id.tv_passenger)
    TextView tvPassenger;
    @BindView(R.id.tv_parcel)
    TextView tvParcel;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_today_get_money)
    TextView tvTodayGetMoney;
    @BindView(R.id.tv_today_order_num)
    TextView tvTodayOrderNum;
    @BindView(R.id.tv_today_online_length)
    TextView tvTodayOnlineLength;
    @BindView(R.id.ll_safety_tip)
    FrameLayout llSafetyTip;
    /**
     * Reward dot, shown when getUnReadIncentiveResult reports unread incentives and hidden again
     * when the help entry is tapped.
     */
    @BindView(R.id.v_reward_tip)
    View vRewardTip;

    /**
     * Ad pager inside the list header; it is hidden in initData and filled only by loadFixedAd.
     */
    private AdFixedView adFixedView;
    /**
     * Stays null until the first location event arrives. That first non-null fix triggers the ad
     * and incentive loads, and loadPopAd does nothing while it is null.
     */
    private LatLng mLatLng;

    /**
     * Request code given to PermissionHelper; onRequestPermissionsResult forwards only this code
     * to it.
     */
    private static final int LOCATION = 101;
    private PermissionHelper permissionHelper;

    private OrderAdapter mAdapter;
    private MessageDialog mGpsAlertDialog;
    /**
     * True until a work-info fetch succeeds. While true, onResume passes the activity to
     * getDriverWorkInfo, and afterwards it passes null; clearData and getDriverWorkNetError set it
     * back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * -1 means the server unread count has not arrived yet, and setAppMsgNum waits until it has.
     */
    private int msgNum = -1;

    /**
     * Last successful work-info payload, read by the order list, the badge total and the
     * today-info page.
     */
    private HomeBean mHomeBean;
    private SafetyCenterDialog mSafetyCenterDialog;
    private SafetyContactBean mSafetyContactBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // The header is added as a list header, so item positions are shifted by
        // getHeaderViewsCount, which the item click handler subtracts.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_home, null);
        adFixedView = headerView.findViewById(R.id.adw_pager);
        adFixedView.setVisibility(View.GONE);
        mListView.addHeaderView(headerView);
        mAdapter = new OrderAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        // The permission request comes first so that permissionHelper exists before
        // guardForegroundService or the switch listener may call it.
        checkLocationPermission();
        clearData();
    }

    /**
     * Asks for storage and both location permissions. Only the two location permissions decide the
     * outcome: if both are granted, the foreground service starts and the version check runs;
     * otherwise a settings dialog is shown. A denied storage permission does not block this.
     */
    private void checkLocationPermission() {
        permissionHelper = new PermissionHelper(mActivity, LOCATION, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        }, (allowed, mustDeniedPermissions) -> {
            if (allowed.contains(Manifest.permission.ACCESS_FINE_LOCATION) && allowed.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ForegroundService.startForegroundService();
                versionUpdate();
            } else {
                permissionHelper.showSettingsDialog(getString(R.string.hint_open_up_bus_position_permission));
            }
        });
        permissionHelper.requestMissingPermissions();
    }

    /**
     * Both fine and coarse location must be granted; one alone counts as no permission.
     */
    private boolean hasLocationPermission() {
        return PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Runs on every resume and after every successful work-info fetch. It restarts
     * ForegroundService only when it is not already running, and without permission it asks for
     * the permissions again.
     */
    private void guardForegroundService() {
        // 只要有位置权限，守护服务就启动
        if (hasLocationPermission()) {
            if (!ServiceUtils.isServiceRunning(ForegroundService.class)) {
                ForegroundService.startForegroundService();
            }
        } else {
            permissionHelper.requestMissingPermissions();
        }
    }

    /**
     * Called only on the first location fix, because AdLoader needs mLatLng; a click on an ad is
     * passed to AdHelper.
     */
    private void loadFixedAd() {
        AdLoader.loadAds(mActivity, mLatLng, new AdLoader.AdCallback() {
            @Override
            public void onSuccess(AdBean adBean) {
                adFixedView.setAds(adBean.getList(), new AdPagerAdapter.OnAdClickListener() {
                    @Override
                    public void onAdClick(AdBean.ListBean ad, int position) {
                        AdHelper.onAdClick(mActivity, ad);
                    }
                });
            }
        });
    }

    private void loadPopAd() {
        if (mLatLng != null) {
            AdHelper.showPopAd(mActivity, mLatLng, "1");
        }
    }

    /**
     * The badge total is the server unread count plus the chat unread count of each passenger
     * order's user. For example, msgNum 3 and two orders with 1 and 2 unread gives a badge of 6.
     * Cargo orders are not counted, and since both mHomeBean and msgNum must be set, whichever
     * callback arrives second sets the badge.
     */
    private void setAppMsgNum() {
        if (mHomeBean != null && msgNum != -1) {
            int num = msgNum;
            for (HomePersonBean bean : mHomeBean.getOrderList()) {
                num += ChatManager.getInstance().getUnreadCount(bean.getUserId());
            }
            BadgeCounter.setCount(mActivity, num);
        }
    }

    private void showGpsAlert() {
        // onResume calls this every time GPS is off, so a dialog that is still showing is reused
        // rather than stacked; confirming opens the system location settings.
        if (mGpsAlertDialog == null || !mGpsAlertDialog.isShowing()) {
            MessageDialog messageDialog = new MessageDialog(mActivity);
            messageDialog.setContentText(getString(R.string.open_gps_location_tips));
            messageDialog.setListener(ok -> {
                if (ok) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            mGpsAlertDialog = messageDialog;
            mGpsAlertDialog.show();
        }
    }

    @Override
    protected void initView() {
        // The flag is set on the host activity's window, so the screen stays on for the whole
        // activity, not just this fragment.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleBar.initStyle();
        // The drawer is opened only after the host activity registers its network receiver;
        // getUnReadNumResult later swaps this icon to show unread state.
        titleBar.setLeftImage(R.mipmap.ic_menu_new).setOnClickListener(v -> ((HomeActivity) mActivity).registerNetReceiverIfNeeded().openDrawer(Gravity.START));
        titleBar.addImage(R.mipmap.ic_logo_project, MulaTitleBar.Position.MID, null);
        titleBar.setRightIcon(R.mipmap.ic_lock_white_24dp).setOnClickListener(v -> AppUtil.openJumpActivity(mActivity));
    }

    @Override
    protected void initEvent() {
        PushManager2.getInstance().addReceiver(this);
        ChatManager.getInstance().addAcceptedMessageListener(this);
        NewBookManager.getInstance().addListener(this);
        llOrderOpen.setOnOpenListener(new OrderOpenView.OnOpenListener() {
            @Override
            public void onOpen() {
                // Without location permission, opening the switch requests permissions instead of
                // going online, and the switch is redrawn only when the presenter reports a
                // change.
                if (hasLocationPermission()) {
                    mvpPresenter.onLine(1);
                } else {
                    permissionHelper.requestMissingPermissions();
                }
            }

            @Override
            public void onClose() {
                mvpPresenter.onLine(0);
            }
        });
        // Taps are debounced, and the header row gives a negative position after the header count
        // is subtracted, so it is ignored. The home type set by updateOrderList decides which list
        // the position indexes, so it must match what the adapter is showing.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (ClickUtil.isFastClick()) return;
            position -= mListView.getHeaderViewsCount();
            if (mAdapter.getCount() == 0 || position < 0) return;
            if (mAdapter.home.getHomeType() == 0) {
                HomePersonBean bean = (HomePersonBean) mAdapter.home.getOrderList().get(position);
                // An order in state 113 opens the receive-or-refuse dialog; any other state loads
                // the order details.
                if (bean.getState() == 113) {
                    mvpPresenter.receiveOrRefuseDialog(mActivity, bean);
                } else {
                    mvpPresenter.getPersonOrderInfo(mActivity, bean.getId());
                }
            } else if (mAdapter.home.getHomeType() == 1) {
                HomeCargoBean bean = (HomeCargoBean) mAdapter.home.getCargoList().get(position);
                mvpPresenter.getCargoOrderInfo(mActivity, bean.getId());
            }
        });
        // 刷新页面信息
        refreshLayout.setOnRefreshListener(refreshlayout -> mvpPresenter.getDriverWorkInfo(null));
    }

    /**
     * Only GET_WALLET_INFO is handled; the result opens the wallet page in getWalletInfoSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleEventBusCmd(EventBusMsg msg) {
        EventType command = msg.getCommand();
        switch (command) {
            case GET_WALLET_INFO:
                mvpPresenter.getWalletInfo(mActivity);
                break;
        }
    }

    /**
     * Every fix updates mLatLng for later pop-up ads. Only the first fix after creation loads the
     * incentive dot and both kinds of ad.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleLocationChanged(Location location) {
        if (location == null) return;
        boolean isFirstGetLocation = false;
        if (mLatLng == null) {
            isFirstGetLocation = true;
        }
        mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // 第一次启动获取到定位信息才展示弹窗广告,获取未读激励奖励数据
        if (isFirstGetLocation) {
            mvpPresenter.getUnReadIncentive();
            loadPopAd();
            loadFixedAd();
        }
    }

    @OnClick({R.id.rl_today_info, R.id.tv_news, R.id.fl_help, R.id.ll_heat_map, R.id.tv_passenger, R.id.tv_parcel, R.id.tv_refresh, R.id.ll_safety})
    public void onClick(View v) {
        // Tab switches skip the fast-click check and redraw from the cached mHomeBean without a
        // network call.
        if (v.getId() == R.id.tv_passenger) {
            tvPassenger.setSelected(true);
            tvParcel.setSelected(false);
            updateOrderList();
            return;
        }
        if (v.getId() == R.id.tv_parcel) {
            tvPassenger.setSelected(false);
            tvParcel.setSelected(true);
            updateOrderList();
            return;
        }
        if (ClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ll_safety:
                // The dialog is created once with the contact known at that moment, and later
                // contact results reach it through setContact.
                if (mSafetyCenterDialog == null)
                    mSafetyCenterDialog = new SafetyCenterDialog(mActivity, mSafetyContactBean);
                mSafetyCenterDialog.show();
                break;
            case R.id.tv_news:
                FragmentLauncher.startFragment(mActivity, NewBookListFragment.class, null);
                break;
            case R.id.rl_today_info:
                FragmentLauncher.startFragment(mActivity, TodayInfoFragment.class, new IFragmentParams(mHomeBean));
                break;
            case R.id.tv_refresh:
                mvpPresenter.getDriverWorkInfo(mActivity);
                break;
            case R.id.fl_help:
                // Tapping help records the date through PreferenceUtil and hides the reward dot
                // before opening the incentive page.
                if (vRewardTip.getVisibility() == View.VISIBLE) {
                    PreferenceUtil.markRewardTipDate();
                    vRewardTip.setVisibility(View.GONE);
                }
                FragmentLauncher.startFragment(mActivity, IncentiveFragment.class, null);
                break;
            case R.id.ll_heat_map:
                FragmentLauncher.startFragment(mActivity, HeatMapFragment.class, null);
                break;
        }
    }

    /**
     * Public entry point that lets the host ask the presenter to take the driver offline.
     */
    public void forceOffLine() {
        mvpPresenter.forceOffLine();
    }

    /**
     * Resets the screen to its first-load state: passenger tab selected, loading view shown and
     * no-network view hidden. The next onResume then fetches with the activity again.
     */
    public void clearData() {
        isFirstLoad = true;
        tvPassenger.setSelected(true);
        tvParcel.setSelected(false);
        llLoading.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
    }

    @Override
    public void getDriverWorkInfoSuccess(HomeBean data) {
        // Stores the payload, refreshes the badge and caches, then redraws the stats, the list,
        // the switch and any running order.
        isFirstLoad = false; // 总开关接口成功一次就不再loading了
        this.mHomeBean = data;
        setAppMsgNum(); // 重新获取未读消息角标
        HomeDataCache.updateHomeData(data);
        HomeDataCache.setPendingState(data.getDriverState());
        NewBookManager.getInstance().setBusinessType(data.getBusinessType());
        llLoading.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        // 今日订单信息
        String todayMoney = ContactUtil.formatMoney(data.getTransactionAmount() + data.getCargoTotalRevenue());
        String[] split = todayMoney.split("\\.");
        SpanBuilder moneyBuilder = SpanBuilder.of(split[0]);
        moneyBuilder.sizeLastSegment(30);
        moneyBuilder.append("." + split[1]);
        moneyBuilder.sizeLastSegment(13);
        moneyBuilder.append("\n");
        moneyBuilder.append(getString(R.string.times_fare_yuan));
        tvTodayGetMoney.setText(moneyBuilder.build());
        // Completed orders are summed across passenger and cargo orders.
        int todayOrderNum = data.getMannedCompleteOrderNum() + data.getCargoCompleteOrderNum();
        SpanBuilder orderNumBuilder = SpanBuilder.of(String.valueOf(todayOrderNum));
        orderNumBuilder.sizeLastSegment(30);
        orderNumBuilder.append("\n");
        orderNumBuilder.append(getString(R.string.times_num_order));
        tvTodayOrderNum.setText(orderNumBuilder.build());
        // Online time is split in the same way: "3.5" shows "3" large and ".5" small, while a
        // value with no dot is shown whole and large with nothing appended.
        String[] time = data.getOnlineTime().split("\\.");
        SpanBuilder onlineBuilder = SpanBuilder.of(time.length >= 1 ? time[0] : data.getOnlineTime());
        onlineBuilder.sizeLastSegment(30);
        onlineBuilder.append(time.length >= 2 ? "." + time[1] : "");
        onlineBuilder.sizeLastSegment(13);
        onlineBuilder.append("\n");
        onlineBuilder.append(getString(R.string.times_hour));
        tvTodayOnlineLength.setText(onlineBuilder.build());
        // 订单列表
        updateOrderList();
        // 接单开关状态
        if (data.getDriverState() != 0) {
            llOrderOpen.showOpened();
        } else {
            llOrderOpen.showClosed();
        }
        // 处理第一个进行中的订单
        for (HomePersonBean bean : data.getOrderList()) {
            if (bean.getState() != 113 && bean.getState() != 102) {
                MulaApplication.getInstance().handleRunningOrder(bean.getId(), bean.getOrderType());
                break;
            }
        }
        // 确保前台服务运行
        guardForegroundService();
    }

    @Override
    public void getDriverWorkNetError() {
        // clearData sets isFirstLoad back to true, so the next resume fetches as on first load;
        // the loading view is then replaced by the no-network view.
        clearData();
        llLoading.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDriverWorkInfoCompleted() {
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void getSafetyContactSuccess(SafetyContactBean data) {
        mSafetyContactBean = data;
        // The safety tip is shown only when the contact list is empty.
        llSafetyTip.setVisibility(data.getList().size() > 0 ? View.GONE : View.VISIBLE);
        if (mSafetyCenterDialog != null)
            mSafetyCenterDialog.setContact(data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION) {
            permissionHelper.notifyResult();
        }
    }

    /**
     * Business type "1" shows only passenger orders and "2" only cargo orders, both without tabs.
     * Any other value shows tabs, picks the list from the selected tab and appends counts, for
     * example 2 passenger and 0 cargo orders gives the passenger label with "(2)" and a bare
     * parcel label. The adapter holds the same object, so setHomeType also changes mHomeBean.
     */
    private void updateOrderList() {
        if (mHomeBean == null) return;
        mAdapter.home = mHomeBean;
        if ("1".equals(mHomeBean.getBusinessType())) {
            mAdapter.home.setHomeType(0);
            mAdapter.notifyDataSetChanged();
            llTab.setVisibility(View.GONE);
        } else if ("2".equals(mHomeBean.getBusinessType())) {
            mAdapter.home.setHomeType(1);
            mAdapter.notifyDataSetChanged();
            llTab.setVisibility(View.GONE);
        } else {
            mAdapter.home.setHomeType(tvPassenger.isSelected() ? 0 : 1);
            mAdapter.notifyDataSetChanged();
            llTab.setVisibility(View.VISIBLE);
            String title1 = getString(R.string.hint_passenger) + (mHomeBean.getOrderList().size() > 0 ? "(" + mHomeBean.getOrderList().size() + ")" : "");
            tvPassenger.setText(title1);
            String title2 = getString(R.string.hint_parcel) + (mHomeBean.getCargoList().size() > 0 ? "(" + mHomeBean.getCargoList().size() + ")" : "");
            tvParcel.setText(title2);
        }
        // This check runs after the home type is set, because the adapter's count depends on which
        // list is shown.
        tvNoOrder.setVisibility(mAdapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeOnLineSuccess(int state, boolean isOffLine) {
        // The new state is written to the cache and to mHomeBean so that later redraws agree with
        // the switch.
        HomeDataCache.setPendingState(state);
        if (mHomeBean != null) {
            mHomeBean.setDriverState(state);
        }
        if (state == 1) {
            llOrderOpen.showOpened();
            AudioPlayer.getInstance().play(AudioType.mp3_start_to_order);
        } else {
            llOrderOpen.showClosed();
            // When the change came from a forced offline, the host activity is released and the
            // closing sound is skipped.
            if (isOffLine) {
                ((HomeActivity) mActivity).releaseOnDestroy();
            } else {
                AudioPlayer.getInstance().play(AudioType.mp3_start_to_close_order);
            }
        }
    }

    @Override
    public void getWalletInfoSuccess(DriverWalletInfo data) {
        FragmentLauncher.startFragment(mActivity, MyWalletFragment.class, new IFragmentParams(data));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushManager2.getInstance().removeReceiver(this);
        ChatManager.getInstance().removeAcceptedMessageListener(this);
        NewBookManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes work info, the unread count, incentives and safety contacts, and
        // restarts the presenter's work-info interval.
        if (isFirstLoad) {
            mvpPresenter.getDriverWorkInfo(mActivity); // 首次获取总开关状态
        } else {
            mvpPresenter.getDriverWorkInfo(null); // 持续获取总开关状态
        }
        if (!AppUtil.isGpsEnabled(mActivity)) {
            showGpsAlert();
        }
        // New-book polling uses 30 while this page is resumed, and onPause sets it back to 60.
        NewBookManager.getInstance().setPollInterval(30L);
        mvpPresenter.getUnReadNum();
        mvpPresenter.getUnReadIncentive();
        mvpPresenter.getSafetyContact();
        mvpPresenter.startDriverWorkInfoInterval();
        guardForegroundService();
        loadPopAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        NewBookManager.getInstance().setPollInterval(60L);
    }

    @Override
    public void receiveMessage(final PushMessage message) {
        // Push types are dispatched here. Every handled type except 222 also triggers a silent
        // work-info refresh, and 222 refreshes only the unread count; any other type is ignored.
        PushType pushType = PushTypeUtil.getPushType(message.getType());
        if (pushType == PushType.TYPE_220 || pushType == PushType.TYPE_246) {
            MessageDialog dialog = new MessageDialog(mActivity);
            dialog.setContentText(getString(R.string.driver_is_not_authed));
            dialog.show();
            ContactUtil.notifyUser(mActivity);
            mvpPresenter.getDriverWorkInfo(null);
        } else if (pushType == PushType.TYPE_244) { // 被分配到新订单
            MessageDialog alert = new MessageDialog(mActivity);
            alert.setContentText(getString(R.string.hint_please_conform_receive_new_order));
            alert.setConfirmText(getString(R.string.receive_order));
            alert.hideButtons();
            alert.setListener(ok -> {
                Gson gson = new Gson();
                // The pushed JSON is parsed only when the dialog listener fires, and the cargo map
                // opens whatever the value of ok.
                CargoOrder order = gson.fromJson(message.getResult(), CargoOrder.class);
                FragmentLauncher.startFragment(mActivity, CargoOrderMapFragment.class, new IFragmentParams(order));
            });
            alert.show();
            mvpPresenter.getDriverWorkInfo(null);
        } else if (pushType == PushType.TYPE_241) { // 货运订单取消
            // The cancel dialog and sound appear only when this fragment is resumed or
            // HomeActivity is on top, but the refresh below runs either way.
            if (isResumed() || ActivityStack.getInstance().currentActivity() instanceof HomeActivity) {
                AudioPlayer.getInstance().play(AudioType.mp3_cargo_order_cancelled);
                MessageDialog alert = new MessageDialog(mActivity);
                alert.setContentText(getString(R.string.cargo_order_cancelled));
                alert.hideButtons();
                alert.setConfirmText(getString(R.string.common_confirm));
                alert.setListener(ok -> {
                    // Errors from parsing or opening the page are printed and the dialog does
                    // nothing further.
                    try {
                        Gson gson = new Gson();
                        CargoOrder order = gson.fromJson(message.getResult(), CargoOrder.class);
                        order.setDisplayedCancelDialog(true);
                        FragmentLauncher.startFragment(mActivity, CargoOrderMapFragment.class, new IFragmentParams(order));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                alert.show();
                ContactUtil.notifyUser(mActivity);
            }
            mvpPresenter.getDriverWorkInfo(null);
        } else if (pushType == PushType.TYPE_211 || pushType == PushType.TYPE_227) {
            // These two types hand the whole message to CancelOrderRemindActivity before notifying
            // the user.
            CancelOrderRemindActivity.start(message);
            ContactUtil.notifyUser(mActivity);
            mvpPresenter.getDriverWorkInfo(null);
        } else if (pushType == PushType.TYPE_207 || pushType == PushType.TYPE_208
                || pushType == PushType.TYPE_212 || pushType == PushType.TYPE_235) {
            mvpPresenter.getDriverWorkInfo(null);
        } else if (pushType == PushType.TYPE_222) {
            mvpPresenter.getUnReadNum();
        }
    }

    @Override
    public void onAcceptedMessage(List<ChatMessage> list) {
        // The badge rises by one per callback, whatever the list size, and the list is redrawn so
        // the adapter can show new unread chats.
        BadgeCounter.increaseCount(mActivity, 1);
        updateOrderList();
    }

    @Override
    public void getUnReadNumResult(int number) {
        // The count is stored before setAppMsgNum runs so the badge total includes it; the drawer
        // fragment is looked up by its "LEFT" tag.
        msgNum = number;
        setAppMsgNum();
        HomeNavigationBarFragment leftFragment = (HomeNavigationBarFragment) mActivity.getSupportFragmentManager().findFragmentByTag("LEFT");
        leftFragment.setUnReadNum(number);
        if (number > 0) {
            titleBar.setLeftImage(R.mipmap.ic_menu_unread);
        } else {
            titleBar.setLeftImage(R.mipmap.ic_menu_new);
        }
    }

    @Override
    public void getUnReadIncentiveResult(boolean hasUnread) {
        vRewardTip.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs only from the permission callback after both location permissions are granted, and
     * sends the version name with user type 1.
     */
    private void versionUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("versionNumber", ContactUtil.getVersionName(mActivity));
        params.put("userType", 1);
        mvpPresenter.checkVersionStatus(params);
    }

    @Override
    public void onCheckUpgradeResult(VersionUpdateInfo data) {
        // 是否强制升级由服务器决定
        UpgradeDialog upgradeDialog = new UpgradeDialog(mActivity, data.isMandatoryUpdating(),
                data.getUpdateContent() == null ? "" : TextUtils.join("\n", data.getUpdateContent()));
        // Confirming opens the store page for this package, and declining only dismisses the
        // dialog.
        upgradeDialog.setOnResultListener(ok -> {
            if (ok) {
                IntentHelper.openMarket(mActivity, mActivity.getPackageName());
            } else {
                upgradeDialog.dismiss();
            }
        });
        upgradeDialog.show();
    }

    @Override
    public PersonHomePresenter createPresenter() {
        return new PersonHomePresenter(this);
    }

    @Override
    public void onNewBook(NewBookBean data, int count) {
        // A positive count is appended to the new-order label in parentheses; zero or less shows
        // the plain label.
        if (count > 0) {
            tvNewOrder.setText(getString(R.string.hint_new_order) + "(" + count + ")");
        } else {
            tvNewOrder.setText(R.string.hint_new_order);
        }
    }
}
