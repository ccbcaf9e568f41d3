/*
 * Lists vehicle types for the driver to choose from. newInstance packs a two-int array, the
 * preselected index followed by the service type, into the arguments. initView reads them back,
 * and initData sends the service type to the presenter. The presenter's updateAdapter callback
 * marks the preselected entry and fills the CarTypeAdapter.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.telrobex.person.driver.adapter.CarTypeAdapter;
import com.telrobex.person.driver.entity.CarSelect;
import com.telrobex.person.driver.presenter.CarTypeSelectPresenter;
import com.telrobex.person.driver.presenter.view.CarSelectCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.List;

/**
 * 车型选择
 */
public class CarTypSelectFragment extends BaseFragment<CarTypeSelectPresenter> implements CarSelectCallback {

    private static final String SELECTINDEX = "selectIndex";
    private static final String SERVICETYPE = "serviceType";

    @BindView(2131231246)
    public ListView listview;
    @BindView(2131231299)
    MulaTitleBar titleBar;


    private int selectIndex, serviceType;
    private CarTypeAdapter adapter;

    public static CarTypSelectFragment newInstance(IFragmentParams params) {
        CarTypSelectFragment fragment = new CarTypSelectFragment();
        int[] index = (int[]) params.params;
        Bundle args = new Bundle();
        // With fewer than two entries nothing is stored, and getInt then yields 0 for both
        // selectIndex and serviceType.
        if (index.length > 1) {
            args.putInt(SELECTINDEX, index[0]);
            args.putInt(SERVICETYPE, index[1]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        adapter = new CarTypeAdapter(mActivity);
        listview.setAdapter(adapter);
        // Uses the serviceType that initView read from the arguments, so that method must already
        // have run.
        mvpPresenter.carTypeList(mActivity, serviceType);
    }


    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624836));
        selectIndex = getArguments().getInt(SELECTINDEX);
        serviceType = getArguments().getInt(SERVICETYPE);
    }

    @Override
    public void updateAdapter(List<CarSelect> list) {
        // -1 means no type was chosen beforehand. Any other index must lie inside the returned
        // list; for example, index 2 needs at least three entries.
        if (selectIndex != -1) {    //初始选择了车型
            CarSelect select = list.get(this.selectIndex);
            select.setSelected(true);
            list.set(this.selectIndex, select);
        }
        adapter.dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return 2131427414;
    }

    @Override
    public CarTypeSelectPresenter createPresenter() {
        return new CarTypeSelectPresenter(this);
    }


}
