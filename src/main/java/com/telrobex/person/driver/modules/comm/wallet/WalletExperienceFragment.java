/*
 * Shows a pull-to-refresh list filled from WalletExperiencePresenter. Opening the fragment starts
 * a refresh whose listener asks the presenter for the list. The presenter answers through
 * getExperienceListSuccess, which replaces the adapter contents, and getExperienceListCompleted,
 * which ends the refresh animation.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.WalletExperienceAdapter;
import com.telrobex.person.driver.entity.WalletExperienceBean;
import com.telrobex.person.driver.presenter.WalletExperiencePresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WalletExperienceFragment  extends BaseFragment<WalletExperiencePresenter> implements WalletExperiencePresenter.WalletExperienceView  {
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(2131230992)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(2131230986)
    TextView tvEmpty;
    private WalletExperienceAdapter mAdapter;



    public static WalletExperienceFragment newInstance() {
        return new WalletExperienceFragment();
    }

    @Override
    public void getExperienceListCompleted() {
        // The empty view is attached only after the first load finishes, so the empty text is not
        // shown while the list is still loading. The null check stops it from being set again on
        // later refreshes.
        refreshLayout.closeHeaderOrFooter();
        if (listView.getEmptyView() == null) {
            listView.setEmptyView(tvEmpty);
        }
    }

    @Override
    public void getExperienceListSuccess(WalletExperienceBean bean) {
        // The whole list is replaced each time, with no paging. A null list leaves the rows
        // already shown untouched.
        if(bean.getList()!=null){
            mAdapter.dataList.clear();
            mAdapter.dataList.addAll(bean.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(refreshLayout -> mvpPresenter.getExperienceList());
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.subscription_tab_experience));
        mAdapter = new WalletExperienceAdapter(mActivity);
        listView.setAdapter(mAdapter);

        // autoRefresh runs the same path as a manual pull, ending in the listener registered in
        // initEvent.
        refreshLayout.autoRefresh();

    }

    @Override public int getLayoutId() {
        return R.layout.fragment_experience;
    }

    @Override public WalletExperiencePresenter createPresenter() {
        return new WalletExperiencePresenter(this);
    }
}
