/*
 * Shows the detail page for one incentive item. The item comes in through the fragment arguments
 * and fills the header at once, then the presenter fetches reward info. On success, the server's
 * copy of the item replaces the argument copy, and the page fills the reward badge, the numbered
 * requirement rows, an order-count progress bar with node markers, and fence polylines on a small
 * inline map and a full-screen map overlay. The map controllers are created lazily through
 * MapFragmentHelper callbacks and reused once set. moveArray holds every fence point; both map
 * fits use it, and so does the small-map click. Back presses close the big-map overlay before
 * anything else.
 */
package com.telrobex.person.driver.modules.home.incentive;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.IncentiveDetailBean;
import com.telrobex.person.driver.entity.IncentiveItemBean;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.presenter.IncentiveDetailPresenter;
import com.ixdatro.base.mapbridge.MapFragmentHelper;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.base.map.ui.MapController;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.SpanBuilder;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.date.TimeUtils;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.preview.PreviewLauncher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 激励详情
 */
public class IncentiveDetailFragment extends BaseFragment<IncentiveDetailPresenter> implements IncentiveDetailPresenter.IncentiveDetailView {

    /**
     * Controller for the full-screen overlay map. It stays null until the MapFragmentHelper
     * callback in getRewardInfoSuccess assigns it, so onClick checks it before refitting.
     */
    private MapController mMapBig;
    /**
     * Controller for the inline map. It is null until its own MapFragmentHelper callback runs;
     * after that, updateMapSmall is called on it directly.
     */
    private MapController mMapSmall;
    /**
     * Every point of every fence flattened into one array, so each map can fit its camera to all
     * fences at once. It is null until a success response with fences arrives.
     */
    private LatLng[] moveArray;
    /**
     * Starts as the argument copy and is replaced by the server copy in getRewardInfoSuccess. The
     * image preview and the task-list click read it.
     */
    private IncentiveItemBean mItem;

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_data_date)
    TextView tvDataDate;

    /** 评分 */
    @BindView(R.id.ll_data_score)
    LinearLayout llDataScore;
    @BindView(R.id.tv_data_score_require)
    TextView tvDataScoreRequire;
    @BindView(R.id.tv_data_score_actual)
    TextView tvDataScoreActual;
    @BindView(R.id.line_data_score)
    View lineDataScore;
    /** 接单率 */
    @BindView(R.id.ll_data_accept)
    LinearLayout llDataAccept;
    @BindView(R.id.tv_data_accept_require)
    TextView tvDataAcceptRequire;
    @BindView(R.id.tv_data_accept_actual)
    TextView tvDataAcceptActual;
    @BindView(R.id.line_data_accept)
    View lineDataAccept;
    /** 拒单率 */
    @BindView(R.id.ll_data_refuse)
    LinearLayout llDataRefuse;
    @BindView(R.id.tv_data_refuse_require)
    TextView tvDataRefuseRequire;
    @BindView(R.id.tv_data_refuse_actual)
    TextView tvDataRefuseActual;
    @BindView(R.id.line_data_refuse)
    View lineDataRefuse;
    /** 在线时长 */
    @BindView(R.id.ll_data_online)
    LinearLayout llDataOnline;
    @BindView(R.id.tv_data_online_require)
    TextView tvDataOnlineRequire;
    @BindView(R.id.tv_data_online_actual)
    TextView tvDataOnlineActual;
    @BindView(R.id.line_data_online)
    View lineDataOnline;

    @BindView(R.id.tv_order_current)
    TextView tvOrderCurrent;
    @BindView(R.id.tv_order_num_status)
    TextView tvOrderNumStatus;
    /**
     * The full-length bar; its measured width is the scale for placing node markers and the
     * current-progress bar.
     */
    @BindView(R.id.v_order_total_progress)
    View vOrderTotalProgress;
    /**
     * Its width is set in code to a fraction of the total bar's width.
     */
    @BindView(R.id.v_order_current_progress)
    View vOrderCurrentProgress;
    /**
     * Node markers are stacked in this FrameLayout and placed horizontally only through
     * translationX.
     */
    @BindView(R.id.ll_order_node)
    FrameLayout llOrderNode;
    /**
     * Label that slides along the bar to sit over the end of the current progress.
     */
    @BindView(R.id.ll_order_current)
    LinearLayout llOrderCurrent;
    @BindView(R.id.tv_order_condition)
    TextView tvOrderCondition;
    @BindView(R.id.tv_order_look)
    TextView tvOrderLook;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_map_small)
    LinearLayout llMapSmall;
    @BindView(R.id.ll_map_small_content)
    FrameLayout llMapSmallContent;
    /**
     * Overlay whose visibility decides whether a back press is consumed.
     */
    @BindView(R.id.ll_map_big)
    RelativeLayout llMapBig;

    @Override
    public IncentiveDetailPresenter createPresenter() {
        return new IncentiveDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_incentive_detail;
    }

    /**
     * Stores the passed item under the key "item", which initData reads back. The item is put with
     * putSerializable, so it travels as a Serializable.
     */
    public static IncentiveDetailFragment newInstance(IFragmentParams<IncentiveItemBean> param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", param.params);
        IncentiveDetailFragment fragment = new IncentiveDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments or no stored item, nothing is shown and no request is made, so the content
     * area stays hidden.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            mItem = (IncentiveItemBean) getArguments().getSerializable("item");
        }
        if (mItem != null) {
            updateTopItemUI(mItem);
            mvpPresenter.getRewardInfo(mItem.getId());
        }
    }

    /**
     * The content area starts hidden and is only made visible in getRewardInfoSuccess; a request
     * that never succeeds leaves it hidden.
     */
    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.title_incentive_detail));
        titleBar.showBack();

        llContent.setVisibility(View.GONE);
    }

    /**
     * 加载Map大图
     *
     * @param pathArray 绘制的数据
     */
    private void updateMapBig(List<LatLng[]> pathArray) {
        // The work is posted so it runs after layout. Each call adds one polyline per fence, then
        // fits the camera to all fence points using the full screen size, because the overlay
        // covers the screen.
        llMapBig.post(() -> {
            for (LatLng[] latLngs : pathArray) {
                mMapBig
                        .addPolyline(latLngs, ContextCompat.getColor(mActivity, R.color.color_blue02), 0.3)
                        .setWidth(2);
            }
            mMapBig.fitRoute(moveArray, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), false, null);
        });
    }

    /**
     * 加载Map小图
     *
     * @param pathArray 绘制的数据
     */
    private void updateMapSmall(List<LatLng[]> pathArray) {
        // Posted so llMapSmallContent has a measured width and height to fit the route into;
        // before layout both would be zero.
        llMapSmallContent.post(() -> {
            for (LatLng[] latLngs : pathArray) {
                mMapSmall
                        .addPolyline(latLngs, ContextCompat.getColor(mActivity, R.color.color_blue02), 0.3)
                        .setWidth(2);
            }
            mMapSmall.fitRoute(moveArray, llMapSmallContent.getWidth(), llMapSmallContent.getHeight(), false, null);
        });
    }

    /**
     * Fills the header from either the argument item or the server item. Both date texts go
     * through TimeUtils.parseDate and are reformatted as yyyy-MM-dd. If parsing returns null, the
     * raw text is shown unchanged.
     */
    private void updateTopItemUI(IncentiveItemBean item) {
        ImageLoader.loadImage(ivImage, item.getImageUrl());
        tvTitle.setText(item.getTitle());
        String startSourceDateText = item.getStartDate();
        String endSourceDateText = item.getEndDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date startSourceDate = TimeUtils.parseDate(startSourceDateText);
        Date endSourceDate = TimeUtils.parseDate(endSourceDateText);
        String startTargetDateText = startSourceDate != null ? sdf.format(startSourceDate) : startSourceDateText;
        String endTargetDateText = endSourceDate != null ? sdf.format(endSourceDate) : endSourceDateText;
        tvDate.setText(getString(R.string.text_activity_date_incentive_2_more, startTargetDateText, endTargetDateText));
        tvTime.setText(getString(R.string.text_activity_time_section_incentive, item.getUseCarIntervalStartTime(), item.getUseCarIntervaEndTime()));

        // The constant sits on the left, so a null status matches no branch instead of throwing. A
        // status other than "1", "2" or "3" leaves the previous text and color in place.
        if ("3".equals(item.getStatus())) {
            tvStatus.setText(R.string.text_incentive_status_end);
            tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_info));
        } else if ("1".equals(item.getStatus())) {
            tvStatus.setText(R.string.text_incentive_status_participate);
            tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_primary));
        } else if ("2".equals(item.getStatus())) {
            tvStatus.setText(R.string.text_incentive_status_sign_up);
            tvStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_secondary));
        }
    }

    /**
     * Small-map clicks reveal the overlay and refit it to the screen size, but only once both the
     * controller and the fence points exist. The task-list click passes the item id to
     * MyTaskFragment.
     */
    @OnClick({R.id.iv_image, R.id.v_map_small_click, R.id.iv_map_big_close, R.id.tv_order_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                PreviewLauncher.openEmpty(mActivity, ivImage, mItem.getImageUrl());
                break;
            case R.id.v_map_small_click:
                llMapBig.setVisibility(View.VISIBLE);
                if (mMapBig != null && moveArray != null) {
                    mMapBig.fitRoute(moveArray, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), false, null);
                }
                break;
            case R.id.iv_map_big_close:
                llMapBig.setVisibility(View.GONE);
                break;
            case R.id.tv_order_look:
                FragmentLauncher.startFragment(mActivity, MyTaskFragment.class, new IFragmentParams<>(mItem.getId()));
                break;
        }
    }

    /**
     * Returns true to consume the back press when it closes the open overlay. Otherwise it returns
     * false and lets the host handle the press.
     */
    @Override
    public boolean onBackPressed() {
        if (llMapBig.getVisibility() == View.VISIBLE) {
            llMapBig.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void getRewardInfoSuccess(IncentiveDetailBean result) {
        llContent.setVisibility(View.VISIBLE);

        // From here on the server copy is the item used, including by later clicks.
        IncentiveItemBean item = result.getTmsOrderReward();
        this.mItem = item;
        updateTopItemUI(item);

        // The badge shows only for status "2" with a non-empty reward status. Any code outside "0"
        // to "3" falls through to the same branch as "4".
        if ("2".equals(item.getStatus()) && !TextUtils.isEmpty(item.getRewardStatus())) {
            tvReward.setVisibility(View.VISIBLE);
            switch (item.getRewardStatus()) {
                case "0":
                    tvReward.setText(R.string.text_incentive_reward_self_no);
                    tvReward.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_info));
                    tvReward.setBackgroundResource(R.drawable.bg_incentive_reward_self_no);
                    break;
                case "1":
                    // Codes "1" and "2" insert the reward amount, formatted by
                    // ContactUtil.formatNumber, into their strings; codes "0", "3" and "4" use
                    // fixed strings.
                    tvReward.setText(getString(R.string.text_incentive_reward_self, ContactUtil.formatNumber((Object) item.getRewardAmount())));
                    tvReward.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_info));
                    tvReward.setBackgroundResource(R.drawable.bg_incentive_reward_self_no);
                    break;
                case "2":
                    tvReward.setText(getString(R.string.text_incentive_reward_real, ContactUtil.formatNumber((Object) item.getRewardAmount())));
                    tvReward.setTextColor(Color.parseColor("#3CB34A"));
                    tvReward.setBackgroundResource(R.drawable.bg_incentive_reward_real);
                    break;
                case "3":
                    tvReward.setText(R.string.text_incentive_reward_back);
                    tvReward.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_secondary));
                    tvReward.setBackgroundResource(R.drawable.bg_incentive_reward_back);
                    break;
                case "4":
                default:
                    tvReward.setText(R.string.text_incentive_reward_refuse);
                    tvReward.setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue02));
                    tvReward.setBackgroundResource(R.drawable.bg_incentive_reward_refuse);
                    break;
            }

            // 奖励备注
            if (!TextUtils.isEmpty(item.getRemarks())) {
                // The remark is appended after the badge text on a new line at size 14. This runs
                // after the switch so the switch's setText does not overwrite it.
                SpanBuilder sb = SpanBuilder.of("\n" + item.getRemarks());
                sb.sizeLastSegment(14);
                tvReward.append(sb.build());
            }
        } else{
            tvReward.setVisibility(View.GONE);
        }

        // Normalizes the data-collection window the same way as the header dates: parsed dates
        // become yyyy-MM-dd and unparsable text is kept as is.
        String startSourceDateText = item.getDataCollectionStartTime();
        String endSourceDateText = item.getDataCollectionEndTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date startSourceDate = TimeUtils.parseDate(startSourceDateText);
        Date endSourceDate = TimeUtils.parseDate(endSourceDateText);
        String startTargetDateText = startSourceDate != null ? sdf.format(startSourceDate) : startSourceDateText;
        String endTargetDateText = endSourceDate != null ? sdf.format(endSourceDate) : endSourceDateText;
        SpanBuilder dataDateSpan = SpanBuilder.of(getString(R.string.text_statistics_data_no_change));
        dataDateSpan.append(getString(R.string.text_statistics_date_range, startTargetDateText, endTargetDateText));
        // Only the appended date-range segment gets the secondary color and size 12; the leading
        // notice keeps the default style.
        dataDateSpan.colorLastSegment(ContextCompat.getColor(mActivity, R.color.text_color_secondary));
        dataDateSpan.sizeLastSegment(12);
        tvDataDate.setText(dataDateSpan.build());

        // Counts only the requirements that are shown, so the visible rows are numbered without
        // gaps. For example, with a score of 0 and positive accept and refuse rates, the score row
        // is hidden, accept becomes "1." and refuse "2.".
        int dataPosition = 0;
        // 评分
        if (item.getDriverScore() > 0) { // 标准
            tvDataScoreRequire.setText(++dataPosition + "." + getString(R.string.text_incentive_require_item_score, ContactUtil.formatScore(Double.valueOf(item.getDriverScore()))));
            // The result's status flag picks both the wording and the color. When the flag is
            // true, the row gets the _self string and the fixed color literal; otherwise it gets
            // the _real string and the primary text color.
            if (result.isDriverScoreStatus()) { // 实际
                tvDataScoreActual.setText(getString(R.string.text_incentive_require_actual_self, ContactUtil.formatNumber((Object) result.getDriverScore())));
                tvDataScoreActual.setTextColor(Color.parseColor("#3CB34A"));
            } else {
                tvDataScoreActual.setText(getString(R.string.text_incentive_require_actual_real, ContactUtil.formatNumber((Object) result.getDriverScore())));
                tvDataScoreActual.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_primary));
            }
        } else {
            // The divider is hidden with the row so no stray line is left behind.
            llDataScore.setVisibility(View.GONE);
            lineDataScore.setVisibility(View.GONE);
        }

        // 接单率
        if (item.getAcceptanceRate() > 0) { // 标准
            tvDataAcceptRequire.setText(++dataPosition + "." + getString(R.string.text_incentive_require_item_accept, ContactUtil.formatNumber(Double.valueOf(item.getAcceptanceRate()))));
            if (result.isTurnoverRateStatus()) { // 实际
                tvDataAcceptActual.setText(getString(R.string.text_incentive_require_actual_rate_self, ContactUtil.formatNumber((Object) result.getTurnoverRate())));
                tvDataAcceptActual.setTextColor(Color.parseColor("#3CB34A"));
            } else {
                tvDataAcceptActual.setText(getString(R.string.text_incentive_require_actual_rate_real, ContactUtil.formatNumber((Object) result.getTurnoverRate())));
                tvDataAcceptActual.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_primary));
            }
        } else {
            llDataAccept.setVisibility(View.GONE);
            lineDataAccept.setVisibility(View.GONE);
        }

        // 拒单率
        if (item.getCancellationRate() > 0) { // 标准
            tvDataRefuseRequire.setText(++dataPosition + "." + getString(R.string.text_incentive_require_item_refuse, ContactUtil.formatNumber(Double.valueOf(item.getCancellationRate()))));
            if (result.isRejectionRateStatus()) { // 实际
                tvDataRefuseActual.setText(getString(R.string.text_incentive_require_actual_rate_self, ContactUtil.formatNumber((Object) result.getRejectionRate())));
                tvDataRefuseActual.setTextColor(Color.parseColor("#3CB34A"));
            } else {
                tvDataRefuseActual.setText(getString(R.string.text_incentive_require_actual_rate_real, ContactUtil.formatNumber((Object) result.getRejectionRate())));
                tvDataRefuseActual.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_primary));
            }
        } else {
            llDataRefuse.setVisibility(View.GONE);
            lineDataRefuse.setVisibility(View.GONE);
        }

        // 在线时长
        if (item.getOnlineTime() > 0) { // 标准
            tvDataOnlineRequire.setText(++dataPosition + "." + getString(R.string.text_incentive_require_item_online, ContactUtil.formatNumber(Double.valueOf(item.getOnlineTime()))));
            if (result.isOnlineTimeStatus()) { // 实际
                tvDataOnlineActual.setText(getString(R.string.text_incentive_require_actual_online_self, ContactUtil.formatNumber((Object) result.getOnlineTime())));
                tvDataOnlineActual.setTextColor(Color.parseColor("#3CB34A"));
            } else {
                tvDataOnlineActual.setText(getString(R.string.text_incentive_require_actual_online_real, ContactUtil.formatNumber((Object) result.getOnlineTime())));
                tvDataOnlineActual.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_primary));
            }
        } else {
            llDataOnline.setVisibility(View.GONE);
            lineDataOnline.setVisibility(View.GONE);
        }

        int orderCurrent = item.getOrderCount();
        tvOrderCurrent.setText(getString(R.string.text_incentive_current, String.valueOf(orderCurrent)));
        // 奖励标准
        List<Integer> orderNodeArray = new ArrayList<>();
        // Reads the reward standard as a JSON array of integer order counts. Any failure, such as
        // null text, a non-array value or a non-integer element, stops the loop silently and keeps
        // the values added so far. An empty list skips the whole progress section.
        try {
            JsonArray standardArray = JsonParser.parseString(item.getRewardStandard()).getAsJsonArray();
            for (int i = 0; i < standardArray.size(); i++) {
                int value = standardArray.get(i).getAsInt();
                orderNodeArray.add(value);
            }
        } catch (Exception ignored) {
        }
        if (orderNodeArray.size() > 0) {
            // The completion threshold is the second node when there are at least two, otherwise
            // the first. With nodes [10, 20, 30] and 15 orders, the threshold is 20, so the
            // not-complete text shows.
            if ("2".equals(item.getStatus())) {
                tvOrderNumStatus.setVisibility(View.VISIBLE);
                double orderReward = orderNodeArray.get(0);
                if (orderNodeArray.size() >= 2) {
                    orderReward = orderNodeArray.get(1);
                }
                if (orderCurrent >= orderReward) {
                    tvOrderNumStatus.setText(R.string.text_incentive_order_complete);
                    tvOrderNumStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_info));
                } else {
                    tvOrderNumStatus.setText(R.string.text_incentive_order_not_complete);
                    tvOrderNumStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_secondary));
                }
            } else{
                tvOrderNumStatus.setVisibility(View.GONE);
            }

            // Clears the old markers so a repeated success does not stack duplicates.
            llOrderNode.removeAllViews();
            for (int i = 0; i < orderNodeArray.size(); i++) {
                int orderReward = orderNodeArray.get(i);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_order_step_measure_node, llOrderNode, false);
                View ivOrderNodeBg = view.findViewById(R.id.iv_order_node_bg);
                TextView tvOrderNodeNumber = view.findViewById(R.id.tv_order_node_number);
                llOrderNode.addView(view);
                tvOrderNodeNumber.setText(String.valueOf(orderReward));
                // Markers are spaced evenly by index, not by value. Three nodes get ratios 0, 0.5
                // and 1. A single node gets 1 and sits at the bar's end.
                double ratio = orderNodeArray.size() > 1 ? ((double) i / (double) (orderNodeArray.size() - 1)) : 1d;
                // Posted because both the bar and the inflated marker need measured widths. The
                // marker is shifted so that its width less 20dp is centered on the computed point.
                vOrderTotalProgress.post(() -> {
                    float realX = (float) (vOrderTotalProgress.getWidth() * ratio);
                    view.setTranslationX(realX - (view.getWidth() - SizeUtils.dp2px(20.0F)) / 2f);
                });

                // A node counts as reached when the current order count is at least its value.
                if (orderCurrent >= orderReward) {
                    ivOrderNodeBg.setBackgroundResource(R.drawable.bg_order_node_bg);
                } else {
                    ivOrderNodeBg.setBackgroundResource(R.drawable.bg_order_node_no_reward);
                }
            }

            // Finds the last node index whose value is at or below the count, or 0 if none, then
            // interpolates toward the next node. With [10, 20, 30] and 15 orders, this gives (0 +
            // 5/10) / 2 = 0.25. With 5 orders, it gives (0 - 0.5) / 2, which is clamped to 0. With
            // 30 orders there is no next node, so the bar is full. A single node also gives a full
            // bar.
            vOrderTotalProgress.post(() -> {
                int rewardPosition = 0;
                for (int i = 0; i < orderNodeArray.size(); i++) {
                    if (orderCurrent >= orderNodeArray.get(i)) {
                        rewardPosition = i;
                    }
                }
                int nextPosition = rewardPosition + 1;
                double ratioP = 1d;
                if (nextPosition < orderNodeArray.size()) {
                    double reward = orderNodeArray.get(rewardPosition);
                    double nextReward = orderNodeArray.get(nextPosition);
                    ratioP = Math.max(0d, ((double) rewardPosition + (((double) orderCurrent - reward) / (nextReward - reward))) / ((double) orderNodeArray.size() - 1));
                }
                float realX = (float) (vOrderTotalProgress.getWidth() * ratioP);
                // Changing the width in the LayoutParams has no effect until requestLayout runs.
                vOrderCurrentProgress.getLayoutParams().width = (int) realX;
                vOrderCurrentProgress.requestLayout();
                // Centers the label, less 70dp of its width, over the end of the current progress.
                llOrderCurrent.setTranslationX(realX - (llOrderCurrent.getWidth() - SizeUtils.dp2px(70.0F)) / 2f);
            });
        }

        if (!TextUtils.isEmpty(item.getOrderConditionalDescription())) {
            tvOrderCondition.setVisibility(View.VISIBLE);
            tvOrderCondition.setText(item.getOrderConditionalDescription());
        } else {
            tvOrderCondition.setVisibility(View.GONE);
        }

        // Builds one LatLng array per fence. Each fence element is either a JSON string that holds
        // the point array or the array itself. Any other element type gives an empty array, and so
        // an empty polyline. Points come from each object's "lat" and "lng" fields via
        // GsonUtil.getDouble.
        if (item.isHaveFence()) {
            llMapSmall.setVisibility(View.VISIBLE);
            List<LatLng[]> pathArray = new ArrayList<>();
            for (int i = 0; i < result.getFences().size(); i++) {
                JsonElement element = result.getFences().get(i);
                JsonArray array = new JsonArray();
                // a fence may arrive either as a JSON string or as an array
                if (element.isJsonPrimitive()) {
                    array = JsonParser.parseString(element.getAsString()).getAsJsonArray();
                } else if (element.isJsonArray()) {
                    JsonArray jsonArray = element.getAsJsonArray();
                    array = jsonArray;
                }
                LatLng[] array0 = new LatLng[array.size()];
                for (int j = 0; j < array.size(); j++) {
                    JsonObject latLngBean = array.get(j).getAsJsonObject();
                    double latitude = GsonUtil.getDouble(latLngBean, "lat");
                    double longitude = GsonUtil.getDouble(latLngBean, "lng");
                    array0[j] = new LatLng(latitude, longitude);
                }
                pathArray.add(array0);
            }
            // Joins all fences into moveArray so that a single fitRoute call frames every fence.
            List<LatLng> list = new ArrayList<>();
            for (LatLng[] latLngs : pathArray) {
                list.addAll(Arrays.asList(latLngs));
            }
            moveArray = list.toArray(new LatLng[0]);
            // Reuses an existing controller. Otherwise it embeds a map into the container and
            // draws in the callback, which also stores the controller for later calls.
            if (mMapSmall != null) {
                updateMapSmall(pathArray);
            } else {
                MapFragmentHelper.showFragment(this, R.id.ll_map_small_content, mapController -> {
                    mMapSmall = mapController;
                    updateMapSmall(pathArray);
                });
            }
            if (mMapBig != null) {
                updateMapBig(pathArray);
            } else {
                MapFragmentHelper.showFragment(this, R.id.ll_map_big_content, mapController -> {
                    mMapBig = mapController;
                    // Only the big map gets a minimum zoom of 10, set before its first fit.
                    mMapBig.getMapControls().setMinZoom(10d);
                    updateMapBig(pathArray);
                });
            }
        } else {
            llMapSmall.setVisibility(View.GONE);
        }

        // The notice text is set whatever the other sections showed or hid.
        tvTip.setText(item.getActivityNotice());
    }
}
