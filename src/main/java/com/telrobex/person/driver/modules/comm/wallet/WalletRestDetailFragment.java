/*
 * Lists wallet bill records page by page, with pull-to-refresh and load-more, for the record type
 * given by the "type" argument. Refresh resets mPage to 1 and load-more increments it. Both then
 * ask WalletRestDetailPresenter for that type and page, and its callbacks replace or extend the
 * adapter's rows. For the cash type, a link opens another instance of this fragment showing old
 * records.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.DriverBillAdapter;
import com.telrobex.person.driver.entity.DriverBillInfo;
import com.telrobex.person.driver.presenter.WalletRestDetailPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class WalletRestDetailFragment extends BaseFragment<WalletRestDetailPresenter> implements WalletRestDetailPresenter.WalletRestDetailView {
    /**
     * Record type value passed to the presenter and the adapter, alongside CASH and FUND; it is
     * also the type the old-records link launches with.
     */
    public static final int OLD = 3;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_old_records)
    TextView tvOldRecords;
    @BindView(R.id.tv_empty)
    View tvEmpty;
    /**
     * Stays CASH when the fragment is built without arguments, as the no-argument newInstance
     * does.
     */
    private int mType = CASH;
    public static final int CASH = 1;
    public static final int FUND = 2;
    private DriverBillAdapter adapter;
    /**
     * One-based page number, shared between the listeners that set it and getBillListSuccess,
     * which checks it to decide whether to clear.
     */
    private int mPage = 1;

    public static WalletRestDetailFragment newInstance() {
        return new WalletRestDetailFragment();
    }

    @Override
    public void getBillListCompleted() {
        refreshLayout.closeHeaderOrFooter();
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(tvEmpty);
        }
    }

    @Override
    public void getBillListSuccess(List<DriverBillInfo> list) {
        // Page 1 replaces the rows and later pages are appended.
        if (mPage == 1) {
            adapter.dataList.clear();
        }
        adapter.dataList.addAll(list);
        adapter.notifyDataSetChanged();
        // A page shorter than 20 items is taken as the last one. For example, 20 rows leave
        // load-more enabled and 13 rows switch it off. Every response sets the flag again, so a
        // later full page turns load-more back on.
        refreshLayout.setNoMoreData(list.size() < 20);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                mvpPresenter.getBillList(mType, mPage);
            }

            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                mvpPresenter.getBillList(mType, mPage);
            }
        });
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mType = getArguments().getInt("type", 1);
        }
        // CASH and FUND both use the records title. Any other value, such as OLD, gets the
        // old-records title.
        if (mType == CASH || mType == FUND) titleBar.setTitleText(getString(R.string.ixdatro_wallet_tab_records));
        else titleBar.setTitleText(getString(R.string.ixdatro_wallet_tab_old_records));
        // Only the cash list shows the old-records link, so the OLD screen it opens cannot open
        // another.
        tvOldRecords.setVisibility(mType == CASH ? View.VISIBLE : View.GONE);
        adapter = new DriverBillAdapter(mActivity, mType);
        listView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.autoRefresh();
    }

    @OnClick({ R.id.tv_old_records })
    public void onClick(View view) {
        // Clicks that ClickUtil.isFastClick reports are dropped, on top of the debouncing done by
        // the binding.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_old_records:
                FragmentLauncher
                    .startFragment(mActivity, WalletRestDetailFragment.class, new IFragmentParams<>(OLD));
                break;
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_wallet_rest_detail;
    }

    @Override public WalletRestDetailPresenter createPresenter() {
        return new WalletRestDetailPresenter(this);
    }

    /**
     * Stores the type under "type", the key initView reads back. The Integer param is unboxed
     * here.
     */
    public static WalletRestDetailFragment newInstance(IFragmentParams<Integer> iFragmentParams) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", iFragmentParams.params);
        WalletRestDetailFragment fragment = new WalletRestDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
