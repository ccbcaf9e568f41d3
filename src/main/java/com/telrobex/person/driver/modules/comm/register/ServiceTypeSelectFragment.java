/*
 * Shows a fixed list of three service types (carpooling, taxi, ride) in a ListView and marks one
 * as preselected. newInstance takes the preselected position from the launch params and stores it
 * in the arguments. initView reads it back into selectIndex, and initData then creates the adapter
 * and fills it through inflateData, which relies on selectIndex already being set.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.ServiceTypeSelectAdapter;
import com.telrobex.person.driver.entity.ServiceTypeSelect;
import com.telrobex.person.driver.presenter.ServiceTypePresenter;
import com.telrobex.person.driver.presenter.view.PlaceholderCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机选择车型
 *
 */

public class ServiceTypeSelectFragment extends BaseFragment<ServiceTypePresenter> implements PlaceholderCallback {

  /**
   * Argument key shared by newInstance and initView.
   */
  private static final String SELECTINDEX = "selectIndex";
  @BindView(R.id.listview)
  public ListView listview;
  @BindView(R.id.titleBar)
  MulaTitleBar titleBar;
  private int selectIndex;
  private ServiceTypeSelectAdapter adapter;

  public static ServiceTypeSelectFragment newInstance(IFragmentParams params) {
    ServiceTypeSelectFragment fragment = new ServiceTypeSelectFragment();
    // The params value must be an Integer. It is unboxed to a list position, with -1 meaning
    // nothing is preselected.
    int selectIndex = (Integer) params.params;
    Bundle args = new Bundle();
    args.putInt(SELECTINDEX, selectIndex);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() {
    adapter = new ServiceTypeSelectAdapter(mActivity);
    listview.setAdapter(adapter);
    inflateData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_service_type_select;
  }

  @Override
  public ServiceTypePresenter createPresenter() {
    return new ServiceTypePresenter(this);
  }

  @Override
  protected void initView() {
    titleBar.setTitleText(getString(R.string.service_type_select));
    selectIndex = getArguments().getInt(SELECTINDEX);
  }

  /**
   * Entries are built in a fixed order, so a position maps to an id one higher: selectIndex 0
   * selects carpooling (id 1), and selectIndex 2 selects ride (id 3).
   */
  private void inflateData() {

    List<ServiceTypeSelect> mData = new ArrayList<>();
    ServiceTypeSelect carpooling = new ServiceTypeSelect(1,
        getString(R.string.service_type_carpooling));
    ServiceTypeSelect taxi = new ServiceTypeSelect(2, getString(R.string.service_type_taxi));
    ServiceTypeSelect ride = new ServiceTypeSelect(3, getString(R.string.service_type_ride));

    mData.add(carpooling);
    mData.add(taxi);
    mData.add(ride);

    if (selectIndex != -1) {
      ServiceTypeSelect serviceTypeSelect = mData.get(selectIndex);
      serviceTypeSelect.setSelected(true);
      mData.set(selectIndex, serviceTypeSelect);
    }
    // Items are appended to the adapter's existing list, then notifyDataSetChanged redraws the
    // ListView.
    adapter.dataList.addAll(mData);
    adapter.notifyDataSetChanged();
  }
}
