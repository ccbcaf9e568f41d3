/*
 * Lists the terms documents a driver can open. When a row is tapped, it launches DriverWebFragment
 * in the host activity with a RequestParam built from a RequestType chosen for that row.
 * UseTermsFragment_ViewBinding binds the rows and sends every click on the five item views to
 * onClick. initView only sets the title, and getLayoutId names the layout the base fragment
 * inflates.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.RequestType;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * 使用条款
 */
public class UseTermsFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.aiv_ride_use)
    AccountItemView aivRideUse;
    @BindView(R.id.aiv_parcel_use)
    AccountItemView aivParcelUse;
    @BindView(R.id.aiv_parcel_embargo)
    AccountItemView aivParcelEmbargo;
    @BindView(R.id.aiv_third_driver)
    AccountItemView aivThirdDriver;
    @BindView(R.id.aiv_own_driver)
    AccountItemView aivOwnDriver;


    public static UseTermsFragment newInstance() {
        return new UseTermsFragment();
    }


    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.my_comm_use_terms));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_usage_clauses;
    }

    /**
     * Adding a row needs three matching edits: its id in this annotation, a case below, and the
     * lookup plus listener in the binding class. A view id with no case falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.aiv_ride_use, R.id.aiv_parcel_use, R.id.aiv_parcel_embargo, R.id.aiv_third_driver, R.id.aiv_own_driver})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aiv_ride_use: // 乘车守则
                // mActivity is inherited from BaseFragment. The opened fragment receives its
                // RequestParam wrapped in IFragmentParams.
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams(new RequestParam(RequestType.LegalProvision)));
                break;
            case R.id.aiv_parcel_use: // 包裹托运规则
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams(new RequestParam(RequestType.Consignment)));
                break;
            case R.id.aiv_parcel_embargo: // 包裹禁运规则
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams(new RequestParam(RequestType.Embargo)));
                break;
            // The third-party and own-driver rows follow the same pattern as the rows above and
            // differ only in the RequestType passed.
            case R.id.aiv_third_driver:
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams(new RequestParam(RequestType.ThirdDriver)));
                break;
            case R.id.aiv_own_driver:
                FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams(new RequestParam(RequestType.OwnDriver)));
                break;
        }
    }
}
