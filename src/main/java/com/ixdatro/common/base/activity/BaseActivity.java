/*
 * Base activity for presenter-based screens: it applies the saved locale, binds views, registers
 * on EventBus and then runs the subclass hooks initContent, initData and initListeners, in that
 * order, from onCreate. A subclass that returns true from needsNetReceiver gets a connectivity
 * broadcast receiver. NetStatus events received from EventBus are passed on the main thread to
 * BaseFragments, down to one level of child fragments, and then to onNetStatusChanged. onDestroy
 * undoes the EventBus registration, the receiver and the view binding. On Android 8.0 and above,
 * screens that ContactUtil flags get their orientation fixed, and later orientation requests are
 * ignored.
 */
package com.ixdatro.common.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.base.mvp.view.MvpActivity;
import com.ixdatro.common.entity.NetStatus;
import com.ixdatro.common.util.NetstateReceiver;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.locale.LanguageUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public abstract class BaseActivity<P extends MvpPresenter> extends MvpActivity<P> {

    /**
     * Set by ButterKnife in setupActivity and released in onDestroy; null until setupActivity
     * runs.
     */
    public Unbinder unbinder;
    public FragmentActivity activity;
    /**
     * Non-null once registered; registerNetReceiver checks it to avoid a second registration.
     */
    private NetstateReceiver netReceiver;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.createSavedLocaleContext(newBase));
    }

    /**
     * 从保存的状态恢复时重新初始化
     */
    public void initWithBundle(Bundle bundle) {
        // Restoring from a saved state runs the same full setup as a fresh start; the bundle
        // itself is not read here.
        setupActivity();
    }

    /**
     * Defaults to off, so setupActivity registers no connectivity receiver unless a subclass
     * overrides this.
     */
    protected boolean needsNetReceiver() {
        return false;
    }

    private void registerNetReceiverIfNeeded() {
        if (needsNetReceiver()) {
            registerNetReceiver();
        }
    }

    public void setupActivity() {
        activity = this;
        // In full-screen mode a visible navigation bar is hidden.
        if (ScreenUtils.isFullScreen(activity) && BarUtils.isNavBarVisible(activity)) {
            BarUtils.setNavBarVisibility(activity, false);
        }
        unbinder = ButterKnife.bind(this);
        // setupActivity is public and can run more than once, and EventBus rejects registering the
        // same subscriber twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ContactUtil.setupWindow((Activity) activity, (View) null);
        LanguageUtil.applySavedLanguage(this);

        //待子类实现此方法
        registerNetReceiverIfNeeded();
        // These hooks run after binding and registration, so all three can use bound views and
        // receive events.
        initContent();
        initData();
        initListeners();
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void initContent() {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleNetStatusChanged(NetStatus param) {
        //监听网络状态的变化并通知各Fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only top-level fragments and their direct children are notified; deeper nesting is not
        // visited.
        for (Fragment f : fragments) {
            if (f instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) f;
                baseFragment.changedNetStatus(param);
            }
            List<Fragment> inners = f.getChildFragmentManager().getFragments();
            for (Fragment inner : inners) {
                if (inner instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) inner;
                    baseFragment.changedNetStatus(param);
                }
            }
        }
        // The activity's own hook runs after every fragment has been notified.
        onNetStatusChanged(param);
    }

    protected void onNetStatusChanged(NetStatus param) {
    }

    @Override
    public P createPresenter() {
        // No presenter by default; subclasses override this to supply one.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 8.0及以上需要时先修正方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContactUtil.shouldFixOrientation(this)) {
            ContactUtil.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        // Both branches end in setupActivity, because initWithBundle only calls it unless a
        // subclass overrides it.
        if (savedInstanceState != null) {
            initWithBundle(savedInstanceState);
        } else {
            setupActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseOnDestroy();
    }

    /**
     * Each step is guarded, so this copes with a setup that never ran or a receiver that was never
     * registered.
     */
    private void releaseOnDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void registerNetReceiver() {
        if (netReceiver != null) {
            // Returns early when already registered, so repeated calls keep a single receiver.
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetstateReceiver();
        registerReceiver(netReceiver, intentFilter);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 8.0及以上需要修正方向时不允许设置方向
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContactUtil.shouldFixOrientation(this)) {
            // The request is dropped without notice, which also applies to callers such as
            // CommonActivity.onBackPressed.
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
