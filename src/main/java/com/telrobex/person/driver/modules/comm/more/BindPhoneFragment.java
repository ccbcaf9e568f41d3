/*
 * Lets the driver replace the phone number on their account in three steps: pick an area code,
 * request a verification code for the new number, then submit the number and code together. Clicks
 * are validated here and handed to BindPhonePresenter, which reports back through the
 * PhoneNumberCallback methods. getVerifyCode starts the resend countdown. updatePhoneNumberResult
 * writes the new number into HomeDataCache and asks the presenter to log out. loginOutSuccess then
 * ends the session. The old number and starting area code come from the driver cached in
 * HomeDataCache, and the picked area code arrives through onActivityResult.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.modules.comm.CountryCodeFragment;
import com.telrobex.person.driver.presenter.BindPhonePresenter;
import com.telrobex.person.driver.presenter.view.PhoneNumberCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.CountDownTextView;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号码
 */
public class BindPhoneFragment extends BaseFragment<BindPhonePresenter> implements PhoneNumberCallback {

    /**
     * Request code used when opening the country-code picker. onActivityResult reacts only to a
     * result carrying this code together with RESULT_OK.
     */
    private static final int REQUEST_CHOOSE = 1001;
    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    CountDownTextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;


    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.my_comm_change_phone));
        Driver currentDriver = HomeDataCache.getCurrentDriver();
        tvOldPhone.setText(currentDriver.getPhone());
        // With an empty cached area code, the label keeps its layout text. Otherwise a plus is
        // prefixed, so a cached code of 86 shows as +86. That is why both send paths pass the
        // label through removePlusPrefix.
        if (!TextUtils.isEmpty(currentDriver.getAreaCode())) {
            tvAreaCode.setText("+" + currentDriver.getAreaCode());
        }
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The picker's countryNumber extra is shown as-is, with no plus added here; later
            // requests still pass it through removePlusPrefix.
            String countryNumber = bundle.getString("countryNumber");
            tvAreaCode.setText(countryNumber);
        }
        // super runs for every result, so results for other request codes still reach the base
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updatePhoneNumberResult() {
        ToastUtils.showText(getString(R.string.my_comm_update_success));
        Driver currentDriver = HomeDataCache.getCurrentDriver();
        // The number stored is whatever etPhone holds when the server answers. Only the phone is
        // changed on the cached driver.
        currentDriver.setPhone(etPhone.getText().toString());
        // The updated driver is written back before logout is requested, and the logout call reads
        // the driver id from the cache again.
        HomeDataCache.setCurrentDriver(currentDriver);
        // 登出
        mvpPresenter.loginOut(mActivity, HomeDataCache.getCurrentDriver().getId());
    }

    /**
     * 登出成功
     */
    @Override
    public void loginOutSuccess() {
        // Reached after the logout requested in updatePhoneNumberResult reports success; the host
        // activity is handed to SessionUtils.logout.
        SessionUtils.logout(mActivity);
    }

    @Override
    public void getVerifyCode(Object data) {
        // The countdown starts here, after the presenter's reply, rather than when the button is
        // pressed. The data argument is not read.
        tvGetCode.startCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment pauses.
        ContactUtil.hideSoftInput(mActivity);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_submit, R.id.btn_country_code})
    public void onClick(View view) {
        // Quick repeat taps on any of the three buttons are dropped before the switch, in addition
        // to the binding's debouncing listener.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_country_code: // 选择国家区号
                FragmentLauncher.startFragmentForResultWithParams(mActivity, CountryCodeFragment.class, null, REQUEST_CHOOSE);
                break;
            case R.id.tv_get_code: // 获取验证码
                // The checks run in order and each returns on failure: the number is non-empty,
                // the number is valid for the shown area code, then the number differs from the
                // old one.
                if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etPhone})) {
                    return;
                }
                // The comparison with the old number below looks at the number text only. The same
                // number under a different area code is therefore still rejected.
                if (!TextUtil.checkPhone(mActivity, etPhone.getText().toString(), tvAreaCode.getText().toString())) {
                    return;
                }
                // 判断手机号码跟原始一样
                if (etPhone.getText().toString().equals(tvOldPhone.getText().toString())) {
                    ToastUtils.showText(getString(R.string.mine_number_same_warn));
                    return;
                }
                // 获取验证码
                mvpPresenter.getVerifyCode(mActivity, etPhone.getText().toString(), TextUtil.removePlusPrefix(tvAreaCode.getText().toString()));
                break;
            case R.id.tv_submit: // 提交
                // Values are read before validation but only sent once every check passes. This
                // path repeats the get-code checks and also requires a non-empty code.
                String oldPhone = tvOldPhone.getText().toString();
                String newPhone = etPhone.getText().toString();
                String code = etCode.getText().toString();
                if (TextUtil.showEmptyViewToast(mActivity, new EditText[]{etPhone, etCode})) {
                    return;
                }
                if (!TextUtil.checkPhone(mActivity, etPhone.getText().toString(), tvAreaCode.getText().toString())) {
                    return;
                }
                // 判断手机号码跟原始一样
                if (newPhone.equals(oldPhone)) {
                    ToastUtils.showText(getString(R.string.mine_number_same_warn));
                    return;
                }
                // The server receives four string fields. areaCode goes through removePlusPrefix
                // as in the verify-code request, because the label may or may not show a plus.
                Map<String, String> map = new HashMap<>();
                map.put("oldPhone", oldPhone);
                map.put("newPhone", newPhone);
                map.put("code", code);
                map.put("areaCode", TextUtil.removePlusPrefix(tvAreaCode.getText().toString()));
                // 上送服务器
                mvpPresenter.updatePhoneNumber(mActivity, map);
                break;
        }
    }

}
