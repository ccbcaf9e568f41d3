/*
 * Lists cities for the driver to choose from. newInstance stores a single Integer, the preselected
 * position, in the arguments. initView reads it back, and initData installs a CitySelectAdapter
 * and asks the presenter for the city list. The updateAdapter callback flags the preselected city
 * and appends the list to the adapter.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.telrobex.person.driver.adapter.CitySelectAdapter;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.presenter.CitySelectPresenter;
import com.telrobex.person.driver.presenter.view.WalletConfigCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.telrobex.person.driver.entity.CitySelect;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.List;

/**
 * City selectFragment
 * Use the {@link CitySelectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CitySelectFragment extends BaseFragment<CitySelectPresenter> implements WalletConfigCallback {

    private static final String SELECTINDEX = "selectIndex";

    @BindView(2131231246)
    public ListView listview;
    @BindView(2131231299)
    MulaTitleBar titleBar;


    private int selectIndex;
    private CitySelectAdapter adapter;

    public static CitySelectFragment newInstance(IFragmentParams params) {
        CitySelectFragment fragment = new CitySelectFragment();
        // params.params must hold an Integer; unboxing a null throws NullPointerException.
        int index = (Integer) params.params;
        Bundle args = new Bundle();
        args.putInt(SELECTINDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        adapter = new CitySelectAdapter(mActivity);
        listview.setAdapter(adapter);
        mvpPresenter.cityList(mActivity);
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624120));
        selectIndex = getArguments().getInt(SELECTINDEX);
    }

    @Override
    public void updateAdapter(List<CitySelect> list) {
        // -1 marks no earlier choice. Otherwise the index is applied to the freshly delivered
        // list; for example, 0 flags the first city.
        if (selectIndex != -1) {
            CitySelect select = list.get(this.selectIndex);
            select.setSelected(true);
            list.set(this.selectIndex, select);
        }
        // Appends rather than replaces, so each delivery adds to the rows the adapter already has.
        adapter.dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return 2131427456;
    }

    @Override
    public CitySelectPresenter createPresenter() {
        return new CitySelectPresenter(this);
    }

    @Override
    public void getConfigInfoResult(WalletConfig data) {

    }
}
