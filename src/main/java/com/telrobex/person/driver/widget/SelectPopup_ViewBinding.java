/*
 * Connects SelectPopup to its content view. It finds the two choice labels, the divider and the
 * dismiss area by id, and stores the labels and divider in the popup's fields. Clicks on both
 * labels and the dismiss area are routed into the popup's onClick. Any missing id makes the lookup
 * throw. The clickable views are kept here so that unbind can remove their listeners.
 */
package com.telrobex.person.driver.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class SelectPopup_ViewBinding implements Unbinder {
    private SelectPopup target;
    private View viewSelect1;
    private View viewSelect2;
    private View viewDismiss;

    public SelectPopup_ViewBinding(SelectPopup target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message findRequiredView raises when the
        // id is missing.
        view = Utils.findRequiredView(source, R.id.tvSelect1, "field 'tvSelect1' and method 'onClick'");
        target.tvSelect1 = Utils.castView(view, R.id.tvSelect1, "field 'tvSelect1'", TextView.class);
        viewSelect1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSelect2, "field 'tvSelect2' and method 'onClick'");
        target.tvSelect2 = Utils.castView(view, R.id.tvSelect2, "field 'tvSelect2'", TextView.class);
        viewSelect2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // vLine is bound as a plain View, with no cast and no listener.
        target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
        // The dismiss area has no field in SelectPopup, so this binding holds its only reference.
        view = Utils.findRequiredView(source, R.id.vDismiss, "method 'onClick'");
        viewDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        SelectPopup target = this.target;
        // Unbinding twice throws IllegalStateException. The first call clears the popup's three
        // fields and all three listeners.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvSelect1 = null;
            target.tvSelect2 = null;
            target.vLine = null;
            this.viewSelect1.setOnClickListener(null);
            this.viewSelect1 = null;
            this.viewSelect2.setOnClickListener(null);
            this.viewSelect2 = null;
            this.viewDismiss.setOnClickListener(null);
            this.viewDismiss = null;
        }
    }
}
