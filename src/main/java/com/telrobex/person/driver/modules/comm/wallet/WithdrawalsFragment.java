/*
 * Lets the driver enter a withdrawal amount, previews the fee and credited amount while they type,
 * and submits the request through WithdrawalsPresenter. initData reads the WalletConfig from the
 * arguments, keeps the balance and asks the presenter for the bank card. The reply comes back
 * through getBankCardResult, which fills withdrawId and the bank label. The TextWatcher from
 * initEvent tidies each edit and stores mWithdrawalMoney, mPoundage and mCreditedAmount. The click
 * path then checks the amount against the minimum, the balance and the card before sending it, and
 * on success posts UPDATE_WALLET_INFO on EventBus and closes the hosting activity.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.RequestType;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.presenter.WithdrawalsPresenter;
import com.telrobex.person.driver.presenter.view.WithdrawCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.SpanBuilder;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * @package: com.telrobex.person.driver.modules.comm.wallet
 * @class: WithdrawalsFragment
 * @classpath: com.telrobex.person.driver.modules.comm.wallet.WithdrawalsFragment
 * @describe:提现
 */
public class WithdrawalsFragment extends BaseFragment<WithdrawalsPresenter> implements WithdrawCallback {
    @BindView(R.id.withdraw_bankcard)
    TextView withdrawBankcard;
    @BindView(R.id.withdraw_text_money)
    TextView withdrawTextMoney;
    @BindView(R.id.tv_credited_amount)
    TextView tvCreditedAmount;
    @BindView(R.id.money_indata)
    TextView moneyIndata;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.withraw_edittext)
    EditText withrawEdittext;
    @BindView(R.id.withdraw_bankname)
    TextView withdrawBankname;  //银行名称
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.withdraw_load)
    LinearLayout withdrawLoad;
    @BindView(R.id.tv_rm_explain)
    TextView tvRmExplain;
    /**
     * Card id set by getBankCardResult. While it is still empty, withdrawEnshure refuses to submit
     * and asks for a card.
     */
    private String withdrawId = "";
    /**
     * Wallet balance copied from the config in initData. withdrawEnshure rejects any amount, plus
     * the fee when it is charged on top, that compares greater than this.
     */
    private BigDecimal bigDecimal;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    private WalletConfig mWalletConfig;
    private BigDecimal mWithdrawalMoney;//提现金额
    /**
     * Assigned only in the driver-pays branches of the watcher, and read by withdrawEnshure only
     * in the fee-on-top case.
     */
    private BigDecimal mPoundage;//手续费
    private BigDecimal mCreditedAmount;//到账金额

    /**
     * Builds the fragment without arguments. The overload further down is the one that stores the
     * wallet config under the key initData reads.
     */
    public static WithdrawalsFragment newInstance() {
        WithdrawalsFragment fragment = new WithdrawalsFragment();
        return fragment;
    }

    //设置到账金额
    private void setCreditedAmount(String money, String scale) {
        // Joins the label, the money and the fee text into one span. colorLastSegment is called
        // between the two appends so that it targets the money segment and not the fee text.
        SpanBuilder builder = SpanBuilder.of(getString(R.string.credit_amount));
        builder.append(" " + money);
        builder.colorLastSegment(ContextCompat.getColor(mActivity, R.color.color_FFA400));
        builder.append(" " + scale);
        tvCreditedAmount.setText(builder.build());
    }

    /**
     * 提现
     */
    @OnClick({R.id.tv_withdraw})
    public void onClick(View view) {
        // Drops rapid repeat taps before any check or request runs.
        if (ClickUtil.isFastClick())
            return;
        if (withrawEdittext.hasFocus()) {
            // The keyboard is closed only when the amount field holds focus.
            DebugConfig.hideKeyboard(mActivity, withrawEdittext);
        }
        switch (view.getId()) {
            case R.id.tv_withdraw:
                withdrawEnshure();
                break;
        }

    }

    /**
     * Shows the config's content text with no buttons. This dialog takes the place of the
     * withdrawal when the wallet is not verified.
     */
    private void showMessageOneDialog() {
        MessageDialog dialog = new MessageDialog(mActivity);
        dialog.setTitleText(getString(R.string.withdraw));
        dialog.setConfirmText(getString(R.string.got_it));
        dialog.setContentText(mWalletConfig.getContent());
        dialog.hideButtons();
        dialog.show();
    }

    /**
     * 确认提现
     */
    private void withdrawEnshure() {
        // Unverified wallets get the explanatory dialog and never reach the amount checks below.
        if (!mWalletConfig.isPresentationVerification()) {
            showMessageOneDialog();
            return;
        }
        // Returns early when TextUtil reports the amount field as empty.
        if (TextUtil.showEmptyViewToast(mActivity, withrawEdittext))
            return;

        //是否低于最低可提现金额
        BigDecimal minMoney = new BigDecimal(withrawEdittext.getText().toString());
        BigDecimal withdrawalsMinMoney = mWalletConfig.getWithdrawalsMinMoney();
        // BigDecimal.compareTo returns -1, 0 or 1, so -1 means the amount is below the minimum. An
        // amount equal to the minimum is allowed: 10.00 against 10 compares as 0.
        int i = minMoney.compareTo(withdrawalsMinMoney);
        if (i == -1) {
            ToastUtils.showText(getString(R.string.withdraw_min_text, mWalletConfig.getWithdrawalsMinMoney()));
            return;
        }

        //是否超过可提现余额
        if (mWalletConfig.getWithdrawalsFeePayObject() == 2 &&
                mWalletConfig.getWithdrawalsFeeDebitWay() == 2) {
            // When the driver pays the fee on top, the fee must also fit in the balance. With a
            // balance of 100 and a fee of 0.60, entering 100 gives 100.60 and is rejected, while
            // 99 passes.
            BigDecimal add = new BigDecimal(withrawEdittext.getText().toString()).add(mPoundage);
            if (add.compareTo(bigDecimal) == 1) {
                ToastUtils.showText(getString(R.string.withdraw_money, withrawEdittext.getText().toString()));
                return;
            }
        } else {
            // In every other fee mode only the entered amount is compared with the balance, and an
            // amount equal to the balance is accepted.
            if (new BigDecimal(withrawEdittext.getText().toString()).compareTo(bigDecimal) == 1) {
                ToastUtils.showText(getString(R.string.withdraw_money, withrawEdittext.getText().toString()));
                return;
            }
        }
        if ("".equals(withdrawId)) {
            ToastUtils.showText(getString(R.string.please_add_bank_card));
            return;
        }
        // The request map holds only the parsed amount under the key amount. WithdrawaDatasRealy
        // is the callback that handles success.
        Map<String, Object> params = new HashMap<>();
        params.put("amount", new BigDecimal(withrawEdittext.getText().toString()));
        mvpPresenter.getWithdrawals(mActivity, params);
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.withdraw));
        // The right-hand tip text opens DriverWebFragment with the WithdrawalsExplain request
        // type.
        titleBar.setRightText(getString(R.string.tip))
                .setOnClickListener(v -> FragmentLauncher.startFragment(mActivity,
                        DriverWebFragment.class,
                        new IFragmentParams<>(new RequestParam(RequestType.WithdrawalsExplain))));
        // Starts the preview at zero, with no fee text, until the first edit.
        setCreditedAmount("RM0.00", "");
    }

    @Override
    protected void initEvent() {
        withrawEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, or a missing config, resets the preview, hides the explanation
                // line and deselects the button.
                if (TextUtils.isEmpty(s) || mWalletConfig == null) {
                    setCreditedAmount("RM0.00", "");
                    tvRmExplain.setVisibility(View.INVISIBLE);
                    tvWithdraw.setSelected(false);
                    return;
                } else {
                    // The button only looks active for verified wallets. Clicks still reach
                    // withdrawEnshure either way, and it shows the dialog for unverified ones.
                    if (mWalletConfig.isPresentationVerification()) {
                        tvWithdraw.setSelected(true);
                    } else {
                        tvWithdraw.setSelected(false);
                    }
                }
                // Each correcting edit below changes the Editable, which calls this watcher again
                // with the new text. Returning right away lets that nested call build the preview.
                // Here a leading dot is removed, so .5 becomes 5.
                if (".".equals(s.toString().substring(0, 1))) {
                    s.delete(0, 1);
                    return;
                }
                // A second leading zero is dropped, so 00 becomes 0.
                if (s.toString().length() > 1 && "0".equals(s.toString().substring(0, 1))
                        && "0".equals(s.toString().substring(1, 2))) {
                    s.delete(1, 2);
                    return;
                }
                // A leading zero not followed by a dot is dropped, so 05 becomes 5 while 0.5 is
                // kept.
                if (s.toString().length() > 1 && "0".equals(s.toString().substring(0, 1))
                        && !".".equals(s.toString().substring(1, 2))) {
                    s.delete(0, 1);
                    return;
                }
                // indexOf is greater than 0 because a leading dot has already been removed above.
                if (s.toString().indexOf(".") > 0) {//有小数点"."
                    String str = s.toString();
                    int index = str.indexOf(".");
                    int length = str.length() - index;
                    // Keeps at most two decimals. For 1.234 the dot is at index 1 and length is 4,
                    // so three digits follow it. The character at index 4 is deleted, giving 1.23.
                    if (length - 1 > 2) {
                        s.delete(index + 3, index + 4);
                        return;
                    }
                }

                // An amount above the configured maximum is replaced with the maximum's string,
                // which triggers the watcher again.
                int i = new BigDecimal(s.toString()).compareTo(mWalletConfig.getWithdrawalsMaxMoney());
                if (i > 0) {//超过最大提现金额
                    s.clear();
                    s.insert(0, mWalletConfig.getWithdrawalsMaxMoney().toString());
                }

                mWithdrawalMoney = new BigDecimal(s.toString());//提现金额
                String scale = "";//手续费文案
                String money;
                // With payObject 1 no fee is computed and the full amount is credited. Otherwise
                // the fee is the amount times the proportion and shows in the fee text. debitWay 2
                // keeps the full amount credited; other values subtract the fee. With a proportion
                // of 0.01 and 100 entered, the fee is 1.00 and the credited amount is 100.00 or
                // 99.00.
                if (mWalletConfig.getWithdrawalsFeePayObject() == 1) {//平台承担
                    mCreditedAmount = mWithdrawalMoney;
                } else {//司机承担
                    if (mWalletConfig.getWithdrawalsFeeDebitWay() == 2) {//外部承担
                        mPoundage = mWithdrawalMoney.multiply(new BigDecimal(mWalletConfig.getWithdrawalsProportion()));
                        mCreditedAmount = mWithdrawalMoney;
                        scale = getString(R.string.scale_desduct, mPoundage.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    } else {//内部承担
                        mPoundage = mWithdrawalMoney.multiply(new BigDecimal(mWalletConfig.getWithdrawalsProportion()));
                        mCreditedAmount = mWithdrawalMoney.subtract(mPoundage);
                        scale = getString(R.string.scale_desduct, mPoundage.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    }
                }
                // Only the displayed text is rounded half up to two places. mPoundage and
                // mCreditedAmount keep full precision, so withdrawEnshure adds the unrounded fee.
                money = "RM" + mCreditedAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                setCreditedAmount(money, scale);
                tvRmExplain.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        // The key must match the one newInstance(IFragmentParams) writes.
        mWalletConfig = (WalletConfig) getArguments().getSerializable("mWalletConfig");
        if (mWalletConfig != null && mWalletConfig.getWalletInfo() != null) {
            // The balance and its text are read only when the config carries wallet info;
            // otherwise bigDecimal stays null.
            bigDecimal = mWalletConfig.getWalletInfo().getBalance();
            tvAccountBalance.setText("RM" + mWalletConfig.getWalletInfo().getBalanceText());
            tvWithdraw.setSelected(false);
        }
        //查询添加的银行卡
        mvpPresenter.getBankCard(mActivity);
    }

    @Override
    public WithdrawalsPresenter createPresenter() {
        return new WithdrawalsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.withdrawals_fragment;
    }

    public static WithdrawalsFragment newInstance(IFragmentParams<String> params) {
        Bundle args = new Bundle();
        args.putSerializable("mWalletConfig", params.params);
        WithdrawalsFragment fragment = new WithdrawalsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void WithdrawaDatasRealy() {
        // Posts the refresh event so EventBus subscribers can reload the wallet info, then closes
        // the hosting activity.
        EventBus.getDefault().post(new EventBusMsg(EventType.UPDATE_WALLET_INFO));

        ToastUtils.showText(getString(R.string.total_withdraw));
        mActivity.finish();
    }

    @Override
    public void getBankCardResult(DefaultBnakCard queryBnakCardInfo) {
        // Storing the id is what lets withdrawEnshure pass its card check. The label shows the
        // bank name and the card, separated by three spaces.
        withdrawId = queryBnakCardInfo.getId();
        String str = queryBnakCardInfo.getBankCard();
        String bankcard = queryBnakCardInfo.getBankName() + "   " + str;
        withdrawBankname.setText("" + bankcard);
    }
}
