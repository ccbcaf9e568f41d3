/*
 * Hosts the driver home screen, which holds a drawer layout bound by view injection, a home
 * fragment looked up by tag, and a presenter built from this activity. A Back press first closes
 * the open start drawer. Otherwise it shows a reused exit dialog, and confirming it either forces
 * the fragment offline when cached home state is pending or tears the app down through
 * releaseOnDestroy. The launching intent and any later reused intent both pass through
 * handleIntent, which opens the order screen when an order bean is attached; a login flag clears
 * the fragment's data first. Resuming marks the app as not quitting, and teardown marks it as
 * quitting.
 */
package com.telrobex.person.driver.modules.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.ReceiveOrderBean;
import com.telrobex.person.driver.modules.comm.ReceiveOrderActivity;
import com.telrobex.person.driver.modules.comm.menu.HomeNavigationBarFragment;
import com.telrobex.person.driver.presenter.HomePresenter;
import com.telrobex.person.driver.presenter.view.BlankCallback;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.PreferenceUtil;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.ad.AdLoader;
import com.ixdatro.map.google.GoogleKeyLoader;

public class HomeActivity extends BaseActivity<HomePresenter> implements BlankCallback {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    private MessageDialog exitDialog;
    private HomeFragment homeFragment;

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed here, so one press acts once; every other key, and
        // the Back key-up, goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }

            // The dialog and its dismiss listener are built once and reused on later presses, so
            // the listener is never registered twice.
            if (exitDialog == null) {
                exitDialog = new MessageDialog(activity);
                exitDialog.hideTitle();
                exitDialog.setContentRes(2131623996);
                exitDialog.setConfirmText(getString(2131624610));
                exitDialog.setConfirmColor(2131034234);
                exitDialog.setCancelText(getString(2131624071));
                exitDialog.setOutsideTouchCancel(false);

                exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal fires for both the confirm and the cancel button, so only a
                        // confirmed dismissal acts.
                        if (exitDialog.isConfirmed()) {
                            // With pending cached state the fragment is sent offline instead of
                            // the app being torn down at once.
                            if (HomeDataCache.hasPendingState()) {
                                homeFragment.forceOffLine();
                            } else {
                                releaseOnDestroy();
                            }
                        }
                    }
                });
            }

            // Guarding on isShowing keeps repeated Back presses from re-showing a dialog that is
            // already open.
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 2131427357;
    }

    @Override
    protected void initData() {
        GoogleKeyLoader.fetchApiKey(null);
        SessionUtils.onLogin(this);
        handleIntent(getIntent());
    }

    @Override
    protected void initContent() {
        // Lookup is by tag, so homeFragment stays null unless a fragment tagged "HomeFragment" is
        // attached, and onNewIntent and the permission forwarding dereference it.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        HomeNavigationBarFragment navigationFragment = (HomeNavigationBarFragment) getSupportFragmentManager().findFragmentByTag("LEFT");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return here without reaching the base handling.
        if (resultCode != RESULT_OK) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag comes from startHomeWithLogin, and the fragment is cleared before handleIntent
        // runs so that any order launch follows the reset.
        if (intent.getBooleanExtra("isLogin", false)) {
            homeFragment.clearData();
        }

        handleIntent(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so that the home fragment also receives it.
        homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This resets the quit flag that releaseOnDestroy sets to true.
        PreferenceUtil.setQuitApp(false);
    }

    public DrawerLayout registerNetReceiverIfNeeded() {
        return drawerLayout;
    }

    public void releaseOnDestroy() {
        // The quit flag is set first, then the foreground service is stopped and every stacked
        // activity is finished, including this one.
        PreferenceUtil.setQuitApp(true);
        ForegroundService.forceStop();
        ActivityStack.getInstance().finishAll();
        AdLoader.enabled = true;
    }

    private void handleIntent(Intent intent) {
        // When the extra is absent the result is null, so plain launches open no order screen.
        ReceiveOrderBean bean = (ReceiveOrderBean) intent.getSerializableExtra("ReceiveOrderBean");
        if (bean != null) {
            ReceiveOrderActivity.launch(this, bean);
        }
    }

    public static void startHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 登录后跳转首页
     */
    public static void startHomeWithLogin(Context context, boolean isLogin) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }
}
