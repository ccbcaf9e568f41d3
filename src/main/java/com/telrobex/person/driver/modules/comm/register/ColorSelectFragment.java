/*
 * Shows a list of colour choices and marks one as already chosen. newInstance stores the starting
 * index from the launch params in the fragment arguments, and initView reads it back into
 * selectIndex. initData attaches the adapter and asks the presenter for the list. The presenter
 * answers through updateAdapter, which marks the entry at selectIndex and hands every entry to the
 * adapter.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.ColorSelectAdapter;
import com.telrobex.person.driver.entity.ColorSelect;
import com.telrobex.person.driver.presenter.ColorSelectPresenter;
import com.telrobex.person.driver.presenter.view.ColorSelectCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.List;

public class ColorSelectFragment extends BaseFragment<ColorSelectPresenter> implements ColorSelectCallback {

    private static final String SELECTINDEX = "selectIndex";

    @BindView(R.id.listview)
    public ListView listview;
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    private ColorSelectAdapter adapter;
    /**
     * Index of the entry to mark as chosen, read from the arguments in initView; -1 means none.
     */
    private int selectIndex;

    public static ColorSelectFragment newInstance(IFragmentParams params) {
        ColorSelectFragment fragment = new ColorSelectFragment();
        // params.params must hold an Integer: null fails when unboxed, and any other type fails
        // the cast.
        int selectIndex = (Integer) params.params;
        Bundle bundle = new Bundle();
        bundle.putInt(SELECTINDEX, selectIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        adapter = new ColorSelectAdapter(mActivity);
        listview.setAdapter(adapter);
        mvpPresenter.colorList(mActivity);
    }

    @Override
    protected void initView() {
        titleBar.setTitleText((getString(R.string.plate_color)));
        selectIndex = getArguments().getInt(SELECTINDEX);
    }

    @Override
    public ColorSelectPresenter createPresenter() {
        return new ColorSelectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_color_select;
    }

    @Override
    public void updateAdapter(List<ColorSelect> data) {
        // Any index other than -1 must lie inside data, or get throws; for example, 2 marks the
        // third colour.
        if (selectIndex != -1) {
            ColorSelect item = data.get(selectIndex);
            item.setSelected(true);
            data.set(selectIndex, item);
        }
        // addAll appends, so each call adds to whatever the adapter already holds rather than
        // replacing it.
        adapter.dataList.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
