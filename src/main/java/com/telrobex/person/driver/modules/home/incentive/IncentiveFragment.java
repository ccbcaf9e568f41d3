/*
 * Hosts three incentive lists (today, notice and history) as pages of a ViewPager, with three tab
 * labels that switch pages and also show which page is current. initData builds the page fragments
 * in the fixed order 0 today, 1 notice, 2 history, and the adapter serves them from that list.
 * onClick maps tabs to page indexes, and the page-change listener maps indexes back to selected
 * tabs, so the index-to-tab mapping must agree in all three places.
 */
package com.telrobex.person.driver.modules.home.incentive;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.ArrayList;
import java.util.List;

public class IncentiveFragment extends BaseFragment {
  @BindView(R.id.title_bar) MulaTitleBar titleBar;
  @BindView(R.id.tv_tab_today) TextView tvTabToday;
  @BindView(R.id.tv_tab_notice) TextView tvTabNotice;
  @BindView(R.id.tv_tab_history) TextView tvTabHistory;
  @BindView(R.id.viewPager) ViewPager viewPager;

  /**
   * Page fragments in page order. The adapter reads its count and items from this list, so it must
   * be filled before setAdapter.
   */
  private List<Fragment> fragmentList = new ArrayList<>();

  public static IncentiveFragment newInstance() {
    IncentiveFragment fragment = new IncentiveFragment();
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.icentive_fragment;
  }

  @Override
  protected void initData() {
    // Cleared first so that a repeated initData call does not append a second set of three pages.
    fragmentList.clear();
    fragmentList.add(IncentiveSubFragment.newInstance(
            new IFragmentParams<>(IncentiveSubFragment.TYPE_TODAY)));
    fragmentList.add(IncentiveSubFragment.newInstance(
            new IFragmentParams<>(IncentiveSubFragment.TYPE_NOTICE)));
    fragmentList.add(IncentiveSubFragment.newInstance(
            new IFragmentParams<>(IncentiveSubFragment.TYPE_HISTORY)));
    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
    viewPager.setAdapter(tabPagerAdapter);
    // With three pages, a limit of 3 keeps every page alive once it is created, so switching tabs
    // does not rebuild a list.
    viewPager.setOffscreenPageLimit(3);
  }

  @Override
  protected void initEvent() {
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      // Keeps the tab selection in step with the shown page
      @Override
      public void onPageSelected(int position) {
        tvTabToday.setSelected(position == 0);
        tvTabNotice.setSelected(position == 1);
        tvTabHistory.setSelected(position == 2);
      }
    });
  }

  @Override
  protected void initView() {
    titleBar.setTitleText(getString(R.string.incentive));
    titleBar.showBack();
    // onPageSelected is not fired for the initial page 0, so the first tab is marked selected here
    // by hand.
    tvTabToday.setSelected(true);
  }

  @OnClick({R.id.tv_tab_today, R.id.tv_tab_notice, R.id.tv_tab_history})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_tab_today:
        viewPager.setCurrentItem(0);
        break;
      case R.id.tv_tab_notice:
        viewPager.setCurrentItem(1);
        break;
      case R.id.tv_tab_history:
        viewPager.setCurrentItem(2);
        break;
      default:
        break;
    }
  }

  private class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
      // Only the shown page reaches the resumed state and the other pages stop at started. As a
      // result, IncentiveSubFragment's first-resume refresh runs when a tab is first shown, not
      // when its page is preloaded.
      super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    // Number of pages
    @Override
    public int getCount() {
      return fragmentList.size();
    }

    // Fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
      return fragmentList.get(position);
    }
  }
}
