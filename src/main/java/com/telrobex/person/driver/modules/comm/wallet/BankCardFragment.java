/*
 * Shows the driver's bank card in a swipe-menu list. initData attaches an adapter and asks
 * BankCardPresenter for the card, and the presenter answers through getBankCardResult.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.BankCardAdapter;
import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.telrobex.person.driver.presenter.BankCardPresenter;
import com.telrobex.person.driver.presenter.view.QueryBankCardCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class BankCardFragment extends BaseFragment<BankCardPresenter> implements QueryBankCardCallback {
    @BindView(R.id.bankcardlist)
    SwipeMenuListView bankcardlist;
    @BindView(R.id.titlebar)
    MulaTitleBar titleBar;
    /**
     * Created in initData; its dataList is what the list shows.
     */
    private BankCardAdapter bankcardadapter;

    public static BankCardFragment newInstance() {
        return new BankCardFragment();
    }

    @Override
    public BankCardPresenter createPresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bankcard_layout;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.bankcard));
        // Sets the background of the host activity's window, not only this fragment's view.
        mActivity.getWindow().setBackgroundDrawableResource(R.color.commonbg_ground);
    }

    @Override
    protected void initData() {
        bankcardadapter = new BankCardAdapter(mActivity);
        bankcardlist.setAdapter(bankcardadapter);
        // The adapter is created before the request, so the result callback finds bankcardadapter
        // already set.
        mvpPresenter.getBankCard(mActivity);
    }

    @Override
    public void getBankCardResult(DefaultBnakCard mBankListError) {
        List<DefaultBnakCard> list = new ArrayList<>();
        list.add(mBankListError);
        bankcardadapter.dataList.clear();
        bankcardadapter.dataList.addAll(list);
        bankcardadapter.notifyDataSetChanged();
    }
}
