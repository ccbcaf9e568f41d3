/*
 * Binds the booking list screen's views and click handlers, in the Butter Knife style. The
 * constructor finds each required view under the inflated root by id, casts it and assigns it to
 * the fragment. The sort backdrop and the three sort options also get debounced click listeners
 * that forward to the fragment's onClick. Those four views are kept so unbind can detach the
 * listeners. unbind clears the fragment's fields and throws if it is called a second time.
 */
package com.telrobex.person.driver.modules.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class NewBookListFragment_ViewBinding implements Unbinder {
    private NewBookListFragment target;

    /**
     * These are the four views that carry listeners, kept for unbind because the fragment's own
     * fields are nulled first.
     */
    private View viewSort;
    private View viewSortDefault;
    private View viewSortTime;
    private View viewSortDistance;

    /**
     * A missing id or a view of the wrong type makes the lookup throw, and the quoted text
     * identifies the binding in the message.
     */
    public NewBookListFragment_ViewBinding(final NewBookListFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        // llSort is found once and cast to FrameLayout, so the field and the listener share one
        // instance. All four listeners call the same onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.llSort, "field 'llSort' and method 'onClick'");
        target.llSort = Utils.castView(view, R.id.llSort, "field 'llSort'", FrameLayout.class);
        viewSort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSortDefault, "field 'tvSortDefault' and method 'onClick'");
        target.tvSortDefault = Utils.castView(view, R.id.tvSortDefault, "field 'tvSortDefault'", TextView.class);
        viewSortDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSortTime, "field 'tvSortTime' and method 'onClick'");
        target.tvSortTime = Utils.castView(view, R.id.tvSortTime, "field 'tvSortTime'", TextView.class);
        viewSortTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSortDistance, "field 'tvSortDistance' and method 'onClick'");
        target.tvSortDistance = Utils.castView(view, R.id.tvSortDistance, "field 'tvSortDistance'", TextView.class);
        viewSortDistance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target up front makes a repeated unbind fail the null check.
        NewBookListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;
        target.listView = null;
        target.tvEmpty = null;
        target.llSort = null;
        target.tvSortDefault = null;
        target.tvSortTime = null;
        target.tvSortDistance = null;

        // Removing the listeners drops their captured reference to the fragment.
        viewSort.setOnClickListener(null);
        viewSort = null;
        viewSortDefault.setOnClickListener(null);
        viewSortDefault = null;
        viewSortTime.setOnClickListener(null);
        viewSortTime = null;
        viewSortDistance.setOnClickListener(null);
        viewSortDistance = null;
    }
}
