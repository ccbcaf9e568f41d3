/*
 * Binds BrandSelectFragment's expandable list and title bar by id when the view is created, and
 * clears both fields on unbind. A repeat unbind throws.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.MulaTitleBar;

public class BrandSelectFragment_ViewBinding implements Unbinder {
    private BrandSelectFragment target;

    public BrandSelectFragment_ViewBinding(BrandSelectFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, 2131231246, "field 'listview'", ExpandableListView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, 2131231299, "field 'titleBar'", MulaTitleBar.class);
    }

    @Override
    public void unbind() {
        BrandSelectFragment target = this.target;
        // A cleared target means unbind already ran, so a second call fails at once rather than
        // acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.titleBar = null;
    }
}
