/*
 * Shows the driver's task list page by page, with a sticky date header that follows the first
 * visible row. The arguments built by newInstance pick the mode: a date range with an optional
 * "from" entry, or an incentive id. Those modes hide the filters and change which presenter
 * request getOrderList makes. The type filter, the calendar range, pull-to-refresh, resume and
 * retry all set mPage to 1 before calling getOrderList, while load-more increments it. The
 * presenter answers through getOrderListSuccess, getOrderListFailure and getOrderListCompleted,
 * which keep mPage and mLastPage in step, fill adapter.tasks and switch between the empty and
 * no-network views. toDetailPage passes an order to the presenter, and loadTaskInfoResult opens a
 * screen chosen by the order's status.
 */
package com.telrobex.person.driver.modules.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.TaskListAdapter;
import com.telrobex.person.driver.entity.MulaOrderType;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.TaskInfo;
import com.telrobex.person.driver.modules.comm.menu.CalendarFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.presenter.MyTaskPresenter;
import com.telrobex.person.driver.widget.TaskTypeFilterPopup;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyTaskFragment extends BaseFragment<MyTaskPresenter> implements MyTaskPresenter.MyTaskView {
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_empty)
    View llEmpty;


    @BindView(R.id.iv_no_record)
    ImageView ivNoRecord;
    @BindView(R.id.tv_no_record)
    TextView tvNoRecord;
    @BindView(R.id.tv_grab_order)
    TextView tvGrabOrder;

    @BindView(R.id.ll_no_net)
    View llNoNet;
    @BindView(R.id.rl_head_title)
    View rl_head_title;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_flow)
    TextView tv_flow;
    @BindView(R.id.tv_week_flow)
    TextView tvWeekIncome;
    @BindView(R.id.tv_total_num)
    TextView tvTotalOrderNum;

    /**
     * Sent with every filtered request. Both are taken from the arguments or set by the calendar
     * listener as yyyy-MM-dd strings, and stay null when the arguments lack them.
     */
    private String startDate;//开始时间
    private String endDate;//结束时间

    private TaskListAdapter adapter;

    /**
     * mPage is the page being requested and mLastPage the last page that loaded. For example,
     * load-more moves mPage from 2 to 3, and if that request fails getOrderListFailure puts it
     * back to 2, so the next load-more asks for 3 again.
     */
    private int mPage = 1;
    private int mLastPage = 1;
    /**
     * The first onResume goes through refreshLayout.autoRefresh(). Every later resume reloads page 1
     * directly.
     */
    private boolean isFirstResume = true;

    /**
     * Created by titleBar.addTextMenu in initView and hidden in the performance and incentive
     * modes.
     */
    private TextView tvTaskTypeFilter;//右边过滤条件

    private MulaOrderType taskOrderType = MulaOrderType.All;
    private ImageView ivDateFilter;

    /**
     * Passed with the filtered request: 1 by default, set to 2 in initView when "from" is
     * PERFORMANCE.
     */
    private int entranceType = 1;//来源类型

    /**
     * Read from the "from" argument and forwarded to adapter.setTabType; compared with PERFORMANCE
     * and INCENTIVE to pick the screen mode.
     */
    private String mFrom = "";//针对不同页面传参

    public static final String PERFORMANCE = "performance";//绩效页面入口
    public static final String INCENTIVE = "incentive";//激励页面入口
    /**
     * When non-empty, getOrderList sends only this id and the page, ignoring the type, date and
     * entrance filters.
     */
    public String incentiveId;//激励ID

    /**
     * Reads mPage when it is called, so every caller sets mPage first.
     */
    private void getOrderList() {
        if (!TextUtils.isEmpty(incentiveId)) {
            mvpPresenter.getOrderList(incentiveId, mPage);
        } else
            mvpPresenter.getOrderList(taskOrderType, mPage, startDate, endDate,entranceType);
    }

    /**
     * Sets no arguments, so initView skips the argument block: all order types, null dates and
     * entranceType 1.
     */
    public static MyTaskFragment newInstance() {
        MyTaskFragment fragment = new MyTaskFragment();
        return fragment;
    }

    @Override
    public MyTaskPresenter createPresenter() {
        return new MyTaskPresenter(this);
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624521));
        // The popup is given the current type. Its callback maps the chosen value back through
        // MulaOrderType.getOrderType and reloads from page 1.
        tvTaskTypeFilter = titleBar.addTextMenu(getString(2131624759), MulaTitleBar.Position.RIGHT, view -> {
            new TaskTypeFilterPopup(mActivity, taskOrderType.getType(), s -> {
                taskOrderType = MulaOrderType.getOrderType(s);
                mPage = 1;
                getOrderList();
            })
                    .show(mRootView);
        });
        ivDateFilter = titleBar.addImage(2131493001, MulaTitleBar.Position.RIGHT, view -> {
            showCalendarFragment();
        });
        ContactUtil.setTint(ivDateFilter.getDrawable(), ContextCompat.getColor(mActivity, 2131034169));
        adapter = new TaskListAdapter(this);
        listview.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        // Arguments exist only when the fragment came from newInstance(IFragmentParams).
        if (null != getArguments()) {
            startDate = getArguments().getString("startDate");
            endDate = getArguments().getString("endDate");
            mFrom = getArguments().getString("from", "");
            incentiveId = getArguments().getString("incentiveId");
            adapter.setTabType(mFrom);

            if (PERFORMANCE.equals(mFrom)) {
                tvTaskTypeFilter.setVisibility(View.GONE);
                ivDateFilter.setVisibility(View.GONE);
                entranceType = 2;
            } else if (INCENTIVE.equals(mFrom)) {
                tvTaskTypeFilter.setVisibility(View.GONE);
                ivDateFilter.setVisibility(View.GONE);
                // Incentive mode also hides the header's flow and income fields and the grab-order
                // button, and replaces the empty-state image and text.
                titleBar.setTitleText(getString(2131624522));
                tv_flow.setVisibility(View.GONE);
                tvWeekIncome.setVisibility(View.GONE);

                tvGrabOrder.setVisibility(View.GONE);
                ivNoRecord.setImageResource(2131493045);
                tvNoRecord.setText(2131624515);

            }
        }

    }

    private CalendarFragment calendarFragment;

    /**
     * The dialog is built once and reused, so its selectable range is fixed when it is first
     * opened: from 36 months before that moment up to that moment.
     */
    private void showCalendarFragment() {
        //默认显示36个月数据
        if (null == calendarFragment) {
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.MONTH, -36);

            calendarFragment = CalendarFragment.newInstance(startDate.getTime(), new Date());
            // The local Calendar named startDate shadows the field here, which is why the listener
            // writes through MyTaskFragment.this.
            calendarFragment.setDateRangeListener((startDateObj, endDateObj) -> {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                MyTaskFragment.this.startDate = dateFormat.format(startDateObj.getTime());
                MyTaskFragment.this.endDate = dateFormat.format(endDateObj.getTime());
                MyTaskFragment.this.mPage = 1;
                MyTaskFragment.this.getOrderList();
            });
        }

        // The first call attaches the dialog to the activity's fragment manager under a tag; later
        // calls reopen the instance that is already added.
        if (!calendarFragment.isAdded()) {
            calendarFragment.show(mActivity.getSupportFragmentManager(),
                    "CalendarFragment");
        } else {
            calendarFragment.show();
        }

    }

    @Override
    public void getOrderListCompleted() {
        // Ends whichever refresh or load-more animation the layout is showing.
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void getOrderListFailure() {
        mPage = mLastPage;
        // Rows already on screen stay; the no-network view replaces the list only when nothing has
        // been loaded.
        if (adapter.tasks.isEmpty()) {
            llEmpty.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getOrderListSuccess(List<TaskInfo> taskInfos) {
        // Records the page that succeeded so a later failure can roll back to it.
        mLastPage = mPage;
        if (mPage == 1) {
            adapter.tasks.clear();
        }
        adapter.tasks.addAll(taskInfos);
        adapter.notifyDataSetChanged();
        //设置是还有更多
        refreshLayout.setNoMoreData(taskInfos.size() < 10);
        llEmpty.setVisibility(adapter.tasks.isEmpty() ? View.VISIBLE : View.GONE);
        llNoNet.setVisibility(View.GONE);
        // After a reload, jumps back to the top so the sticky header matches the new first row.
        if (mPage == 1) listview.setSelection(0);
    }

    @Override
    protected void initEvent() {
        // onRefresh restarts at page 1 and onLoadMore advances one page. Both keep the current
        // filters.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                getOrderList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                getOrderList();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // canScrollVertically(-1) is false only at the very top, where the header is
                // hidden because the first row's own date is visible.
                if (listview.canScrollVertically(-1)) {
                    rl_head_title.setVisibility(View.VISIBLE);
                    List<TaskInfo> tasks = adapter.tasks;
                    // firstVisibleItem is used directly as an index into adapter.tasks, so list
                    // rows must map one-to-one to tasks.
                    if (firstVisibleItem >= 0 && firstVisibleItem < tasks.size()) {
                        TaskInfo firstItem = tasks.get(firstVisibleItem);
                        // The header texts are rewritten only when the first row's date group
                        // differs from the one shown.
                        if (!firstItem.getDates().equals(tv_week.getText().toString())) {
                            tv_week.setText(firstItem.getDates());
                            tvWeekIncome.setText("RM" + firstItem.getMoney());
                            tvTotalOrderNum.setText(String.valueOf(firstItem.getOrderCount()));
                        }
                        if (firstVisibleItem + 1 < tasks.size()) {
                            TaskInfo secondItem = tasks.get(firstVisibleItem + 1);
                            // When the next row starts a new date group, the header is pushed up
                            // by the overlap. For example, with the second row's top at 30 and a
                            // header 50 high, translationY becomes -20, so the old header slides
                            // out as the new group arrives.
                            if (!firstItem.getDates().equals(secondItem.getDates())) {
                                // Child 1 is the second visible row, the row that starts the next
                                // group.
                                int y = listview.getChildAt(1).getTop();
                                int headerViewHeight = rl_head_title.getHeight();
                                if (y < headerViewHeight) {
                                    rl_head_title.setTranslationY(y - headerViewHeight);
                                } else {
                                    rl_head_title.setTranslationY(0);
                                }
                            } else {
                                rl_head_title.setTranslationY(0);
                            }
                        }
                    }
                } else {
                    rl_head_title.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 2131427520;
    }


    @OnClick({R.id.tv_retry, R.id.tv_grab_order})
    public void onClick(View view) {
        // A fast repeat tap is ignored before any view changes.
        if (ClickUtil.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.tv_retry) {
            llEmpty.setVisibility(View.GONE);
            llNoNet.setVisibility(View.GONE);
            // Resets both status views and reloads through the onRefresh listener, which restarts
            // at page 1.
            refreshLayout.autoRefresh();

        } else if (id == R.id.tv_grab_order) {
            startActivity(new Intent(mActivity, HomeActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh shows the refresh header and reaches getOrderList through onRefresh. Later
        // resumes reload page 1 without the animation.
        if (isFirstResume) {
            isFirstResume = false;
            refreshLayout.autoRefresh();
        } else {
            mPage = 1;
            getOrderList();
        }
    }


    /**
     * 接单或者直接进入订单页
     * 待确认的订单点击是，弹出，接单或者拒绝
     * 其他订单直接进入详细页
     */
    public void toDetailPage(MulaOrder order) {
        if (ClickUtil.isFastClick()) return;
        if (order.getOrderStatus() == OrderStatus.Waiting_for_confirmation)//1.未确认的订单
            mvpPresenter.receiveOrRefuseDialog(mActivity, order);
        else
            mvpPresenter.getTaskInfo(mActivity, order);
    }

    @Override
    public void loadTaskInfoResult(MulaOrder result) {
        // Running orders of any of these four kinds open the map screen.
        if (result.getOrderStatus() == OrderStatus.Running_in_service
                || result.getOrderStatus() == OrderStatus.Running_accepted_order//已接单未开始
                || result.getOrderStatus() == OrderStatus.Running_order_none_started
                || result.getOrderStatus() == OrderStatus.Running_waiting_for_passenger) {//4.订单进行中
            FragmentLauncher.startFragment(mActivity, DriverOrderMapFragment.class, new IFragmentParams(result));
        } else if (result.getOrderStatus() == OrderStatus.Completed_arrived_the_destination) {//5.订单已完成未收款
            FragmentLauncher.startFragment(mActivity, CollectMoneyFragment.class, new IFragmentParams(result));
        } else if (result.getOrderStatus() == OrderStatus.Completed_receipt_money && result.isPaid() && !result.isDriverEvaluate()) {
            //6.已付款，未评价
            FragmentLauncher.startFragment(mActivity, PaymentStatusFragment.class, new IFragmentParams(result));
        } else if (result.getOrderStatus() == OrderStatus.Completed_receipt_money) {//已付款，已评价
            FragmentLauncher.startFragment(mActivity, PaymentStatusFragment.class, new IFragmentParams(result));
        } else if (result.getOrderStatus() == OrderStatus.Cancelled_by_user//已取消
                || result.getOrderStatus() == OrderStatus.Cancelled_by_driver
                || result.getOrderStatus() == OrderStatus.Cancelled_by_system
                || result.getOrderStatus() == OrderStatus.Driver_refused_order) {
            FragmentLauncher.startFragment(mActivity, OrderCancledFragment.class, new IFragmentParams(result));
        }

    }

    /**
     * A String[] needs at least 2 entries, the start and end dates, and an optional third becomes
     * "from". For example, {"2024-01-01","2024-01-31","performance"} opens performance mode. A
     * plain String is an incentive id and forces INCENTIVE. Any other params leave the bundle
     * empty.
     */
    public static MyTaskFragment newInstance(IFragmentParams<Object> iFragmentParams) {
        MyTaskFragment fragment = new MyTaskFragment();
        Bundle bundle = new Bundle();
        Object params = iFragmentParams.params;
        if (params instanceof String[]) {
            String[] orderParams = (String[]) params;
            bundle.putString("startDate", orderParams[0]);
            bundle.putString("endDate", orderParams[1]);
            if (orderParams.length >= 3)
                bundle.putString("from", orderParams[2]);// 绩效 激励等
        } else if (params instanceof String) {//激励ID
            bundle.putString("incentiveId", (String) params);
            bundle.putString("from", INCENTIVE);
        }

        fragment.setArguments(bundle);
        return fragment;
    }
}
