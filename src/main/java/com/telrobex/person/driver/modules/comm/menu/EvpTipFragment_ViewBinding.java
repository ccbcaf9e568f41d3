/*
 * Binds the tip fragment's title bar and tip text by id, and clears both in unbind. A second
 * unbind throws because the target is already null.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class EvpTipFragment_ViewBinding implements Unbinder {
    private EvpTipFragment target;

    public EvpTipFragment_ViewBinding(EvpTipFragment target, View source) {
        this.target = target;

        // Both views must exist in the layout with these types, or binding throws.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        EvpTipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvTip = null;
    }
}
