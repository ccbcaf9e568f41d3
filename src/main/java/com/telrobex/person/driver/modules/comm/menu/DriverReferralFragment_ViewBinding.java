/*
 * Binds the referral list fragment's title bar, refresh layout, list and share button, and routes
 * share clicks to the fragment's onClick. unbind clears the four fields, detaches the click
 * listener and throws if called twice.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DriverReferralFragment_ViewBinding implements Unbinder {
    private DriverReferralFragment target;

    /**
     * Kept so that unbind can remove the listener set on it.
     */
    private View shareView;

    public DriverReferralFragment_ViewBinding(DriverReferralFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        // The share view is found first and cast afterwards, because the same view is both a bound
        // field and a click source.
        shareView = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
        target.tvShare = Utils.castView(shareView, R.id.tvShare, "field 'tvShare'", TextView.class);
        // Clicks pass through ButterKnife's debouncing listener before reaching onClick, which
        // then applies its own fast-click check.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DriverReferralFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;
        target.listView = null;
        target.tvShare = null;

        // Detaching the listener drops its reference to the fragment.
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
