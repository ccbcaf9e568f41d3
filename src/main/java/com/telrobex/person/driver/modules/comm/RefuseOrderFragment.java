/*
 * Lets a driver pick one reason from a fixed list and submit a refusal for one order. The order id
 * arrives as the "orderId" argument written by newInstance(IFragmentParams), and initData fills a
 * SingleChoiceAdapter with three reason strings. The confirm button passes that id and the
 * adapter's current selection to the presenter. The presenter answers through the two callback
 * methods, and each of them sets RESULT_OK and finishes the hosting activity.
 */
package com.telrobex.person.driver.modules.comm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.SingleChoiceAdapter;
import com.telrobex.person.driver.presenter.RefuseOrderPresenter;
import com.telrobex.person.driver.presenter.view.RefuseOrderCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

public class RefuseOrderFragment extends BaseFragment<RefuseOrderPresenter> implements RefuseOrderCallback {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;

    private SingleChoiceAdapter mAdapter;
    private String mOrderId;

    /**
     * Creates the fragment with no arguments; only the overload below stores an order id.
     */
    public static RefuseOrderFragment newInstance() {
        return new RefuseOrderFragment();
    }

    public static RefuseOrderFragment newInstance(IFragmentParams<String> params) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", params.params);
        RefuseOrderFragment fragment = new RefuseOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refuse_order;
    }

    @Override
    public RefuseOrderPresenter createPresenter() {
        return new RefuseOrderPresenter(this);
    }

    @Override
    protected void initData() {
        // Reads the "orderId" key written by newInstance(IFragmentParams).
        mOrderId = getArguments().getString("orderId");
        mAdapter = new SingleChoiceAdapter(mActivity);
        // The three reasons are added to the adapter's list before listView gets the adapter, so
        // they are there on first display.
        mAdapter.dataList.add(getString(R.string.refuse_other_reason));
        mAdapter.dataList.add(getString(R.string.no_finish));
        mAdapter.dataList.add(getString(R.string.bad_weather));
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.refuse_order_reason));
    }

    @OnClick(R.id.confirm_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Only clicks on confirm_btn are bound to this method, and this case forwards the
                // stored order id with the current selection.
                mvpPresenter.driverRefuseOrder(mActivity, mOrderId, mAdapter.getSelected());
                break;
        }
    }

    @Override
    public void driverRefuseOrderSuccess() {
        // The caller gets RESULT_OK and the screen closes once the presenter reports success.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    public void driverRefuseOrderFailed() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
