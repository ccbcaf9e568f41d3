/*
 * Shows one paged list of incentive items whose kind is fixed by the type argument. Pages are
 * loaded through the presenter and appended to the adapter. Pull-to-refresh requests page 1 and
 * load-more requests the next page. The presenter answers through the success, failure and
 * completed callbacks, which replace or extend the list and keep mPage and mLastPage in step. The
 * first load starts on the first resume, and tapping an item opens IncentiveDetailFragment with
 * that item.
 */
package com.telrobex.person.driver.modules.home.incentive;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.IncentiveAdapter;
import com.telrobex.person.driver.entity.IncentiveBean;
import com.telrobex.person.driver.entity.IncentiveItemBean;
import com.telrobex.person.driver.presenter.IncentiveSubPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class IncentiveSubFragment extends BaseFragment<IncentiveSubPresenter> implements IncentiveSubPresenter.IncentiveSubView {
  @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
  @BindView(R.id.listView) ListView listView;
  @BindView(R.id.tv_empty) TextView tvEmpty;

  public static final int TYPE_NOTICE = 1;
  public static final int TYPE_HISTORY = 2;
  public static final int TYPE_TODAY = 3;
  private int mType = TYPE_TODAY;
  /**
   * mPage is the page most recently requested. mLastPage is the last page that loaded successfully
   * and is used to undo a failed request.
   */
  private int mPage = 1;
  private int mLastPage = mPage;
  private IncentiveAdapter mAdapter;
  /**
   * Makes sure the automatic refresh runs on the first resume only, not every time the page comes
   * back.
   */
  private boolean isFirstResume = true;

  public static IncentiveSubFragment newInstance(IFragmentParams<Integer> params) {
    int type = params.params;
    Bundle bundle = new Bundle();
    // The type goes into the arguments so that it survives re-creation of the fragment. initView
    // reads it back, with today as the default.
    bundle.putInt("type", type);
    IncentiveSubFragment fragment = new IncentiveSubFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.icentive_sub_fragment;
  }

  @Override
  protected void initEvent() {
    listView.setOnItemClickListener((parent, view, position, id) -> {
      // position indexes the adapter's dataList directly, so the tapped row and the bean passed on
      // come from the same list.
      IncentiveItemBean bean = mAdapter.dataList.get(position);
      FragmentLauncher.startFragment(mActivity, IncentiveDetailFragment.class, new IFragmentParams<>(bean));
    });
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      // Pull to refresh: reload from the first page
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        mvpPresenter.getRewardList(mType, mPage);
      }

      // Load more: fetch the next page
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request. If the request fails, getRewardListFailure
        // restores it.
        mPage++;
        mvpPresenter.getRewardList(mType, mPage);
      }
    });
  }

  @Override
  protected void initView() {
    if (getArguments() != null) {
      mType = getArguments().getInt("type", TYPE_TODAY);
    }
    mAdapter = new IncentiveAdapter(mActivity, mType);
    listView.setAdapter(mAdapter);
    refreshLayout.setEnableLoadMore(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isFirstResume) {
      isFirstResume = false;
      // Starts a refresh after a 200 ms delay. It shows the header and calls onRefresh, which
      // loads page 1.
      refreshLayout.autoRefresh(200);
    }
  }

  @Override
  public IncentiveSubPresenter createPresenter() {
    return new IncentiveSubPresenter(this);
  }

  @Override
  public void getRewardListCompleted() {
    refreshLayout.closeHeaderOrFooter();
    // The empty view is installed only once a response has arrived, so tvEmpty is not shown before
    // the first load.
    if (listView.getEmptyView() == null) {
      listView.setEmptyView(tvEmpty);
    }
  }

  @Override
  public void getRewardListFailure() {
    // Example: on page 2, load-more sets mPage to 3 and the request fails, so mPage returns to 2
    // and the next load-more asks for 3 again. A failed refresh from page 3 likewise restores 3
    // and leaves the list untouched.
    mPage = mLastPage;
  }

  @Override
  public void getRewardListSuccess(IncentiveBean bean) {
    mLastPage = mPage;
    // Page 1 means a refresh or the first load, so the old rows are replaced instead of appended
    // to.
    if (mPage == 1) {
      mAdapter.dataList.clear();
    }
    mAdapter.dataList.addAll(bean.getTmsOrderRewards());
    mAdapter.notifyDataSetChanged();
    // A page with fewer than 10 items marks the end. For example, 7 items turns load-more off,
    // while exactly 10 keeps it available.
    refreshLayout.setNoMoreData(bean.getTmsOrderRewards().size() >= 10 ? false : true);
  }
}
