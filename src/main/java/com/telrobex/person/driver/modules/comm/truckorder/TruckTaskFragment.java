/*
 * Shows a paged list of truck tasks with a pinned group header that follows scrolling, loading
 * pages through the presenter and taking results back through the view callbacks. Refresh, each
 * later resume and a newly picked date range set mPage to 1 before calling getOrderList, while
 * load-more increments mPage. getOrderListSuccess records the page as mLastPage, and
 * getOrderListFailure rolls mPage back to it, so a failed load-more asks for the same page again
 * next time. Tapping a row asks the presenter for the full order, and loadTaskInfoResult opens the
 * map screen with it.
 */
package com.telrobex.person.driver.modules.comm.truckorder;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.TruckTaskAdapter;
import com.telrobex.person.driver.entity.CargoOrderType;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.order.TruckTaskInfo;
import com.telrobex.person.driver.modules.comm.menu.CalendarFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.parcel.CargoOrderMapFragment;
import com.telrobex.person.driver.presenter.TruckTaskPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TruckTaskFragment extends BaseFragment<TruckTaskPresenter> implements TruckTaskPresenter.TruckTaskView {

  @BindView(R.id.titleBar)
  MulaTitleBar titleBar;
  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;
  @BindView(R.id.listview)
  ListView listview;
  @BindView(R.id.ll_empty)
  View llEmpty;
  @BindView(R.id.rl_head_title)
  View rl_head_title;
  @BindView(R.id.tv_week)
  TextView tv_week;
  @BindView(R.id.tv_week_money)
  TextView tvWeekIncome;
  @BindView(R.id.tv_age)
  TextView tvTotalOrderNum;
  @BindView(R.id.ll_no_net)
  View llNoNet;
  private TruckTaskAdapter adapter;
  /**
   * mPage is the page being requested and mLastPage the last page that loaded successfully; for
   * example, with page 2 loaded, load-more sets mPage to 3, and a failure puts it back to 2.
   */
  private int mPage = 1;
  private int mLastPage = 1;
  private CalendarFragment calendarFragment;
  /**
   * Both dates stay null until a range is picked in the calendar, and they are passed to the
   * presenter as they are.
   */
  private String startDate;
  private String endDate;
  /**
   * Lets onResume tell the first resume, which uses the refresh animation, from later resumes,
   * which reload directly.
   */
  private boolean isFirstResume = true;
  private CargoOrderType taskOrderType = CargoOrderType.All;

  public static TruckTaskFragment newInstance() {
    return new TruckTaskFragment();
  }

  /**
   * Builds the calendar once, covering 36 months back up to now, and reuses it afterwards; a sheet
   * not yet attached is shown through the fragment manager, otherwise its own show() is used.
   */
  private void showCalendarFragment() {
    if (calendarFragment == null) {
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.MONTH, -36);
      calendarFragment =
          CalendarFragment.newInstance(calendar.getTime(), new Date());
      // The lambda parameters shadow the date fields, so the fields are set through this; a new
      // range always restarts from page 1.
      calendarFragment.setDateRangeListener((startDate, endDate) -> {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.startDate = sdf.format(startDate.getTime());
        this.endDate = sdf.format(endDate.getTime());
        mPage = 1;
        getOrderList();
      });
    }
    if (!calendarFragment.isAdded()) {
      calendarFragment.show(mActivity.getSupportFragmentManager(), "CalendarFragment");
    } else {
      calendarFragment.show();
    }
  }

  @Override
  public void getOrderListCompleted() {
    // Stops whichever refresh or load-more animation is running, so this must be called after both
    // success and failure.
    refreshLayout.closeHeaderOrFooter();
  }

  @Override
  public void getOrderListFailure() {
    // Restoring mPage undoes the increment made by onLoadMore; the no-network view appears only
    // when nothing is listed, so rows already shown stay visible after a failed load-more.
    mPage = mLastPage;
    if (adapter.tasks.size() == 0) {
      llEmpty.setVisibility(View.GONE);
      llNoNet.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void getOrderListSuccess(List<TruckTaskInfo> bean) {
    mLastPage = mPage;
    // Page 1 replaces the list, and any other page appends to it.
    if (mPage == 1) {
      adapter.tasks.clear();
    }
    adapter.tasks.addAll(bean);
    adapter.notifyDataSetChanged();
    // A page shorter than 10 rows turns load-more off; for example, a page of 7 tasks means no
    // further pages are requested.
    refreshLayout.setNoMoreData(bean.size() < 10);
    llEmpty.setVisibility(adapter.tasks.size() == 0 ? View.VISIBLE : View.GONE);
    llNoNet.setVisibility(View.GONE);
    if (mPage == 1) {
      // After a reload from page 1 the list jumps back to its first row.
      listview.setSelection(0);
    }
  }


  @Subscribe(threadMode = ThreadMode.MainThread)
  public void handleEventBusCmd(EventBusMsg message) {
    EventType cmd = message.getCommand();
    switch (cmd) {
      // Only CLOSE_TASK_LIST is handled, and it closes the host activity; other commands are
      // ignored.
      case CLOSE_TASK_LIST:
        mActivity.finish();
        break;
    }
  }

  @Override
  protected void initEvent() {
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      // refresh: reload from the first page
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        mPage = 1;
        getOrderList();
      }

      // load more: request the next page
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        mPage++;
        getOrderList();
      }
    });
    listview.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        // canScrollVertically(-1) is false only when the list is at its top, where the rows' own
        // headers are visible, so the floating one is hidden.
        if (listview.canScrollVertically(-1)) {
          rl_head_title.setVisibility(View.VISIBLE);
          List<TruckTaskInfo> data = adapter.tasks;
          if (firstVisibleItem >= 0 && firstVisibleItem < data.size()) {
            TruckTaskInfo curInfo = data.get(firstVisibleItem);
            // The header texts are rewritten only when the first visible row belongs to a
            // different date group than the one already shown.
            if (!curInfo.getDates().equals(tv_week.getText().toString())) {
              tv_week.setText(curInfo.getDates());
              tvWeekIncome.setText("RM" + curInfo.getMoney());
              tvTotalOrderNum.setText(String.valueOf(curInfo.getOrderCount()));
            }
            if (firstVisibleItem + 1 < data.size()) {
              TruckTaskInfo groupInfo = data.get(firstVisibleItem + 1);
              // When the next row starts a new group, child 1 is that row's view; if its top is
              // above the header's bottom the header is shifted up by the gap, e.g. top 30 and
              // height 50 give a translation of -20, so the new group pushes the old header out.
              if (!curInfo.getDates().equals(groupInfo.getDates())) {
                int top = listview.getChildAt(1).getTop();
                int titleHeight = rl_head_title.getHeight();
                if (top < titleHeight) {
                  rl_head_title.setTranslationY(top - titleHeight);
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
  protected void initView() {
    titleBar.setTitleText(getString(R.string.record_act));
    titleBar.setRightIcon(R.mipmap.icon_action_sheet).setOnClickListener(v -> {
      showCalendarFragment();
    });
    ContactUtil.setTint(titleBar.getRightImage().getDrawable(),
        ContextCompat.getColor(mActivity, R.color.colorAccent));
    // The adapter is given this fragment so that tapping a row can reach toDetailPage.
    adapter = new TruckTaskAdapter(this);
    listview.setAdapter(adapter);
    refreshLayout.setEnableLoadMore(true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fl_truck_task_layout;
  }

  @Override
  public TruckTaskPresenter createPresenter() {
    return new TruckTaskPresenter(this);
  }

  @OnClick({R.id.ll_retry, R.id.iv_home})
  public void onClick(View v) {
    // Taps that come too soon after the previous one are dropped.
    if (ClickUtil.isFastClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.ll_retry:
        llEmpty.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        // autoRefresh goes through onRefresh, which reloads from page 1.
        refreshLayout.autoRefresh();
        break;
      case R.id.iv_home:
        startActivity(new Intent(mActivity, HomeActivity.class));
        break;
    }
  }

  private void getOrderList() {
    // taskOrderType is never reassigned in this class, so every request uses CargoOrderType.All.
    mvpPresenter.getOrderList(taskOrderType, mPage, startDate, endDate);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first resume goes through refreshLayout.autoRefresh(). Every later resume reloads page 1 directly,
    // replacing the list.
    if (isFirstResume) {
      isFirstResume = false;
      refreshLayout.autoRefresh();
    } else {
      mPage = 1;
      getOrderList();
    }
  }

  /**
   * navigate to order detail
   */
  public void toDetailPage(CargoOrder orderInfo) {
    // Repeated fast taps are ignored so the order is not fetched twice.
    if (ClickUtil.isFastClick()) {
      return;
    }
    // The presenter loads the full order and answers through loadTaskInfoResult, which opens the
    // map screen.
    mvpPresenter.getOrderInfo(mActivity, orderInfo);
  }

  @Override
  public void loadTaskInfoResult(CargoOrder orderResp) {
    FragmentLauncher.startFragment(mActivity, CargoOrderMapFragment.class,
        new IFragmentParams(orderResp));
  }

}
