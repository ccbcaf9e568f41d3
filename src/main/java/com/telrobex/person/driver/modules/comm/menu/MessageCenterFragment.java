/*
 * Shows the driver's messages as a paged list with pull-to-refresh and load-more. Each page is
 * fetched through MessageCenterPresenter, and the presenter reports back via getMessageListSuccess
 * and getMessageListCompleted. mPage is the shared page cursor: a refresh or a delete resets it to
 * 1, and load-more advances it. Tapping a message marks it read and opens either a detail screen
 * or a web page, and a long press offers deletion.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.MessageAdapter;
import com.telrobex.person.driver.entity.MessageBean;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.presenter.MessageCenterPresenter;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.push.BadgeCounter;
import com.ixdatro.common.widget.MessageDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment<MessageCenterPresenter>
    implements MessageCenterPresenter.MessageCenterView {

  @BindView(R.id.title_bar)
  MulaTitleBar titleBar;
  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;
  @BindView(R.id.listView)
  ListView listView;
  @BindView(R.id.tv_no_message)
  TextView tvNoMessage;

  /**
   * Page cursor sent with each list request; page 1 replaces the shown list and higher pages
   * append.
   */
  private int            mPage = 1;
  private List<MessageBean> mListBean;
  private MessageAdapter mAdapter;

  public static MessageCenterFragment newInstance() {
    return new MessageCenterFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_message_center;
  }

  @Override
  protected void initView() {
    titleBar.setTitleText(getString(R.string.message_center));
  }

  @Override
  protected void initData() {
    mListBean = new ArrayList<>();
    mAdapter = new MessageAdapter(mActivity, mListBean);
    listView.setAdapter(mAdapter);
    refreshLayout.setEnableLoadMore(true);
    // autoRefresh fires onRefresh, so the first getMessageList(1) request starts here.
    refreshLayout.autoRefresh();
  }

  @Override
  public MessageCenterPresenter createPresenter() {
    return new MessageCenterPresenter(this);
  }

  @Override
  protected void initEvent() {
    listView.setOnItemClickListener((parent, view, position, id) -> {
      if (ClickUtil.isFastClick()) {
        return;
      }
      MessageBean bean = mListBean.get(position);
      // A message with messageSign 1 also decrements the app badge by one and is set to 2 locally,
      // so its row redraws without waiting for a reload.
      if (bean.getMessageSign() == 1) {// unread: mark as read
        BadgeCounter.decreaseCount(mActivity, 1);
        mvpPresenter.setMessageRead(bean.getId());
        bean.setMessageSign(2);
        mAdapter.notifyDataSetChanged();
      }
      // With no URL, the title and content go as a two-element array in that order, which
      // MessageDetailFragment.newInstance reads by index; otherwise the URL opens in
      // DriverWebFragment.
      if (TextUtils.isEmpty(bean.getMessageUrl())) {
        FragmentLauncher.startFragment(mActivity, MessageDetailFragment.class,
            new IFragmentParams<>(new String[]{bean.getTitle(), bean.getContent()}));
      } else {
        FragmentLauncher.startFragment(mActivity, DriverWebFragment.class,
            new IFragmentParams<>(new RequestParam(bean.getMessageUrl())));
      }
    });

    listView.setOnItemLongClickListener((parent, view, position, id) -> {
      MessageBean bean = mListBean.get(position);
      MessageDialog dialog = new MessageDialog(mActivity);
      dialog.setContentText(getString(R.string.delete_this_message));
      dialog.setConfirmText(getString(R.string.confirm));
      dialog.setListener(isClickConfirm -> {
        if (isClickConfirm) {
          // Deletes only on confirm; a successful delete comes back through deleteMessageSuccess,
          // which reloads page 1.
          mvpPresenter.deleteMessage(mActivity, bean.getId());
        }
      });
      dialog.show();
      // Returning true consumes the long press, so the item click handler does not also open the
      // message.
      return true;
    });

    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout layout) {
        mPage = 1;
        mvpPresenter.getMessageList(mPage);
      }

      @Override
      public void onLoadMore(RefreshLayout layout) {
        // The cursor advances before the request, so getMessageListSuccess sees the page being
        // loaded.
        mPage++;
        mvpPresenter.getMessageList(mPage);
      }
    });
  }

  @Override
  public void getMessageListSuccess(List<MessageBean> listBean) {
    // Page 1 clears the adapter's data before adding, and later pages are appended to it.
    if (mPage == 1) {
      mAdapter.dataList.clear();
    }
    mAdapter.dataList.addAll(listBean);
    mAdapter.notifyDataSetChanged();
    // A page of fewer than 10 items is treated as the last; for example, 7 items disables
    // load-more, while exactly 10 keeps it on even if the next page is empty.
    refreshLayout.setNoMoreData(listBean.size() < 10);
  }

  @Override
  public void getMessageListCompleted() {
    refreshLayout.closeHeaderOrFooter();
    // The empty view is attached only after the first load completes, so the "no message" text
    // cannot show before any data has arrived.
    if (listView.getEmptyView() == null) {
      listView.setEmptyView(tvNoMessage);
    }
  }

  @Override
  public void deleteMessageSuccess() {
    // Reloads from page 1 so the list is rebuilt without the deleted message.
    mPage = 1;
    mvpPresenter.getMessageList(mPage);
  }
}
