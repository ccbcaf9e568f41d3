/*
 * Shows the phone number bound to the cached driver and opens BindPhoneFragment when the driver
 * asks to change it. The number is read from HomeDataCache in initView and again whenever the
 * fragment becomes visible. A change saved to the cache while the fragment was hidden therefore
 * shows up when it is shown again.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * 绑定的手机号码
 */
public class BoundPhoneFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;

    public static BoundPhoneFragment newInstance() {
        return new BoundPhoneFragment();
    }

    private void updatePhoneNum() {
        Driver currentDriver = HomeDataCache.getCurrentDriver();
        // The label text is the localized prefix followed directly by the cached phone, with no
        // separator added here.
        tvBindPhone.setText(getString(R.string.mine_phone_bind) + currentDriver.getPhone());
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.my_comm_change_phone));
        updatePhoneNum();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bound_phone;
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // The label refreshes only when the fragment becomes visible; hiding it changes nothing.
        if (!hide) {
            updatePhoneNum();
        }
    }

    @OnClick(R.id.btn_bind_phone)
    public void onClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Only a pending state of exactly 0 opens the change screen; any other value shows the
        // pending-task warning instead.
        if (HomeDataCache.getPendingState() == 0) {
            FragmentLauncher.startFragment(mActivity, BindPhoneFragment.class, null);
        } else {
            ToastUtils.showText(getString(R.string.task_tip_pending));
        }
    }
}
