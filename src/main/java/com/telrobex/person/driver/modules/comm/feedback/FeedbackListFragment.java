/*
 * Shows the driver's feedback tickets in a paged list with pull-to-refresh and load-more. mPage
 * holds the page number: refresh resets it to 1, load-more increments it, and each result is
 * appended after the list is cleared when the page is 1. initData calls autoRefresh, so the first
 * load also goes through onRefresh. Tapping a row opens the detail screen with that item.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.FeedbackListAdapter;
import com.telrobex.person.driver.entity.FeedbackBean;
import com.telrobex.person.driver.presenter.FeedbackListPresenter;
import com.telrobex.person.driver.presenter.view.FeedbackListCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的工单
 */
public class FeedbackListFragment extends BaseFragment<FeedbackListPresenter> implements FeedbackListCallback {

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvNoFeedback)
    TextView tvNoFeedback; //无记录

    private FeedbackListAdapter mAdapter;
    //页数
    private int mPage = 1;

    public static FeedbackListFragment newInstance() {
        FeedbackListFragment fragment = new FeedbackListFragment();
        return fragment;
    }


    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.feedback_list_menu));
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            // Repeated fast taps are ignored. The tapped item is passed to the detail screen
            // through IFragmentParams.
            if(ClickUtil.isFastClick()){
                return;
            }
            FeedbackBean.FeedbackListBean data = mAdapter.dataList.get(position);
            FragmentLauncher.startFragment(mActivity, FeedbackDetailFragment.class, new IFragmentParams(data));
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, so the success handler replaces the list
                // rather than appending.
                mPage = 1;
                mvpPresenter.getFeedbackList(mPage);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // The page advances before the request, and the success handler appends the new
                // items.
                mPage++;
                mvpPresenter.getFeedbackList(mPage);
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new FeedbackListAdapter(mActivity);
        listView.setAdapter(mAdapter);

        refreshLayout.setEnableLoadMore(true);
        // Starts the first load through onRefresh with page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getFeedbackListSuccess(List<FeedbackBean.FeedbackListBean> list) {
        if(mPage == 1){
            mAdapter.dataList.clear();
        }
        mAdapter.dataList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // A page of fewer than 10 items turns off load-more. For example, 7 items stop further
        // paging, while 10 keep it active.
        refreshLayout.setNoMoreData(list.size() >= 10 ? false : true);
    }

    @Override
    public void getFeedbackListCompleted() {
        // Closes whichever indicator is showing after each request. The empty view is attached
        // only after the first request completes, so the no-record text doesn't show before data
        // has loaded.
        refreshLayout.closeHeaderOrFooter();
        if(listView.getEmptyView() == null){
            listView.setEmptyView(tvNoFeedback);
        }
    }

    @Override
    public FeedbackListPresenter createPresenter() {
        return new FeedbackListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_list;
    }
}
