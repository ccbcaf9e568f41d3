/*
 * Binds CarTypSelectFragment's list view and title bar by id and clears them on unbind, which
 * throws if run twice.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.MulaTitleBar;

public class CarTypSelectFragment_ViewBinding implements Unbinder {
    private CarTypSelectFragment target;

    public CarTypSelectFragment_ViewBinding(CarTypSelectFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, 2131231246, "field 'listview'", ListView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, 2131231299, "field 'titleBar'", MulaTitleBar.class);
    }

    @Override
    public void unbind() {
        CarTypSelectFragment target = this.target;
        // Throws on the second call, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.titleBar = null;
    }
}
