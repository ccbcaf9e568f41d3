/*
 * A fragment that only shows a title bar, with its text taken from a string resource in initView.
 * Its presenter is created with the fragment itself as the ToastCallback, and getLayoutId names
 * the layout to inflate.
 */
package com.telrobex.person.driver.modules.comm.menu;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.presenter.PerformanceExplainPresenter;
import com.telrobex.person.driver.presenter.view.ToastCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.widget.MulaTitleBar;

public class PerformanceExplainFragment extends BaseFragment<PerformanceExplainPresenter>
        implements ToastCallback {

    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;

    public static PerformanceExplainFragment newInstance() {
        return new PerformanceExplainFragment();
    }

    @Override
    protected void initView() {
        // titleBar is a Butter Knife field, so this call needs the binding to have already run on
        // the inflated layout.
        titleBar.setTitleText(getString(2131624260));
    }

    @Override
    public PerformanceExplainPresenter createPresenter() {
        return new PerformanceExplainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return 2131427449;
    }
}
