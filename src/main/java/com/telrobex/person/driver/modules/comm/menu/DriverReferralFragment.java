/*
 * Lists the drivers a driver has referred, page by page, under a header with the invitation image,
 * the referral total, the earned amount, a rule link and a wallet link. Tapping a row opens
 * DriverReferralDetailFragment for that record, and the share button shares the invitation.
 * initView hides the header and share button, attaches the adapter and asks the presenter for page
 * 1. Results come back through getReferralListSuccess or getReferralListFailure, and
 * getReferralListCompleted ends the refresh or load-more animation. mPage is the page being
 * requested and mLastPage the last page that loaded, so a failed load can roll mPage back.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.DriverReferralAdapter;
import com.telrobex.person.driver.entity.DriverReferralBean;
import com.telrobex.person.driver.modules.comm.wallet.MyWalletFragment;
import com.telrobex.person.driver.presenter.DriverReferralPresenter;
import com.ixdatro.base.util.ShareUtil;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.modules.comm.HtmlTextFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.LoadingDialog;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class DriverReferralFragment extends BaseFragment<DriverReferralPresenter> implements DriverReferralPresenter.DriverReferralView {

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Inflated in code and added as a list header, so its views are looked up by hand instead of
     * bound.
     */
    private View headerView;
    private ImageView ivImage;
    private TextView tvRule, tvNum, tvMoney;
    private TextView tvWallet;

    @BindView(R.id.tvShare)
    TextView tvShare;

    private DriverReferralAdapter mAdapter;

    /**
     * Null until the first successful load; every later success replaces it with that page's
     * response.
     */
    private DriverReferralBean mBean;

    /**
     * Both start at 1. mLastPage lags behind mPage while a load-more request is in flight.
     */
    private int mPage = 1, mLastPage = 1;

    public static DriverReferralFragment newInstance() {
        return new DriverReferralFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver_referral;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.driver_referral_title));

        tvShare.setVisibility(View.GONE);

        headerView = LayoutInflater.from(mActivity).inflate(R.layout.driver_referral_header, null);
        // Kept hidden until page 1 loads. This also keeps the rule and wallet links, and the mBean
        // they read, out of reach before any data exists.
        headerView.setVisibility(View.GONE);
        ivImage = headerView.findViewById(R.id.ivImage);
        tvRule = headerView.findViewById(R.id.tvRule);
        tvNum = headerView.findViewById(R.id.tvNum);
        tvMoney = headerView.findViewById(R.id.tvMoney);
        tvWallet = headerView.findViewById(R.id.tvWallet);

        listView.addHeaderView(headerView);

        mAdapter = new DriverReferralAdapter(mActivity);
        listView.setAdapter(mAdapter);

        refreshLayout.setEnableLoadMore(true);

        // The first request passes the activity, while refresh and load-more below pass null.
        mvpPresenter.getReferralList(mActivity, mPage);
    }

    @Override
    protected void initEvent() {
        // Reads the rule text from mBean at click time, so it reflects the newest response.
        tvRule.setOnClickListener(v -> FragmentLauncher.startFragment(mActivity, HtmlTextFragment.class,
                new IFragmentParams<>(new String[]{getString(R.string.inviting_rule),
                        mBean.getReward().getRuleDescription()})));

        tvWallet.setOnClickListener(v -> FragmentLauncher.startFragment(mActivity, MyWalletFragment.class, null));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and the page-1 success clears the list before
                // refilling it.
                mPage = 1;
                mvpPresenter.getReferralList(null, mPage);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage moves ahead before the request is sent; getReferralListFailure restores it
                // from mLastPage.
                mPage++;
                mvpPresenter.getReferralList(null, mPage);
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (ClickUtil.isFastClick()) return; // 防止快速重复点击

            // Row positions count the header. With one header, a tap on the first record arrives
            // as 1 and becomes index 0, while a tap on the header itself becomes negative and is
            // ignored.
            position -= listView.getHeaderViewsCount();
            if (mAdapter.getCount() == 0 || position < 0) return;

            DriverReferralBean.RecordsBean item = mAdapter.dataList.get(position);
            FragmentLauncher.startFragment(mActivity,
                    DriverReferralDetailFragment.class, new IFragmentParams<>(item));

        });
    }

    @OnClick(R.id.tvShare)
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return; // 防止快速重复点击

        switch (v.getId()) {
            case R.id.tvShare:
                // 分享
                if (mBean == null) return;

                // With a share image URL, the bitmap is loaded first behind a loading dialog,
                // which is dismissed on both success and failure. An empty URL or a failed load
                // shares text only, with a null bitmap.
                if (!TextUtils.isEmpty(mBean.getReward().getShareImageUrl())) {
                    LoadingDialog loadingDialog = new LoadingDialog(mActivity);
                    loadingDialog.show();
                    ImageLoader.loadBitmap(mActivity, mBean.getReward().getShareImageUrl(), new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            loadingDialog.dismiss();

                            share(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            loadingDialog.dismiss();

                            share(null);
                        }
                    });
                } else {
                    share(null);
                }
                break;
        }
    }

    /**
     * Copies the share description to the clipboard, then opens the share with the title,
     * description and optional bitmap, and shows a tip toast.
     */
    private void share(Bitmap bitmap) {
        ShareUtil.copyToClipboard(mActivity, mBean.getReward().getShareDescribe()); // 复制粘贴
        ShareUtil.shareBitmap(mActivity, mBean.getReward().getShareTitle(), mBean.getReward().getShareDescribe(), bitmap);
        ToastUtils.showResource(R.string.share_referral_tip);
    }

    @Override
    public void getReferralListSuccess(DriverReferralBean result) {
        // The header fields are refreshed from every page's response, not only from page 1.
        mBean = result;

        ImageLoader.loadImage(ivImage, mBean.getReward().getInvitationImageUrl());
        tvNum.setText(getString(R.string.referral_num_tip, mBean.getTotalNum()));
        tvMoney.setText("RM" + ContactUtil.formatMoney((Object) mBean.getAmount()));

        // When referrals are disabled, the rule link and share button are hidden together.
        if (mBean.isEnable()) {
            tvRule.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
        } else {
            tvRule.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        }

        // Records this page as the last good one before its rows are merged.
        mLastPage = mPage;
        if (mPage == 1) {
            headerView.setVisibility(View.VISIBLE);
            mAdapter.dataList.clear();
        }
        if (result.getRecords() != null) {
            mAdapter.dataList.addAll(result.getRecords());
            // A page with fewer than 10 records is taken as the end and stops load-more. When
            // records is null, both the list and the no-more flag stay as they were.
            refreshLayout.setNoMoreData(result.getRecords().size() < 10);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReferralListFailure() {
        // Example: on page 2, a load-more sets mPage to 3. If that load fails, mPage returns to 2,
        // so the next load-more asks for page 3 again instead of skipping it.
        mPage = mLastPage;
    }

    @Override
    public void getReferralListCompleted() {
        // Stops whichever indicator is running, the refresh header or the load-more footer.
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public DriverReferralPresenter createPresenter() {
        return new DriverReferralPresenter(this);
    }
}
