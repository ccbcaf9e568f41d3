/*
 * Runs the phone sign-up form and the forgotten-password form on one screen, picked by the
 * "status" argument. Register mode opens the country code picker at once and closes the activity
 * if that first pick is cancelled. The code button checks the phone and asks the presenter for a
 * code with purpose 1 or 2. On register, checkCode validates and asks the presenter to verify the
 * code, and its callback runs registerSubmit, which passes a filled RegisterBean to
 * RealnameAuthentiFragment. On forgotten password, forgetPasswordSubmit sends the form to the
 * presenter, and its callback shows a toast and closes the activity.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.RegisterBean;
import com.telrobex.person.driver.modules.comm.CountryCodeFragment;
import com.telrobex.person.driver.presenter.RegisterPresenter;
import com.telrobex.person.driver.presenter.view.AccountCallback;
import com.telrobex.person.driver.util.ClearButtonWatcher;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.PreferenceUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.CountDownTextView;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * description:注册和忘记密码
 */
public class RegisterFragment extends BaseFragment<RegisterPresenter> implements AccountCallback {
    private static final int REQUEST_CHOOSE = 1001;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tvAreaCode)
    TextView tvAreaCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.getVerifyCodeCdtv)
    CountDownTextView getVerifyCodeCdtv;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etPwdAgain)
    EditText etPwdAgain;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.setPwdAgainLayout)
    LinearLayout setPwdAgainLayout;
    @BindView(R.id.delPhone)
    ImageView delPhone;
    @BindView(R.id.delCode)
    ImageView delCode;
    @BindView(R.id.delPwd)
    ImageView delPwd;
    @BindView(R.id.delPwdAgain)
    ImageView delPwdAgain;
    @BindView(R.id.llStepText)
    LinearLayout llStepText;
    @BindView(R.id.llStepLine)
    View llStepLine;
    /**
     * Only "register" and "forgetPwd" change behaviour; any other value keeps the layout defaults,
     * and submit does nothing.
     */
    private String status;
    /**
     * True only while the picker opened by initView in register mode is the pending one; a
     * successful pick clears it.
     */
    private boolean isOneSelect = false;
    /**
     * Filled in two stages: driverType and areaId in initView, then phone, code, password and area
     * code in registerSubmit.
     */
    RegisterBean mRegisterBean = new RegisterBean();

    @Override
    protected void initEvent() {
        // Each input is paired with its own del icon through a ClearButtonWatcher.
        etPhone.addTextChangedListener(new ClearButtonWatcher(etPhone, delPhone));
        etCode.addTextChangedListener(new ClearButtonWatcher(etCode, delCode));
        etPwd.addTextChangedListener(new ClearButtonWatcher(etPwd, delPwd));
        etPwdAgain.addTextChangedListener(new ClearButtonWatcher(etPwdAgain, delPwdAgain));
    }

    @Override
    protected void initData() {
        // The stored area code is the starting value; a country picker result overwrites it.
        tvAreaCode.setText(PreferenceUtil.getAreaCode());
    }

    @Override
    protected void initView() {
        // Needs arguments, and only the params overload of newInstance sets them.
        status = getArguments().getString("status");
        mRegisterBean.driverType = 1;
        // areaId is present only when the fragment was launched with the String[] form of params;
        // otherwise this is null.
        mRegisterBean.areaId = getArguments().getString("areaId");
        if ("register".equals(status)) {
            titleBar.setTitleText((getString(R.string.register)));
            isOneSelect = true;
            // Opens the picker as soon as the screen is set up; onActivityResult closes the
            // activity if this first pick is cancelled.
            FragmentLauncher.startFragmentForResultWithParams(mActivity, CountryCodeFragment.class, null, REQUEST_CHOOSE);
        } else if ("forgetPwd".equals(status)) {
            titleBar.setTitleText((getString(R.string.find_password)));
            // Password reset needs no confirmation field or step indicator, so all three are
            // hidden.
            setPwdAgainLayout.setVisibility(View.GONE);
            llStepLine.setVisibility(View.GONE);
            llStepText.setVisibility(View.GONE);
            etPwd.setHint(getString(R.string.new_password));
            tvRegister.setText(R.string.complete);
        }

        etPwd.setTypeface(Typeface.SANS_SERIF);
        etPwdAgain.setTypeface(Typeface.SANS_SERIF);
    }

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    public static RegisterFragment newInstance(IFragmentParams<?> params) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        // StepRegisterFragment sends the mode, the driver kind and the id of the city picked there.
        if (params.params instanceof String[]) {
            // Index 0 holds the mode and index 2 the area id; index 1 is not read here.
            String[] step = (String[]) params.params;
            args.putString("status", step[0]);
            args.putString("areaId", step[2]);
        } else {
            // Without an array, params.params must be the mode String itself, or the cast throws.
            args.putString("status", (String) params.params);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For example, in register mode, backing out of the first pick gives a result other than
        // OK while isOneSelect is still true, so the activity finishes; a later cancel after a
        // successful pick leaves the screen open.
        if (requestCode == REQUEST_CHOOSE) {
            if (resultCode == Activity.RESULT_OK) {
                isOneSelect = false;
                // On RESULT_OK the picker must return an Intent with a "countryNumber" extra, or
                // this line throws.
                String countryNumber = data.getExtras().getString("countryNumber");
                tvAreaCode.setText(countryNumber);
            } else {
                if (isOneSelect) {
                    mActivity.finish();
                }
            }

        }

        // Called for every request code, including REQUEST_CHOOSE, after its own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @OnClick({R.id.getVerifyCodeCdtv, R.id.tvRegister, R.id.areaCodeLayout})
    public void onClick(View view) {
        // Drops a click that ClickUtil treats as too soon after the last one, before any branch
        // runs.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.getVerifyCodeCdtv://获取验证码
                if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etPhone})) return;
                if (!TextUtil.checkPhone(mActivity, etPhone.getText().toString(), tvAreaCode.getText().toString())) return;
                if ("register".equals(status)) {
                    mvpPresenter.getVerifyCode(mActivity, etPhone.getText().toString(), TextUtil.removePlusPrefix(tvAreaCode.getText().toString()), 1);//1-注册时获取验证码
                } else {
                    mvpPresenter.getVerifyCode(mActivity, etPhone.getText().toString(), TextUtil.removePlusPrefix(tvAreaCode.getText().toString()), 2);//2-忘记密码获取验证码
                }
                break;

            case R.id.tvRegister://注册/忘记密码
                if ("register".equals(status)) {
                    // Register does not submit directly: it first verifies the code, and
                    // registerSubmit runs from checkVerifyCodeResult.
                    checkCode();
                } else if ("forgetPwd".equals(status)) {
                    forgetPasswordSubmit();
                }
                break;

            case R.id.areaCodeLayout:
                FragmentLauncher.startFragmentForResultWithParams(mActivity, CountryCodeFragment.class, null, REQUEST_CHOOSE);
                break;
        }
    }

    /**
     * 注册
     */
    private void registerSubmit() {
        // Re-reads and re-checks every field, so it submits what they hold when the verification
        // result arrives, not what checkCode saw.
        String phoneNumber = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdAgain = etPwdAgain.getText().toString();
        String areaCode = tvAreaCode.getText().toString();

        if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etPhone, etCode, etPwd, etPwdAgain})) return;
        if (!TextUtil.checkPassword(mActivity, pwd)) return;
        if (!TextUtil.checkPassword(mActivity, pwdAgain)) return;
        if (!pwd.equals(pwdAgain)) {
            ToastUtils.showText(getString(R.string.error_000781));
            return;
        }
        if (!TextUtil.checkPhone(mActivity, phoneNumber, areaCode)) return;

        mRegisterBean.from = 1;
        // The plus prefix is stripped here, just as in the verify-code calls, so the bean holds
        // the same area code form sent to the presenter.
        mRegisterBean.areaCode = TextUtil.removePlusPrefix(areaCode);
        mRegisterBean.phone = phoneNumber;
        mRegisterBean.code = code;
        mRegisterBean.password = pwd;
        // No account request is made here; the bean goes on to the real-name screen.
        FragmentLauncher.startFragment(mActivity, RealnameAuthentiFragment.class, new IFragmentParams(mRegisterBean));
    }

    /**
     * 忘记密码
     */
    private void forgetPasswordSubmit() {
        String phoneNumber = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        String areaCode = tvAreaCode.getText().toString();

        if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etPhone, etCode, etPwd})) return;
        if (!TextUtil.checkPassword(mActivity, pwd)) return;
        if (!TextUtil.checkPhone(mActivity, phoneNumber, areaCode)) return;

        // The four keys carry the request sent to the presenter's forgetPassword; the area code
        // goes without its plus prefix.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("areaCode", TextUtil.removePlusPrefix(areaCode));
        paramsMap.put("phone", phoneNumber);
        paramsMap.put("code", code);
        paramsMap.put("password", pwd);
        mvpPresenter.forgetPassword(mActivity, paramsMap);
    }

    @Override
    public void getVerifyCodeResult() {
        // The countdown starts only once the presenter reports that the code request worked.
        getVerifyCodeCdtv.startCountDown();
    }

    @Override
    public void forgetPasswordResult() {
        ToastUtils.showText(getString(R.string.forgetPasswordResult));
        // Closes the whole activity after the reset, not just this fragment.
        mActivity.finish();
    }

    @Override
    public void userRegisterResult(Driver driver) {
        // Stores the returned driver in HomeDataCache; nothing else on this screen changes.
        HomeDataCache.setCurrentDriver(driver);
    }

    @Override
    public void checkVerifyCodeResult() {
        registerSubmit();
    }

    /**
     * Same checks as registerSubmit, but it only asks the presenter to verify the code;
     * checkVerifyCodeResult continues the sign-up.
     */
    private void checkCode() {
        String phoneNumber = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        String pwdAgain = etPwdAgain.getText().toString();
        String areaCode = tvAreaCode.getText().toString();

        if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etPhone, etCode, etPwd, etPwdAgain})) return;
        if (!TextUtil.checkPassword(mActivity, pwd)) return;
        if (!TextUtil.checkPassword(mActivity, pwdAgain)) return;
        if (!pwd.equals(pwdAgain)) {
            ToastUtils.showText(getString(R.string.error_000781));
            return;
        }
        if (!TextUtil.checkPhone(mActivity, phoneNumber, areaCode)) return;
        mvpPresenter.checkVerifyCode(mActivity, TextUtil.removePlusPrefix(areaCode), phoneNumber, etCode.getText().toString());
    }
}
