/*
 * Base fragment that runs one setup pass once its view exists. onViewCreated calls init directly,
 * or through handleRebuild when saved state is present. init caches the host activity, registers
 * with the default EventBus, binds views, sets up the window, may register the activity's network
 * receiver, and then calls initView, initData and initEvent in that order. onDestroyView reverses
 * the EventBus registration and the view binding, so each new view gets a fresh pass.
 */
package com.ixdatro.common.base.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.base.mvp.view.MvpFragment;
import com.ixdatro.common.entity.NetStatus;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.LocationHelper;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment<P extends MvpPresenter> extends MvpFragment<P> {
    /**
     * Set in init by casting getActivity, so the host must be a BaseActivity; it is null until
     * init runs.
     */
    public BaseActivity mActivity;
    private Unbinder unbinder;
    /**
     * Only set on a rebuild from saved state; on a first creation of this instance it stays null.
     */
    private Bundle savedInstanceState;

    public View getRootView() {
        return mRootView;
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    protected void initEvent() {

    }

    protected void initData() {

    }

    protected void initView() {

    }

    /**
     * Subclasses return true to have init register the host activity's network receiver.
     */
    protected boolean isMonitorNetworkStatus() {
        return false;
    }

    private void initNetworkMonitor() {
        if (isMonitorNetworkStatus()) {
            mActivity.registerNetReceiver();
        }
    }

    public void handleRebuild(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        init();
    }

    public void init() {
        mActivity = (BaseActivity) getActivity();
        // The guard avoids a second registration when init runs again for a new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding happens before the hooks so initView sees bound views; the Unbinder is kept so
        // uninit can release it.
        unbinder = ButterKnife.bind(this, mRootView);
        ContactUtil.setupWindow(mActivity, mRootView);
        initNetworkMonitor();
        initView();
        initData();
        initEvent();
    }

    /**
     * 统一管理，点击空白处隐藏输入法
     */
    @SuppressLint("ClickableViewAccessibility")
    public void clickBlankHideIme() {
        // Returning false leaves the touch unconsumed, so the root view's other touch handling
        // still runs after the keyboard is hidden.
        mRootView.setOnTouchListener((v, event) -> {
            DebugConfig.hideKeyboard(getActivity());
            return false;
        });
    }


    protected Location getLocation() {
        return LocationHelper.getInstance().getLocation();
    }


    private void uninit() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The null check lets uninit run when init never bound anything, or run a second time,
        // without failing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @SuppressWarnings("unused")
    @de.greenrobot.event.Subscribe
    public void onEventMainThread(Intent intent) {
    }

    /**
     * The default false tells the caller this fragment did not handle the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            handleRebuild(savedInstanceState);
        } else {
            init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uninit();
    }

    @SuppressWarnings("unused")
    public void changedNetStatus(NetStatus netStatus) {
    }

    @Override
    public P createPresenter() {
        // There is no presenter by default; subclasses override this to supply one.
        return null;
    }
}
