/*
 * Shows one submitted feedback entry read-only: its type, submit time, content, email, up to four
 * images, and the bank and channel for type 1 entries. The entry arrives as a serialized
 * FeedbackBean.FeedbackListBean in the fragment's arguments under "FeedbackListBean". The
 * one-argument newInstance puts it there and initData reads it back. With no arguments or no bean,
 * mBean stays null and every view keeps its layout defaults.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.FeedbackBean;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;

    /**
     * Set only in initData from the arguments; while it is null, getImageList returns an empty
     * list.
     */
    private FeedbackBean.FeedbackListBean mBean;

    /**
     * Creates the fragment without arguments, so initData finds no bean and fills nothing.
     */
    public static FeedbackDetailFragment newInstance() {
        return new FeedbackDetailFragment();
    }

    public static FeedbackDetailFragment newInstance(IFragmentParams<FeedbackBean.FeedbackListBean> params) {
        Bundle args = new Bundle();
        // params.params must be Serializable to go into the Bundle, and initData reads it back
        // under this same key.
        args.putSerializable("FeedbackListBean", params.params);
        FeedbackDetailFragment fragment = new FeedbackDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    // Image URLs are stored joined by '|'
    public List<String> getImageList() {
        List<String> imgs = new ArrayList<>();
        if (mBean != null) {
            if (!TextUtils.isEmpty(mBean.getImage())) {
                // split takes a regex, so the pipe is escaped; empty pieces from doubled or
                // trailing separators are dropped, turning "a.jpg||b.jpg|" into ["a.jpg",
                // "b.jpg"].
                for (String tmp : mBean.getImage().split("\\|")) {
                    if (!TextUtils.isEmpty(tmp)) imgs.add(tmp);
                }
            }
        }

        return imgs;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.common_detail));

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mBean = (FeedbackBean.FeedbackListBean) getArguments().getSerializable("FeedbackListBean");
        }

        if (mBean != null) {
            // Types 1 to 4 each have their own label, and any other number falls through to the
            // default label.
            switch (mBean.getFeedbackType()) {
                case 1:
                    tvType.setText(getString(R.string.common_bank_deposit));
                    break;
                case 2:
                    tvType.setText(getString(R.string.common_bank_loan));
                    break;
                case 3:
                    tvType.setText(getString(R.string.feedback_type_3));
                    break;
                case 4:
                    tvType.setText(getString(R.string.common_other));
                    break;
                default:
                    tvType.setText(getString(R.string.feedback_type_default));
                    break;
            }

            // Only type 1 shows the recharge block with the bank code and channel; every other
            // type hides it with GONE so it takes no space.
            if (mBean.getFeedbackType() == 1) {
                llRecharge.setVisibility(View.VISIBLE);
                tvBank.setText(mBean.getBankCode());
                // Each known channel code maps to its own label; a code matching no case leaves
                // tvChannel with the text it already had.
                switch (mBean.getChannel()) {
                    case "ATM":
                        tvChannel.setText(getString(R.string.iron_transfer_1));
                        break;
                    case "CDM":
                        tvChannel.setText(getString(R.string.wa_cdm));
                        break;
                    case "JOMPAY":
                        tvChannel.setText(getString(R.string.wa_jompay));
                        break;
                    case "ONLINEBANKING":
                        tvChannel.setText(getString(R.string.s_title_wa_online));
                        break;
                }

            } else {
                llRecharge.setVisibility(View.GONE);
            }

            tvTime.setText(mBean.getSubmitDate());
            tvContent.setText(mBean.getFeedbackContent());
            tvEmail.setText(mBean.getEmail());

            // Each of the four image slots is shown only when the list reaches its index. With two
            // URLs, images 1 and 2 load and images 3 and 4 are hidden. Any URLs after the fourth
            // are never shown.
            List<String> list = getImageList();
            if (list.size() >= 1) {
                ivImage1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ivImage1, list.get(0), R.drawable.ic_h_default);
            } else {
                ivImage1.setVisibility(View.GONE);
            }
            if (list.size() >= 2) {
                ivImage2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ivImage2, list.get(1), R.drawable.ic_h_default);
            } else {
                ivImage2.setVisibility(View.GONE);
            }
            if (list.size() >= 3) {
                ivImage3.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ivImage3, list.get(2), R.drawable.ic_h_default);
            } else {
                ivImage3.setVisibility(View.GONE);
            }
            if (list.size() >= 4) {
                ivImage4.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ivImage4, list.get(3), R.drawable.ic_h_default);
            } else {
                ivImage4.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_detail;
    }

}
