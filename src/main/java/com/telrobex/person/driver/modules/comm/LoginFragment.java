/*
 * Runs the driver sign-in screen, where the saved phone number and area code are restored, input
 * is checked, and a parameter map goes to LoginPresenter, which calls userLoginResult on success.
 * A config request through getConfigInfo decides which of the two registration links are visible.
 * Its isJump flag lets a tap on tv_mate_driver that came before the config loaded open the
 * external page once the config arrives. The country picker reports back through onActivityResult
 * under REQUEST_CHOOSE. The language sheet rebuilds the screen only when the chosen language
 * differs from the mLanguageType snapshot.
 */
package com.telrobex.person.driver.modules.comm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.modules.comm.register.RegisterFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.presenter.LoginPresenter;
import com.telrobex.person.driver.util.ClearButtonWatcher;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.telrobex.person.driver.widget.ActionSheetDialog;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.LanguageType;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.PreferenceUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.util.text.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginPresenter.LoginView {
    /**
     * Request code for the country-code picker; onActivityResult reacts only to results carrying
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_CHOOSE = 1001;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @BindView(R.id.tv_code_emoji)
    TextView tvCodeEmoji;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.del_phone)
    ImageView delPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.del_pwd)
    ImageView delPwd;
    @BindView(R.id.btn_forget_pwd)
    TextView btnForgetPwd;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.cb_pwd)
    CheckBox cbPwd;

    @BindView(R.id.tv_mula_driver)
    TextView tvMulaDriver;
    @BindView(R.id.tv_mate_driver)
    TextView tvMateDriver;

    /**
     * Stays null until getConfigInfoResult runs; a null value tells the tv_mate_driver click to
     * fetch the config first instead of opening the page.
     */
    private WalletConfig mConfig;

    /**
     * Language snapshot taken in initData, so updateLanguage can ignore a choice equal to the
     * language already in use.
     */
    private LanguageType mLanguageType;

    @Override
    public int getLayoutId() {
        return R.layout.f_login;
    }

    @Override
    protected void initView() {
        String currentVersion = ContactUtil.getVersionName(mActivity);
        tvCurrentVersion.setText(String.format(getString(R.string.current_version), currentVersion));
    }

    @Override
    protected void initData() {
        etPhone.setText(PreferenceUtil.getLoginPhone());
        tvAreaCode.setText(PreferenceUtil.getAreaCode());
        etPassword.setTypeface(Typeface.SANS_SERIF); //设置字体
        mLanguageType = LanguageUtil.getLanguage2(mActivity);

        // False means the result only sets link visibility and opens no page.
        mvpPresenter.getConfigInfo(false);
    }

    @Override
    protected void initEvent() {
        clickBlankHideIme();
        etPhone.addTextChangedListener(new ClearButtonWatcher(etPhone, delPhone));
        etPassword.addTextChangedListener(new ClearButtonWatcher(etPassword, delPwd));

        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Swapping the transformation method moves the cursor, so both branches put it
                // back at the end of the current text.
                if (!isChecked) {
                    //隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    //显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only ever shows the clear icon on focus change; hiding it is left to
                // ClearButtonWatcher.
                if (etPhone != null && !TextUtils.isEmpty(etPhone.getText().toString())) {
                    delPhone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.btn_forget_pwd, R.id.btn_login, R.id.tv_language, R.id.tv_code_emoji, R.id.tv_mula_driver, R.id.tv_mate_driver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code_emoji:
                // isFastClick drops rapid repeat taps; the two registration links below go without
                // this check.
                if (ClickUtil.isFastClick()) return;
                FragmentLauncher.startFragmentForResultWithParams(mActivity, CountryCodeFragment.class, null, REQUEST_CHOOSE);
                break;
            case R.id.btn_forget_pwd:
                if (ClickUtil.isFastClick()) return;
                // Opens the same RegisterFragment as the tv_mula_driver link, but with the
                // "forgetPwd" parameter instead of "register".
                FragmentLauncher.startFragment(mActivity, RegisterFragment.class, new IFragmentParams("forgetPwd"));
                break;

            case R.id.btn_login:
                if (ClickUtil.isFastClick()) return;
                login();
                break;
            case R.id.tv_language:
                if (ClickUtil.isFastClick()) return;
                showActionDialog();
                break;

            case R.id.tv_mula_driver:
                FragmentLauncher.startFragment(mActivity, RegisterFragment.class, new IFragmentParams("register"));
                break;

            case R.id.tv_mate_driver:
                // With the config already loaded the page opens at once; otherwise
                // getConfigInfo(true) makes getConfigInfoResult open it after the fetch.
                if (mConfig != null) {
                    jumpToMateDriver();
                } else {
                    mvpPresenter.getConfigInfo(true);
                }
                break;
        }
    }

    private void jumpToMateDriver() {
        // Opens the configured URL in whatever app handles ACTION_VIEW, and does nothing when
        // third-party registration is off.
        if (mConfig.isOpenThreePartyDriverRegister()) {
            Uri uri = Uri.parse(mConfig.getThreePartyDriverRegisterUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    private void login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String areaCode = tvAreaCode.getText().toString();

        // Checks run in order: empty fields, then phone format for the chosen area code, then
        // password rules; the first failing check stops the login before any request is built.
        if (TextUtil.showEmptyViewToast(mActivity, etPhone, etPassword)) return;
        if (!TextUtil.checkPhone(mActivity, phone, areaCode)) return;
        if (!TextUtil.checkPassword(mActivity, password)) return;

        Map<String, String> params = new HashMap<>();
        // Only the area code is normalised, by dropping its "+". Phone and password are sent as
        // typed.
        params.put("areaCode", TextUtil.removePlusPrefix(areaCode));
        params.put("phone", phone);
        params.put("password", password);
        // onlyMark carries the client id from AppUtil, while "toke" and "isVerify" are always sent
        // as the fixed values "" and "0".
        params.put("onlyMark", AppUtil.getClientId());
        params.put("toke", "");
        params.put("isVerify", "0");

        mvpPresenter.login(mActivity, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the code under the "countryNumber" extra; it is shown as typed and
        // also used to look up the flag emoji.
        if (requestCode == REQUEST_CHOOSE && resultCode == Activity.RESULT_OK) {
            String countryNumber = data.getExtras().getString("countryNumber");
            tvAreaCode.setText(countryNumber);
            setCodeEmoji(countryNumber);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void getConfigInfoResult(WalletConfig config, boolean isJump) {
        // Stored before the visibility updates so later taps on tv_mate_driver go straight to
        // jumpToMateDriver.
        this.mConfig = config;
        if (config.isOpenHaveDriverRegister()) {
            tvMulaDriver.setVisibility(View.VISIBLE);
        } else {
            tvMulaDriver.setVisibility(View.GONE);
        }

        if (config.isOpenThreePartyDriverRegister()) {
            tvMateDriver.setVisibility(View.VISIBLE);
        } else {
            tvMateDriver.setVisibility(View.GONE);
        }

        if (isJump) {
            // Only true when the request came from a tv_mate_driver tap made while mConfig was
            // null.
            jumpToMateDriver();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back from the login screen finishes every activity in ActivityStack, which leaves the
        // app.
        ActivityStack.getInstance().finishAll();
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every resume so the label matches the language after returning from another
        // screen.
        setLanguage();
    }

    @Override
    public void userLoginResult(Driver driver) {
        // Caches the driver and starts the session before opening home, then finishes this
        // activity so back cannot return to login.
        HomeDataCache.setCurrentDriver(driver);
        SessionUtils.onLogin(mActivity);
        HomeActivity.startHomeWithLogin(mActivity, true);
        mActivity.finish();
    }

    private void setCodeEmoji(String areaCode) {
        // Each array entry holds three fields split on "*": emoji, name, phone code. For example,
        // entry "e*n*c" with area code "c" shows "e". The first match wins, and with no match the
        // old emoji stays.
        String[] codeEmoji = getResources().getStringArray(R.array.phone_number_code);
        for (String code : codeEmoji) {
            String[] split = code.split("\\*");
            String emoji = split[0];
            String name = split[1];
            String phoneCode = split[2];

            if (phoneCode.equals(areaCode)) {
                tvCodeEmoji.setText(emoji);
                break;
            }
        }
    }

    private void setLanguage() {
        LanguageType languageType = LanguageUtil.getLanguage2(mActivity);
        // Only Chinese and English set the label; any other language leaves its previous text.
        if (languageType == LanguageType.CHINESE) {
            tvLanguage.setText(String.format(getString(R.string.language_tip), getString(R.string.chinese)));
        } else if (languageType == LanguageType.ENGLISH) {
            tvLanguage.setText(String.format(getString(R.string.language_tip), getString(R.string.english)));
        }
    }

    private void showActionDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.chinese),
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        LanguageUtil.applyLanguage(mActivity, LanguageType.CHINESE);
                        updateLanguage();
                    }
                });
        dialog.addSheetItem(getString(R.string.english),
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        LanguageUtil.applyLanguage(mActivity, LanguageType.ENGLISH);
                        updateLanguage();
                    }
                });
        dialog.show();
    }

    private void updateLanguage() {
        LanguageType languageType = LanguageUtil.getLanguage2(mActivity);
        // Only a real change rebuilds the screen: a fresh LoginFragment is started before the
        // existing ActivityStack is finished, so the new locale takes effect.
        if (languageType != mLanguageType) {
            mLanguageType = languageType;
            FragmentLauncher.startFragment(mActivity, LoginFragment.class, null);
            ActivityStack.getInstance().finishAll();
        }
    }

}
