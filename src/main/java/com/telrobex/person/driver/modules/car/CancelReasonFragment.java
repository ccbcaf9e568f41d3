/*
 * Lets the driver pick a reason and cancel one order, with the order id passed in the fragment
 * arguments. initData builds the reason list and asks the presenter for reasons, which come back
 * through getCancelReason. Tapping OK with a reason chosen stores it and asks the presenter for
 * the cancel terms. driverGetCancelInfo shows those terms in a dialog, and only a confirmed dialog
 * sends the cancel request with the stored order id and reason. cancelSuccess then returns
 * RESULT_OK to the hosting activity and closes it.
 */
package com.telrobex.person.driver.modules.car;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.ReasonAdapter;
import com.telrobex.person.driver.presenter.CancelReasonPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.List;

/**
 * 取消原因
 */
public class CancelReasonFragment extends BaseFragment<CancelReasonPresenter> implements CancelReasonPresenter.CancelReasonView {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private ReasonAdapter mAdapter;
    private String mOrderId;
    /**
     * Starts as "" and is replaced only when OK is tapped with a non-empty selection, so the
     * cancel request always carries the reason chosen at that moment.
     */
    private String mReason="";

    @Override
    public int getLayoutId() {
        return 2131427413;
    }

    public static CancelReasonFragment newInstance() {
        return new CancelReasonFragment();
    }

    public static CancelReasonFragment newInstance(IFragmentParams<String> param) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", param.params);
        CancelReasonFragment fragment = new CancelReasonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624074));
    }

    @Override
    protected void initData() {
        // Expects arguments holding "orderId", which only the one-argument newInstance sets.
        mOrderId=getArguments().getString("orderId");

        mAdapter = new ReasonAdapter(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on each tap in the list: the OK button background tracks whether a reason
                // is currently selected.
                if (TextUtils.isEmpty(mAdapter.getSelectedValue())) {
                    tvOk.setBackgroundResource(2131165342);
                } else {
                    tvOk.setBackgroundResource(2131165361);
                }

                // When the last entry, the one appended in getCancelReason, is chosen, the list is
                // moved toward its end; any other choice hides the soft keyboard.
                if(mAdapter.isLastSelected()){
                    listView.setSelection(listView.getBottom());
                }else {
                    ContactUtil.hideSoftInput(mActivity);
                }

            }
        });

        listView.setAdapter(mAdapter);
        mvpPresenter.getCancelReason(mActivity);
    }

    @Override
    public CancelReasonPresenter createPresenter() {
        return new CancelReasonPresenter(this);
    }

    @OnClick({R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                String selectedValue = mAdapter.getSelectedValue();
                // With no selection the tap does nothing, so the presenter is never asked for
                // cancel terms without a reason.
                if (!TextUtils.isEmpty(selectedValue)) {
                    mReason=selectedValue;
                    mvpPresenter.driverGetCancelInfo(mActivity);
                }
                break;
        }
    }

    @Override
    public void getCancelReason(List<String> data) {
        mAdapter.dataList.clear();
        mAdapter.dataList.addAll(data);
        // One fixed entry is appended after the fetched reasons, so it is always the last item,
        // which isLastSelected checks.
        mAdapter.dataList.add(getString(2131624618));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void driverGetCancelInfo(int currentCount, int totalCount, int fee) {
        // For example, totalCount 3 and currentCount 1 give diff 2, and the message shows "2" with
        // the formatted fee; currentCount 3 gives diff 0 and a message with the fee only. A fee of
        // 0 selects a third message whatever the counts are.
        int diff = totalCount - currentCount;
        String message = "";
        if (fee == 0) {
            message = getString(2131624514);
        } else {
            if (diff <= 0) {
                message = String.format(getString(2131623983), ContactUtil.formatMoney(fee));
            } else {
                message = String.format(getString(2131623984), String.valueOf(diff), ContactUtil.formatMoney(fee));
            }
        }
        MessageDialog mMessageDialog = new MessageDialog(mActivity);
        mMessageDialog.setContentText(message);
        mMessageDialog.setListener(new MessageDialog.ResultListener() {
            @Override
            public void onResult(boolean result) {
                // Dismissing the dialog without confirming leaves the order as it is.
                if(result){
                    mvpPresenter.driverCancelOrder(mActivity,mOrderId,mReason);
                }
            }
        });
        mMessageDialog.show();
    }

    @Override
    public void cancelSuccess() {
        // Setting the result before finish() lets the caller see that the cancel went through.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
