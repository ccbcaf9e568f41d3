/*
 * Collects a bank name and card number, validates them, and submits them together with the current
 * driver's id and name through AddBankCardPresenter. The bank field offers suggestions from a
 * string array but accepts any typed text. The confirm button runs the checks; when all pass the
 * presenter is called, and on its success callback the fragment shows a toast, opens
 * BankCardFragment and finishes the host activity.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.AddBankCardPresenter;
import com.telrobex.person.driver.presenter.view.BankCardStatusCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardFragment extends BaseFragment<AddBankCardPresenter> implements BankCardStatusCallback {
    /**
     * Filled in initData from the bundle that newInstance writes.
     */
    String from;
    @BindView(R.id.pay_enshureadd)
    TextView payEnshureadd;

    @BindView(R.id.titlebar)
    MulaTitleBar titleBar;
    @BindView(R.id.addbankcard_bank)
    AutoCompleteTextView addbankcardBank;
    @BindView(R.id.addbankcard_belong_banknum)
    EditText addbankcardBelongBanknum;

    @Override
    public AddBankCardPresenter createPresenter() {
        return new AddBankCardPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_bank_card;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.addbankcard));
    }

    @Override
    protected void initData() {
        // getArguments is non-null only when the fragment is built through newInstance; otherwise
        // this line throws a NullPointerException.
        from = getArguments().getString("from");
        addbankcardBank.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.bank_abbreviation)));
    }


    @OnClick(R.id.pay_enshureadd)
    public void onClick(View v){
        if (ClickUtil.isFastClick()){
            return;
        }
        if (v.getId() == R.id.pay_enshureadd){
            enshurstatus();
        }
    }
    /**
     * Checks run in order and the first failure shows its toast and stops. matches needs the whole
     * text to be digits: "12a45" fails the digit check, "1234" passes it but fails the length
     * check, and "12345" is submitted. Nothing is trimmed, so a bank name of only spaces passes
     * the empty check.
     */
    private void enshurstatus() {
        if(getAutoText(addbankcardBank).equals("")){
            ToastUtils.showText(mActivity.getString(R.string.qingxuanzebank));
        }else if (getEditText(addbankcardBelongBanknum).equals("")){
            ToastUtils.showText(mActivity.getString(R.string.qingshurubanknumber));
        }else if (! getEditText(addbankcardBelongBanknum).matches("[0-9]*")){
            ToastUtils.showText(mActivity.getString(R.string.wronday));
        }else if(getEditText(addbankcardBelongBanknum).length()<5){
            ToastUtils.showText(mActivity.getString(R.string.banknumberhoterror));
        }else {
            // type and userType are always "1"; id and name come from the cached current driver at
            // submit time, and bankName is the raw field text.
            Map<String, String> parmas = new HashMap<>();
            parmas.put("id", HomeDataCache.getCurrentDriver().getId());
            parmas.put("bankCard", getEditText(addbankcardBelongBanknum));
            parmas.put("bankName", getAutoText(addbankcardBank));
            parmas.put("name", HomeDataCache.getCurrentDriver().getName());
            parmas.put("type", "1");
            parmas.put("userType", "1");
            mvpPresenter.addBankCard(parmas,mActivity);
        }
    }
    public String getEditText(EditText mEditText) {
        return mEditText.getText().toString();
    }


    public String getAutoText(AutoCompleteTextView mEditText) {
        return mEditText.getText().toString();
    }

    @Override
    public void BankCardStauts(JsonObject request) {
        ToastUtils.showText(getString(R.string.bancardback));
        FragmentLauncher.startFragment(mActivity, BankCardFragment.class, null);
        mActivity.finish();
    }
    public static AddBankCardFragment newInstance(IFragmentParams fragmentParams) {
        AddBankCardFragment fragment = new AddBankCardFragment();
        // params must be a String or null, or this cast throws ClassCastException.
        String fromType = (String) fragmentParams.params;
        Bundle args = new Bundle();
        args.putString("from", fromType);
        fragment.setArguments(args);
        return fragment;
    }
}
