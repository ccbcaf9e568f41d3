/*
 * Handles the first step of a recharge. It receives a WalletConfig with the wallet info attached
 * under "mWalletConfig". It checks the typed amount and sends it by one of three methods: transfer
 * from the cash wallet, ATM/CDM, or online FPX. A TextWatcher keeps the input to at most five
 * integer digits and two decimals, and uses the next-step button's selected state as its enabled
 * flag. StepRechargePresenter loads the FPX limit and the payment URL and returns them through the
 * FpxTopUpCallback methods. A successful cash transfer posts UPDATE_WALLET_INFO and closes the
 * activity.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.RequestType;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.presenter.StepRechargePresenter;
import com.telrobex.person.driver.presenter.view.FpxTopUpCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class StepRechargeFragment extends BaseFragment<StepRechargePresenter> implements FpxTopUpCallback {
    @BindView(2131231299)
    MulaTitleBar titleBar;
    @BindView(2131231903)
    TextView tvWalletCashBalance;
    @BindView(2131230973)
    EditText etRechargeNumber;
    @BindView(2131231191)
    ImageView ivDel;
    @BindView(2131231435)
    RadioButton rbAtmcdm;
    @BindView(2131231439)
    RadioButton rbOnline;
    @BindView(2131231441)
    RadioButton rbWalletCash;
    @BindView(2131231784)
    TextView tvNextStep;
    @BindView(2131231792)
    TextView tvOnlineTopupMax;

    private WalletConfig mWalletConfig;
    /**
     * The amount must be strictly greater than this value, so zero in any form is rejected.
     */
    private BigDecimal RECHARGEMONEYMIN = new BigDecimal("0"); //充值最小的数量
    /**
     * Null until getFPXMaxTopUpResult runs. The online method is refused until then.
     */
    private BigDecimal FPXRECHARGEMAX;//跳转到前线是可以充值的最大的金额

    /**
     * 冷启动
     */
    public static StepRechargeFragment newInstance() {
        return new StepRechargeFragment();
    }

    /**
     * 热启动
     */
    public static StepRechargeFragment newInstance(IFragmentParams<WalletConfig> iFragmentParams) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mWalletConfig", iFragmentParams.params);
        StepRechargeFragment stepRechargeFragment = new StepRechargeFragment();
        stepRechargeFragment.setArguments(bundle);
        return stepRechargeFragment;
    }

    @Override
    public int getLayoutId() {
        return 2131427457;
    }

    @Override
    protected void initData() {
        // Needs the arguments set by the warm-start newInstance, with a config whose wallet info
        // is set, as MyWalletFundFragment.toRecharge provides.
        mWalletConfig = (WalletConfig) getArguments().getSerializable("mWalletConfig");
        // Asynchronous: the limit arrives later through getFPXMaxTopUpResult.
        mvpPresenter.getFPXMaxTopUpAmount(mActivity);

        tvWalletCashBalance.setText(getString(2131624032, mWalletConfig.getWalletInfo().getBalanceText()));
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624798));
    }

    @Override
    protected void initEvent() {
        // Each rule that edits s returns at once. Changing the Editable inside afterTextChanged
        // fires the watcher again, so the rules are applied again to the edited text until none
        // matches.
        etRechargeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input disables next step and hides the clear icon.
                if (TextUtils.isEmpty(s)) {
                    tvNextStep.setSelected(false);
                    ivDel.setVisibility(View.GONE);
                    return;
                }

                // A leading point is removed, so ".5" becomes "5".
                if (".".equals(s.toString().substring(0, 1))) {
                    s.delete(0, 1);
                    return;
                }

                // A second leading zero is deleted, so "00" becomes "0".
                if (s.toString().length() > 1 && "0".equals(s.toString().substring(0, 1)) && "0".equals(s.toString().substring(1, 2))) {
                    s.delete(1, 2);
                    return;
                }

                // A leading zero before a digit is dropped, so "05" becomes "5", while "0.5" is
                // kept.
                if (s.toString().length() > 1 && "0".equals(s.toString().substring(0, 1)) && !".".equals(s.toString().substring(1, 2))) {
                    s.delete(0, 1);
                    return;
                }

                //小数点控制
                if (s.toString().indexOf(".") > 0) {
                    // Example: for "12.345", i is 2 and ints is 3, so the character at index 5 is
                    // deleted, leaving "12.34".
                    String rechargemoney = s.toString();
                    int i = rechargemoney.indexOf(".");
                    int ints = rechargemoney.length() - i - 1;
                    if (ints > 2) {
                        s.delete(i + 1 + 2, i + 1 + 3);
                        return;
                    }
                }

                //金额控制
                if (s.toString().indexOf(".") > 5) {
                    // Example: "123456.7" has its point at index 6, so the characters from 5 up to
                    // the point are removed, leaving "12345.7".
                    s.delete(5, s.toString().indexOf("."));
                    return;
                }

                // Without a point, input longer than five digits is cut back, so "123456" becomes
                // "12345".
                if (!s.toString().contains(".") && s.length() > 5) {
                    s.delete(5, s.length());
                    return;
                }

                if (!TextUtils.isEmpty(s)) {
                    // Reached only by input that passes every rule. The selected state is what
                    // onViewClicked checks.
                    tvNextStep.setSelected(true);
                    ivDel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public StepRechargePresenter createPresenter() {
        return new StepRechargePresenter(this);
    }

    @Override
    public void balanceToBalanceFundsSuccess() {
        ToastUtils.showResource(2131624635);

        //发通知 更新钱包数据
        EventBus.getDefault().post(new EventBusMsg(EventType.UPDATE_WALLET_INFO));
        mActivity.finish();
    }

    @Override
    public void getFPXMaxTopUpResult(BigDecimal maxTopUp) {
        tvOnlineTopupMax.setVisibility(View.VISIBLE);
        // Shows the limit line. The colour span runs from the first "RM" to one character before
        // the end of the text.
        tvOnlineTopupMax.setText(getString(2131624493, maxTopUp.toString()));

        SpannableString mSpannableString = null;
        String text = tvOnlineTopupMax.getText().toString();
        mSpannableString = new SpannableString(text);

        int index = text.indexOf("RM");
        mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, 2131034344)), index, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOnlineTopupMax.setText(mSpannableString);

        // Stored last, after the text is styled. From here on the online method is checked against
        // this limit.
        FPXRECHARGEMAX = maxTopUp;
    }

    @Override
    public void getFPXTopUpUrlResult(String url) {
        // Opens the payment URL with ACTION_VIEW, leaving it to whichever app handles the link.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick({2131231784, 2131231191, 2131231838})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case 2131231784://下一步
                // Not selected means the watcher last saw empty input.
                if (!tvNextStep.isSelected()) {
                    return;
                }
                BigDecimal currentRecharge = new BigDecimal(etRechargeNumber.getText().toString());
                // BigDecimal.compareTo returns only -1, 0 or 1, so anything other than 1 means not
                // above zero. For example, "0.00" is rejected.
                if (currentRecharge.compareTo(RECHARGEMONEYMIN) != 1) {
                    ToastUtils.showText(getString(2131624312));
                    return;
                }

                if (rbOnline.isChecked() && FPXRECHARGEMAX == null) {
                    ToastUtils.showText(getString(2131624785));
                    return;
                }
                if (rbOnline.isChecked() && FPXRECHARGEMAX != null) {
                    // Only amounts strictly above the limit are refused. An amount equal to the
                    // limit is allowed.
                    if (currentRecharge.compareTo(FPXRECHARGEMAX) == 1) {
                        ToastUtils.showText(getString(2131624779, FPXRECHARGEMAX.toString()));
                        return;
                    }
                }
                if (rbWalletCash.isChecked()) {
                    // The transfer may equal the cash balance but not exceed it.
                    if (currentRecharge.compareTo(mWalletConfig.getWalletInfo().getBalance()) > 0) {
                        ToastUtils.showResource(2131624104);
                        return;
                    }

                    mvpPresenter.balanceToBalanceFunds(mActivity, currentRecharge);
                } else if (rbAtmcdm.isChecked()) {
                    // ATM/CDM: the amount goes into the shared config, which then carries it to
                    // AccountRechargeFragment.
                    mWalletConfig.setRechargeMoney(currentRecharge);
                    FragmentLauncher.startFragment(mActivity, AccountRechargeFragment.class, new IFragmentParams(mWalletConfig));
                } else {
                    // Reached whenever neither cash nor ATM/CDM is checked, including when online
                    // is chosen.
                    mvpPresenter.getFPXTopUpUrl(mActivity, currentRecharge);
                }
                break;
            case 2131231191://清除
                // Clearing fires the watcher's empty branch, which disables next step and hides
                // this icon.
                etRechargeNumber.setText("");
                break;

            case 2131231838://如何充值
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams<>(new RequestParam(RequestType.RechargeExplain)));
                break;
            default:
                break;
        }
    }
}
