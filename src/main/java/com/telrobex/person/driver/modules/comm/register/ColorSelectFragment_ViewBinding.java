/*
 * Fills ColorSelectFragment's list and title bar fields from the root view when constructed, and
 * clears them again in unbind; Butter Knife's findRequiredViewAsType throws if an id is absent or
 * has another view type.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class ColorSelectFragment_ViewBinding implements Unbinder {
    private ColorSelectFragment fragment;

    public ColorSelectFragment_ViewBinding(ColorSelectFragment target, View source) {
        this.fragment = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    }

    @Override
    public void unbind() {
        ColorSelectFragment target = this.fragment;
        // The first unbind sets fragment to null, so a second call throws here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.listview = null;
        target.titleBar = null;
    }
}
