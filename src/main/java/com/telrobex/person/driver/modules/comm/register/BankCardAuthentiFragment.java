/*
 * Binds a bank card to the driver being registered. initData reads the RegisterBean passed through
 * newInstance, shows the real name and asks the presenter for a default card; a card that comes
 * back is shown and locked. The driver picks a bank in BankListFragment, and its result arrives in
 * onActivityResult and is kept in bankSelect. The driver then enters or keeps the card number and
 * ticks both agreements, and boundBank sends phone, name, ID, bank and card data to the presenter.
 * boundBankResult closes the host activity on success.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.entity.BankBean;
import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.telrobex.person.driver.entity.RegisterBean;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.RequestType;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.modules.comm.wallet.BankListFragment;
import com.telrobex.person.driver.presenter.BankCardAuthentiPresenter;
import com.telrobex.person.driver.presenter.view.BindBankCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡
 */
public class BankCardAuthentiFragment extends BaseFragment<BankCardAuthentiPresenter> implements BindBankCallback {

    /**
     * Request code that ties the BankListFragment result back to this screen in onActivityResult.
     */
    public static final int BANKSELECT = 101;   //选择银行卡

    @BindView(2131231299)
    MulaTitleBar titleBar;
    @BindView(2131231827)
    TextView tvRealname;
    @BindView(2131231655)
    TextView tvAccountBank;
    @BindView(2131230949)
    EditText etBankAccount;
    @BindView(2131230870)
    CheckBox cbMulaAgreement;
    @BindView(2131230873)
    CheckBox cbWalletAgreement;

    /**
     * Starts as an empty BankBean rather than null and is replaced by the bank picked from the
     * list; boundBank reads its bank code.
     */
    private BankBean bankSelect = new BankBean();
    /**
     * Holds the phone and card values gathered earlier; initData fills it from the arguments and
     * boundBank sends its phone and card fields.
     */
    RegisterBean mRegisterBean;


    public static BankCardAuthentiFragment newInstance() {
        return new BankCardAuthentiFragment();
    }

    public static BankCardAuthentiFragment newInstance(IFragmentParams<RegisterBean> params) {
        BankCardAuthentiFragment fragment = new BankCardAuthentiFragment();
        Bundle args = new Bundle();
        // Stored under the key that initData reads back; RegisterBean travels as a Serializable.
        args.putSerializable("registerBean", params.params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");

        tvRealname.setText(mRegisterBean.realName);
        mvpPresenter.getDefaultBankCard(mActivity);
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624034));

        cbMulaAgreement.setChecked(false);
        cbWalletAgreement.setChecked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped here, including request codes this screen
        // does not handle, so those never reach the superclass.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case BANKSELECT:    // 选择银行卡
                // If the "bank" extra is absent, the bank label keeps its previous text.
                bankSelect = (BankBean) data.getSerializableExtra("bank");
                if (bankSelect != null) {
                    tvAccountBank.setText(bankSelect.getBankName());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @OnClick({2131231513, 2131230850, 2131231781, 2131231901})
    public void onViewClicked(View view) {
        // ClickUtil.isFastClick drops rapid repeats on top of the debouncing listener that
        // delivers this call.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case 2131231513://选择银行
                FragmentLauncher.startFragmentForResultWithParams(mActivity, BankListFragment.class, new IFragmentParams<>(1), BANKSELECT);
                break;
            case 2131230850:
                boundBank();
                break;

            case 2131231781://了解服务协议
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams<>(new RequestParam(RequestType.RegisterServiceAgreement)));
                break;
            case 2131231901:
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams<>(new RequestParam(RequestType.WalletAgreement)));
                break;
        }
    }

    private void boundBank() {
        // Stops at the first failure. The bank label and the card number must both be non-empty,
        // then each agreement box must be ticked, and each unticked box has its own toast.
        if (TextUtil.showEmptyViewToast(mActivity, tvAccountBank, etBankAccount)) {
            return;
        }
        if (!cbMulaAgreement.isChecked()) {
            ToastUtils.showText(getString(2131624433));
            return;
        }
        if (!cbWalletAgreement.isChecked()) {
            ToastUtils.showText(getString(2131624851));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userPhone", mRegisterBean.phone);
        // The name is read from the label that initData filled with mRegisterBean.realName. The
        // bank name is read from the label set when a bank was picked.
        params.put("userName", tvRealname.getText().toString());
        params.put("userIc", mRegisterBean.card);
        params.put("bankName", tvAccountBank.getText().toString());
        params.put("bankNumber", etBankAccount.getText().toString());
        params.put("bankCode", bankSelect.getBankCode());
        mvpPresenter.boundBank(mActivity, params);
    }

    @Override
    public int getLayoutId() {
        return 2131427410;
    }

    @Override
    public BankCardAuthentiPresenter createPresenter() {
        return new BankCardAuthentiPresenter(this);
    }

    @Override
    public void getDefaultResult(DefaultBnakCard bankCard) {
        if (!TextUtils.isEmpty(bankCard.getBankCard())) {
            // A null key listener makes the field refuse typing, so a card already on file cannot
            // be edited. An empty or null card number leaves the field editable.
            etBankAccount.setKeyListener(null);
            etBankAccount.setText(bankCard.getBankCard());
        }
    }

    @Override
    public void boundBankResult() {
        ToastUtils.showText(getString(2131624855));
        // Closes the host activity without setting a result for the caller.
        mActivity.finish();
    }
}
