/*
 * Shows a titled screen with a single tip text. The factory taking IFragmentParams stores the text
 * under "tip", and initView reads it back. The no-argument factory leaves the text at its layout
 * default.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.MulaTitleBar;

public class EvpTipFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.tvTip)
    TextView tvTip;

    public static EvpTipFragment newInstance() {
        return new EvpTipFragment();
    }


    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.tip_title));
        if (getArguments() != null) {
            // The empty default covers a tip that is missing or null.
            String tip = getArguments().getString("tip", "");
            tvTip.setText(tip);
        }
    }

    /**
     * params.params becomes the tip; its key must match the one read in initView.
     */
    public static EvpTipFragment newInstance(IFragmentParams<String> params) {
        Bundle args = new Bundle();
        args.putString("tip",params.params);
        EvpTipFragment fragment = new EvpTipFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_evp_tip;
    }
}
