/*
 * Shows a bank list chosen by an integer type argument and filters it live as the user types.
 * BankListPresenter loads the banks and hands them to getCityListSuccess, which keeps them as the
 * master list and re-applies the current keyword. The search watcher rebuilds the adapter's list
 * from that master list on every change, toggles the hint and clear button, and scrolls to the
 * top.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.BankListAdapter;
import com.telrobex.person.driver.entity.BankBean;
import com.telrobex.person.driver.presenter.BankListPresenter;
import com.telrobex.person.driver.presenter.view.CityListCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *银行列表
 */
public class BankListFragment extends BaseFragment<BankListPresenter> implements CityListCallback {
    @BindView(R.id.titlebar)
    MulaTitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_hint)
    TextView tvSearchHint;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.lv_bank)
    ListView lvBank;

    private BankListAdapter adapter;
    /**
     * Full list from the presenter; filtering never changes it, only the adapter's dataList. It is
     * empty until the first load, so a keyword typed earlier matches nothing.
     */
    private List<BankBean> mBankList = new ArrayList<>();

    public static BankListFragment newInstance(IFragmentParams<Integer> fragmentParams) {
        BankListFragment fragment = new BankListFragment();
        Bundle args = new Bundle();
        // params is unboxed here, so a null Integer throws NullPointerException.
        args.putInt("type", fragmentParams.params);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        adapter = new BankListAdapter(mActivity);
        lvBank.setAdapter(adapter);
        mvpPresenter.getBankList(mActivity,getArguments().getInt("type"));
    }

    @Override
    protected void initView() {
        // Type 1 gives the driver title; any other value, including 0 when the key is absent,
        // gives the enterprise title.
        if (getArguments().getInt("type") == 1) {
            titleBar.setTitleText(getString(R.string.driver));
        } else {
            titleBar.setTitleText(getString(R.string.enterprise));
        }
    }

    @Override
    protected void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before matching, so typing "no rth" searches for "north".
                String value = etSearch.getText().toString().replace(" ", "");
                if (value.equals("")) {
                    ivClear.setVisibility(View.INVISIBLE);
                    tvSearchHint.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    tvSearchHint.setVisibility(View.GONE);
                }
                if (value.length() > 0) {
                    List<BankBean> searchData = new ArrayList<>();
                    for (BankBean bean : mBankList) {
                        // Case-insensitive substring match: keyword "nor" matches both "BANK
                        // NORTH" and "Northern Bank".
                        if (bean.getBankName().toUpperCase().contains(value.toUpperCase())) {
                            searchData.add(bean);
                        }
                    }
                    // Results are rebuilt from mBankList each time, not from the previous results,
                    // so deleting characters widens the list again.
                    adapter.dataList.clear();
                    adapter.dataList.addAll(searchData);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.dataList.clear();
                    adapter.dataList.addAll(mBankList);
                    adapter.notifyDataSetChanged();
                }
                // Jumps back to the first row after every change of text.
                lvBank.setSelection(0);
            }
        });
    }


    @Override
    public BankListPresenter createPresenter() {
        return new BankListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_bank_list;
    }



    @Override
    public void getCityListSuccess(List<BankBean> regionList) {
        // Keeps the presenter's list by reference.
        mBankList = regionList;
        // Re-setting the text runs the watcher, which applies the current keyword to the new list.
        etSearch.setText(etSearch.getText().toString());
        // Puts the cursor back at the end, since setText leaves it at the start.
        etSearch.setSelection(etSearch.getText().length());
    }

    private void updateAdapter() {
        adapter.dataList.clear();
        adapter.dataList.addAll(mBankList);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_clear})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.iv_clear) {
            // Setting empty text fires the watcher, which shows the hint and hides this button.
            etSearch.setText("");
            updateAdapter();
        }
    }
}
