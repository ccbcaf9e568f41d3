/*
 * Assigns FeedbackChannelFragment's two bound view fields from the inflated layout and clears them
 * in unbind. No click handlers are bound, so unbind only has these fields to null.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class FeedbackChannelFragment_ViewBinding implements Unbinder {
    private FeedbackChannelFragment target;

    public FeedbackChannelFragment_ViewBinding(FeedbackChannelFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        FeedbackChannelFragment target = this.target;
        // Calling unbind a second time throws here, because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.listView = null;
    }
}
