/*
 * Shows one referral record passed in from the referral list: the invited driver's name, a reward
 * line chosen from the record's status, the reward caption and completed-order count, and a
 * four-step progress track. The progress track is driven by the record's schedule. newInstance
 * stores the record in the arguments under "RecordsBean", and initData reads it back, so the
 * record travels as a Serializable. Each step is drawn as done, current or pending by comparing
 * the schedule with that step's number.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.DriverReferralBean;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * Has no presenter; all content comes from the record in its arguments.
 */
public class DriverReferralDetailFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvReward)
    TextView tvReward;
    @BindView(R.id.llOneStatus)
    FrameLayout llOneStatus;
    @BindView(R.id.tvOneStatus)
    TextView tvOneStatus;
    @BindView(R.id.tvOneTitle)
    TextView tvOneTitle;
    @BindView(R.id.llTwoStatus)
    FrameLayout llTwoStatus;
    @BindView(R.id.tvTwoStatus)
    TextView tvTwoStatus;
    @BindView(R.id.tvTwoTitle)
    TextView tvTwoTitle;
    @BindView(R.id.llThreeStatus)
    FrameLayout llThreeStatus;
    @BindView(R.id.tvThreeStatus)
    TextView tvThreeStatus;
    @BindView(R.id.tvThreeTitle)
    TextView tvThreeTitle;
    @BindView(R.id.tvThreeDetail)
    TextView tvThreeDetail;
    @BindView(R.id.tvThreeCompletedNum)
    TextView tvThreeCompletedNum;
    @BindView(R.id.llFourStatus)
    FrameLayout llFourStatus;
    @BindView(R.id.tvFourStatus)
    TextView tvFourStatus;
    @BindView(R.id.tvFourTitle)
    TextView tvFourTitle;
    @BindView(R.id.tvFourDetail)
    TextView tvFourDetail;

    /**
     * Read back from the arguments in initData. It stays null when the fragment was built without
     * arguments, and then every view keeps its layout defaults.
     */
    private DriverReferralBean.RecordsBean mBean;


    /**
     * Expects params.params to be the record to show. The key "RecordsBean" must match the one
     * read in initData.
     */
    public static DriverReferralDetailFragment newInstance(IFragmentParams<DriverReferralBean.RecordsBean> params) {
        Bundle args = new Bundle();

        args.putSerializable("RecordsBean", params.params);

        DriverReferralDetailFragment fragment = new DriverReferralDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver_referral_detail;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.driver_referral_detail));
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The cast needs the same bean type that newInstance stored.
            mBean = (DriverReferralBean.RecordsBean) getArguments().getSerializable("RecordsBean");

        }
        if (mBean != null) {
            tvName.setText(mBean.getBeInvitationDriverName());

            // Status is compared as a string: "1" through "5" pick a localized message, and any
            // other value is shown as it is. For example, a status of "7" puts the text 7 in
            // tvReward.
            switch (mBean.getStatus()) {
                case "1":
                    tvReward.setText(R.string.driver_referral_status1);
                    break;
                // Only status "2" appends an amount, as "RM" plus ContactUtil.formatMoney; the
                // Object cast selects that overload.
                case "2":
                    tvReward.setText(getString(R.string.driver_referral_status2) + "RM" + ContactUtil.formatMoney((Object) mBean.getAmount()));
                    break;
                case "3":
                    tvReward.setText(R.string.driver_referral_status3);
                    break;
                case "4":
                    tvReward.setText(R.string.driver_referral_status4);
                    break;
                case "5":
                    tvReward.setText(R.string.driver_referral_status5);
                    break;
                default:
                    tvReward.setText(mBean.getStatus());
                    break;
            }

            // The completed-order count is formatted into the referral_completed_num string. Step
            // three's detail and count are filled before the track, so its pending branch below
            // only recolors or hides them.
            tvThreeDetail.setText(mBean.getRewardCaption());
            tvThreeCompletedNum.setText(getString(R.string.referral_completed_num, mBean.getCompleteOrderNumber()));

            // This local holds the schedule, and each of the four blocks below compares it with
            // its own step number n. Above n the step is done: its badge text is cleared and its
            // container background removed. Equal to n it is current, with the green rounded
            // container and a white oval badge showing n. Below n it is pending, with a gray
            // outline badge and its title recolored to color_333333. For example, a schedule of 3
            // marks steps 1 and 2 done, 3 current and 4 pending; 0 or less leaves all four
            // pending, and 5 or more marks all done.
            int status = mBean.getSchedule();
            if (status > 1) {
                llOneStatus.setBackground(null);
                // A done step shows only this badge background, with its number text cleared.
                tvOneStatus.setBackgroundResource(2131492877);
                tvOneStatus.setText("");
            } else if (status == 1) {
                llOneStatus.setBackgroundResource(R.drawable.shape_bg_24dp_4dcb1b);
                tvOneStatus.setBackgroundResource(R.drawable.bg_oval_white);
                tvOneStatus.setText("1");
            } else {
                llOneStatus.setBackground(null);
                tvOneStatus.setBackgroundResource(R.drawable.shape_stroke_gray999999);
                tvOneStatus.setText("1");
                // Only the pending state recolors text; the done and current states keep the
                // layout colors.
                tvOneTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
            }

            if (status > 2) {
                llTwoStatus.setBackground(null);
                tvTwoStatus.setBackgroundResource(2131492877);
                tvTwoStatus.setText("");
            } else if (status == 2) {
                llTwoStatus.setBackgroundResource(R.drawable.shape_bg_24dp_4dcb1b);
                tvTwoStatus.setBackgroundResource(R.drawable.bg_oval_white);
                tvTwoStatus.setText("2");
            } else {
                llTwoStatus.setBackground(null);
                tvTwoStatus.setBackgroundResource(R.drawable.shape_stroke_gray999999);
                tvTwoStatus.setText("2");
                tvTwoTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
            }

            if (status > 3) {
                llThreeStatus.setBackground(null);
                tvThreeStatus.setBackgroundResource(2131492877);
                tvThreeStatus.setText("");
            } else if (status == 3) {
                llThreeStatus.setBackgroundResource(R.drawable.shape_bg_24dp_4dcb1b);
                tvThreeStatus.setBackgroundResource(R.drawable.bg_oval_white);
                tvThreeStatus.setText("3");
            } else {
                llThreeStatus.setBackground(null);
                tvThreeStatus.setBackgroundResource(R.drawable.shape_stroke_gray999999);
                tvThreeStatus.setText("3");
                tvThreeTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                tvThreeDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                // A pending step three also hides the completed-order count set above, so the
                // count appears only once the schedule reaches 3.
                tvThreeCompletedNum.setVisibility(View.GONE);
            }

            if (status > 4) {
                llFourStatus.setBackground(null);
                tvFourStatus.setBackgroundResource(2131492877);
                tvFourStatus.setText("");
            } else if (status == 4) {
                llFourStatus.setBackgroundResource(R.drawable.shape_bg_24dp_4dcb1b);
                tvFourStatus.setBackgroundResource(R.drawable.bg_oval_white);
                tvFourStatus.setText("4");
            } else {
                llFourStatus.setBackground(null);
                tvFourStatus.setBackgroundResource(R.drawable.shape_stroke_gray999999);
                tvFourStatus.setText("4");
                // Step four has no completed count, so its pending state only recolors the title
                // and detail.
                tvFourTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
                tvFourDetail.setTextColor(ContextCompat.getColor(mActivity, R.color.color_333333));
            }
        }

    }
}
