/*
 * Drives the driver's settings screen: each row tap in onClick opens another screen through
 * FragmentLauncher, shows a confirm dialog, or asks MoreSettingPresenter to do work. The presenter
 * answers through the SettingsCallback methods, which refresh the rows and the shared driver
 * record in HomeDataCache. initData fills the language label, asks for the cache size and sets the
 * push switch from the cached driver, and initEvent then wires the switch so later toggles go to
 * the presenter. A language change made in the language screen comes back through onActivityResult
 * and restarts the app's screens, while rapid repeated taps on the log label toggle the global
 * debug flag.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.RequestType;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.modules.comm.LanguageSettingsFragment;
import com.telrobex.person.driver.modules.comm.more.BindPhoneFragment;
import com.telrobex.person.driver.modules.comm.more.BoundPhoneFragment;
import com.telrobex.person.driver.modules.comm.more.SafetyContactFragment;
import com.telrobex.person.driver.modules.comm.more.TransitionHomeFragment;
import com.telrobex.person.driver.modules.comm.more.UpdatePasswordFragment;
import com.telrobex.person.driver.presenter.MoreSettingPresenter;
import com.telrobex.person.driver.presenter.view.SettingsCallback;
import com.telrobex.person.driver.util.ForegroundService;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.telrobex.person.driver.widget.ContactSwitchView;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.LanguageType;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.PreferenceUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

public class MoreSettingFragment extends BaseFragment<MoreSettingPresenter> implements SettingsCallback {

    @BindView(R.id.rl_modifyPassword) AccountItemView rlModifyPassword;
    @BindView(R.id.rl_chargeStandard) AccountItemView rlChargeStandard;
    @BindView(R.id.rl_versionUpdate) AccountItemView rlVersionUpdate;
    @BindView(R.id.rl_languageSettings) AccountItemView rlLanguageSettings;
    @BindView(R.id.rl_legalProvisions) AccountItemView rlLegalProvisions;
    @BindView(R.id.tv_phoneNumber) AccountItemView tvPhoneNumber;
    @BindView(R.id.rl_cleanCache) AccountItemView rlCleanCache;
    @BindView(R.id.title_Bar) MulaTitleBar titleBar;
    @BindView(R.id.show_log) TextView showLogText;
    @BindView(R.id.push_switch) ContactSwitchView pushSwitch;

    /**
     * Request code used when opening the language screen; onActivityResult matches it to know the
     * result came from there.
     */
    public static final int REQUEST_LANGUAGE = 1001;
    /**
     * Language in effect when initData ran; onActivityResult compares the language read after the
     * language screen returns against it to decide whether a restart is needed.
     */
    private LanguageType languageType;
    /**
     * clickNum counts taps on the log label that each came less than 1000 ms after the previous
     * counted tap, and lastClickTime holds the time of the latest counted tap; only showLog reads
     * or writes them.
     */
    private int clickNum;
    private long lastClickTime;

    @Override
    public MoreSettingPresenter createPresenter() {
        return new MoreSettingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_setting;
    }

    public static MoreSettingFragment newInstance() {
        return new MoreSettingFragment();
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.text_setting));
    }

    @Override
    protected void initData() {
        // Only English and Chinese set a label; any other language leaves the row's right text as
        // the layout had it.
        languageType = LanguageUtil.getLanguage2(mActivity);
        switch (languageType) {
            case ENGLISH: {
                rlLanguageSettings.setRightTxt(getString(R.string.text_language_english));
                break;
            }
            case CHINESE: {
                rlLanguageSettings.setRightTxt(getString(R.string.text_language_chinese));
                break;
            }
            default: {
                break;
            }
        }
        // The size is not returned here; it arrives later through calculateCompleted.
        mvpPresenter.calculateCacheSize();
        //是否开启预约工作单的接单推送
        boolean push = HomeDataCache.getCurrentDriver().getOfflineReceivePreBook() == 1;
        pushSwitch.setOpened(push);
    }

    @Override
    protected void initEvent() {
        // Each toggle asks the presenter to save the new choice; the switch and the cached driver
        // are updated again only when the presenter calls setUpOffLineReceipt.
        pushSwitch.setOnStateChangedListener(new ContactSwitchView.OnSwitchStateChangedListener() {
            @Override
            public void onSwitchOpened(ContactSwitchView v) {
                mvpPresenter.setUpOffLineReceipt(mActivity,true);
            }
            @Override
            public void onSwitchClosed(ContactSwitchView v) {
                mvpPresenter.setUpOffLineReceipt(mActivity,false);
            }
        });
    }

    @OnClick({R.id.rl_modifyPassword, R.id.tv_phoneNumber, R.id.rl_chargeStandard, R.id.rl_versionUpdate, R.id.rl_safetyContact, R.id.rl_languageSettings, R.id.rl_cleanCache, R.id.rl_legalProvisions, R.id.show_log,R.id.logout, R.id.about_us})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_modifyPassword) {
            FragmentLauncher.startFragment(mActivity, UpdatePasswordFragment.class, null);
        } else if (id == R.id.tv_phoneNumber) {
            // A driver with a phone number sees the bound-number screen; without one, binding is
            // allowed only while the pending state is 0, otherwise a toast is shown instead.
            if (HomeDataCache.getCurrentDriver().getPhone() != null) {
                FragmentLauncher.startFragment(mActivity, BoundPhoneFragment.class, null);
            } else {
                if (HomeDataCache.getPendingState() == 0) {
                    FragmentLauncher.startFragment(mActivity, BindPhoneFragment.class, null);
                } else {
                    ToastUtils.showText(getString(R.string.text_stop_bind));
                }
            }
        } else if (id == R.id.rl_chargeStandard) {
            FragmentLauncher.startFragment(mActivity, FareChargesFragment.class, null);
        } else if (id == R.id.rl_languageSettings) {
            FragmentLauncher.startFragmentForResult(mActivity, LanguageSettingsFragment.class, REQUEST_LANGUAGE);
        } else if (id == R.id.rl_cleanCache) {
            // Clearing runs only after the user confirms; the row is reset to 0M in
            // clearCacheResult once the presenter reports success.
            MessageDialog dialog = new MessageDialog(mActivity);
            dialog.setTitleText(getString(R.string.text_clean_cache));
            dialog.setContentText(getString(R.string.text_clean_disk_cache));
            dialog.setListener(isOk -> {
                if (isOk) {
                    mvpPresenter.clearLocalCache();
                }
            });
            dialog.show();
        } else if (id == R.id.rl_legalProvisions) {
            FragmentLauncher.startFragment(mActivity, UseTermsFragment.class, null);
        } else if (id == R.id.show_log) {
            showLog();
        }else if (id == R.id.about_us){
            FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams(new RequestParam(RequestType.AboutWe)));
        }else if (id == R.id.rl_safetyContact){
            FragmentLauncher.startFragment(mActivity,SafetyContactFragment.class,null);
        }else if (id == R.id.logout){
            logout();
        }
    }

    /**
     * Asks for confirmation, then sends the current driver's id to the presenter; the local
     * session is ended separately, in loginOutSuccess, when the presenter reports success.
     */
    private void logout(){
        MessageDialog dialog = new MessageDialog(mActivity);
        dialog.hideTitle();
        dialog.setContentText(getString(R.string.text_confirm_logout));
        dialog.setListener(isOk -> {
            if (isOk){
                mvpPresenter.loginOut(mActivity,HomeDataCache.getCurrentDriver().getId());
            }
        });
        dialog.show();
    }

    @Override
    public void loginOutSuccess() {
        SessionUtils.logout(mActivity);
    }

    @Override
    public void calculateCompleted(String completedResult) {
        // The M suffix is appended here, so completedResult should carry no unit of its own; a
        // result of 12.5 shows as 12.5M.
        rlCleanCache.setRightTxt(completedResult + "M");
    }

    @Override
    public void setUpOffLineReceipt(boolean push) {
        pushSwitch.updateSwitch(push);
        Driver driver = HomeDataCache.getCurrentDriver();
        driver.setOfflineReceivePreBook(push ? 1 : 2);
        driver.setOfflineReceiveCharter(push ? 1 : 2);
        HomeDataCache.setCurrentDriver(driver);
    }

    @Override
    public void clearCacheResult(boolean clearResult) {
        // A false result leaves the size label unchanged and shows nothing.
        if (clearResult) {
            ToastUtils.showText(getString(R.string.text_clear_cache_result));
            rlCleanCache.setRightTxt("0M");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the language screen, change
        // nothing, and the super call is skipped for them too.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_LANGUAGE: {
                LanguageType curLanguageType = LanguageUtil.getLanguage2(mActivity);
                // Only a real change triggers the restart: the quit flag is set, the foreground
                // service is stopped, the transition screen is opened, and then the activities
                // held by ActivityStack are finished.
                if (curLanguageType != languageType) {
                    languageType = curLanguageType;
                    PreferenceUtil.setQuitApp(true);
                    ForegroundService.forceStop();
                    FragmentLauncher.startFragment(mActivity, TransitionHomeFragment.class, null);
                    ActivityStack.getInstance().finishAll();
                }
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Trace: the first tap sets clickNum to 1; each following tap less than 1000 ms after the
     * previous counted tap adds one, and the tenth flips DebugConfig.debugEnabled, toasts the new
     * state and resets the count. A gap of 1000 ms or more resets the count to 0 without counting
     * that tap, so the sequence restarts on the next tap.
     */
    private void showLog() {
        long curClickTime = System.currentTimeMillis();
        if (clickNum == 0) {
            lastClickTime = curClickTime;
            ++clickNum;
        } else {
            if (curClickTime - lastClickTime < 1000) {
                lastClickTime = curClickTime;
                ++clickNum;
                if (clickNum >= 10) {
                    DebugConfig.debugEnabled = !DebugConfig.debugEnabled;
                    clickNum = 0;
                    if (DebugConfig.debugEnabled) {
                        ToastUtils.showText(getString(R.string.text_debug_enabled));
                    } else {
                        ToastUtils.showText(getString(R.string.text_debug_disabled));
                    }
                }
            } else {
                clickNum = 0;
            }
        }
    }

}
