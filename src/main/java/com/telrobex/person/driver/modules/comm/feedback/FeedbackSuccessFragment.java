/*
 * Confirmation screen after a submission. The title bar's right text opens the feedback list, and
 * the OK button finishes the host activity.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * 提交成功
 */
public class FeedbackSuccessFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;

    public static FeedbackSuccessFragment newInstance() {
        FeedbackSuccessFragment fragment = new FeedbackSuccessFragment();
        return fragment;
    }


    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.feedback_submit_success));
        titleBar.setRightText(getString(R.string.feedback_list_menu)).setOnClickListener(view -> {
            FragmentLauncher.startFragment(mActivity, FeedbackListFragment.class, null);
        });
    }

    @OnClick({R.id.tvOk})
    public void onClick(View v) {
        // Fast repeat taps are ignored, so the activity isn't asked to finish twice.
        if(ClickUtil.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tvOk:
                // Finishing the host activity closes this screen.
                mActivity.finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_success;
    }
}
