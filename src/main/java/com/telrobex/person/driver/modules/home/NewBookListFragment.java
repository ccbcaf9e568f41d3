/*
 * Lists new bookings supplied by the NewBookManager singleton. Rows arrive in two ways: through
 * fetch results from pull-to-refresh via NewBookListCallback, and through pushed updates in
 * onNewBook. Both replace the adapter's data wholesale. The title bar's right text toggles a sort
 * panel. Choosing a sort stores mOrderByType, sends it to the manager, clears the list and starts
 * a refresh. The poll interval is 30 while the screen is resumed and 60 once it is paused. Tapping
 * a row opens NewBookDetailFragment with that row's bean.
 */
package com.telrobex.person.driver.modules.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.BookingAdapter;
import com.telrobex.person.driver.entity.NewBookBean;
import com.telrobex.person.driver.util.NewBookManager;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class NewBookListFragment extends BaseFragment implements NewBookManager.NewBookListener {

    @BindView(R.id.llSort)
    FrameLayout llSort;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    @BindView(R.id.tvSortDefault)
    TextView tvSortDefault;
    @BindView(R.id.tvSortTime)
    TextView tvSortTime;
    @BindView(R.id.tvSortDistance)
    TextView tvSortDistance;

    /**
     * Its dataList is shared with NewBookListCallback and is indexed directly by list position in
     * the item click handler.
     */
    BookingAdapter mAdapter;

    /**
     * 1 is the default order, 2 is by time and 3 is by distance, matching the onClick cases. It
     * survives a pause, so onResume can highlight it again.
     */
    private int mOrderByType = 1;

    public static NewBookListFragment newInstance() {
        return new NewBookListFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131427445;
    }

    @Override
    protected void initView() {
        titleBar.showBack();
        titleBar.setTitleText(getString(2131624590));
        // The right text always shows the current sort label, and tapping it shows the panel if it
        // is hidden and hides it if it is shown.
        titleBar.setRightText(getString(2131624448)).setOnClickListener(view -> {
            if (llSort.isShown()) {
                llSort.setVisibility(View.GONE);
            } else {
                llSort.setVisibility(View.VISIBLE);
            }
        });

        mAdapter = new BookingAdapter(mActivity);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        NewBookManager.getInstance().addListener(this);
        // Every pull creates a fresh callback that carries the layout handed to this listener, so
        // that callback can close it when done.
        refreshLayout.setOnRefreshListener(refreshLayout -> NewBookManager.getInstance().fetchNewBooks(new NewBookListCallback(this, refreshLayout)));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is used as a dataList index, which holds only while the list has no
            // header views.
            NewBookBean.ListBean bean = mAdapter.dataList.get(position);
            FragmentLauncher.startFragment(mActivity, NewBookDetailFragment.class, new IFragmentParams(bean));
        });
    }

    /**
     * For example, tapping tvSortTime sets mOrderByType to 2 before changeSort runs, which matters
     * because changeSort sends that value to the manager. The list is then cleared and refreshed.
     * Tapping the llSort backdrop only hides the panel.
     */
    @OnClick({R.id.llSort, R.id.tvSortDefault, R.id.tvSortTime, R.id.tvSortDistance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSortDefault:
                mOrderByType = 1;
                titleBar.setRightText(getString(2131624448));
                changeSort(tvSortDefault);
                refresh(true);
                break;
            case R.id.tvSortTime:
                mOrderByType = 2;
                titleBar.setRightText(getString(2131624452));
                changeSort(tvSortTime);
                refresh(true);
                break;
            case R.id.tvSortDistance:
                mOrderByType = 3;
                titleBar.setRightText(getString(2131624449));
                changeSort(tvSortDistance);
                refresh(true);
                break;
            case R.id.llSort:
                llSort.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three options, then highlights the chosen one, hides the panel and sends
     * mOrderByType to the manager. Callers must update mOrderByType first.
     */
    private void changeSort(TextView view) {
        //全部至未选中状态
        tvSortDefault.setTextColor(ContextCompat.getColor(mActivity, 2131034169));
        tvSortDefault.setBackground(null);
        tvSortTime.setTextColor(ContextCompat.getColor(mActivity, 2131034169));
        tvSortTime.setBackground(null);
        tvSortDistance.setTextColor(ContextCompat.getColor(mActivity, 2131034169));
        tvSortDistance.setBackground(null);
        //然后让选中的tv变为选中状态
        view.setTextColor(ContextCompat.getColor(mActivity, 2131034265));
        view.setBackgroundResource(2131165333);
        llSort.setVisibility(View.GONE);
        NewBookManager.getInstance().setOrderByType(mOrderByType);
    }

    @Override
    public void onNewBook(NewBookBean book, int failedTime) {
        mAdapter.dataList.clear();
        mAdapter.dataList.addAll(book.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With showLoading set, the rows are emptied and the empty view is detached, so the blank list
     * does not show the empty text during loading. With it false, the current rows stay visible.
     */
    private void refresh(boolean showLoading) {
        if (showLoading) {
            listView.setEmptyView(null);
            mAdapter.dataList.clear();
            mAdapter.notifyDataSetChanged();
        }

        // autoRefresh plays the header animation and fires the refresh listener set in initEvent,
        // which starts the fetch.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Highlights the option for mOrderByType and sends the current mOrderByType to the manager.
        changeSort(mOrderByType == 2 ? tvSortTime : mOrderByType == 3 ? tvSortDistance : tvSortDefault);
        // Reloads on every return to the screen without blanking the rows that are already shown.
        refresh(false);
        NewBookManager.getInstance().setPollInterval(30L);
    }

    @Override
    public void onPause() {
        super.onPause();
        NewBookManager.getInstance().setPollInterval(60L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed only here, not in onPause, so pushed updates keep filling the
        // adapter while the screen is paused.
        NewBookManager.getInstance().removeListener(this);
    }
}
