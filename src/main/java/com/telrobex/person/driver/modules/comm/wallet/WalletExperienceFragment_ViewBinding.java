/*
 * Fills WalletExperienceFragment's four view fields from the inflated layout and clears them on
 * unbind. No click listeners are registered, so unbind only has fields to null.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WalletExperienceFragment_ViewBinding implements Unbinder {
    private WalletExperienceFragment target;

    /**
     * Each lookup throws an IllegalStateException naming the field if the id is missing from
     * source or the view has a different type.
     */
    public WalletExperienceFragment_ViewBinding(WalletExperienceFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, 2131230992, "field 'listView'", ListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, 2131230986, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
                WalletExperienceFragment target = this.target;
        // A second unbind fails here, since the first one nulled this.target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.refreshLayout = null;
        target.listView = null;
        target.tvEmpty = null;
    }
}
