/*
 * Butter Knife view binding for CustomServiceDialog. The constructor assigns llTitle and connects
 * the tv_confirm click to onClick. unbind clears both and can run only once.
 */
package com.ixdatro.common.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.R;

public class CustomServiceDialog_ViewBinding implements Unbinder {
    private CustomServiceDialog target;

    /**
     * The confirm view is kept so that unbind can remove its click listener.
     */
    private View confirmView;

    public CustomServiceDialog_ViewBinding(CustomServiceDialog target, View source) {
        this.target = target;

        // This throws if the layout has no ll_title view or that view is not a LinearLayout.
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        // Butter Knife's debouncing listener drops a second click that arrives before the first
        // one's frame has passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomServiceDialog target = this.target;
        // A second unbind throws because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTitle = null;

        // Clearing the listener drops the anonymous listener's reference to the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
