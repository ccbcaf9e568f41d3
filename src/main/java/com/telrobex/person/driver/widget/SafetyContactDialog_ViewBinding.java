/*
 * Connects SafetyContactDialog to its layout. It finds the name, country-code and number text
 * views by id and stores them in the dialog. Clicks on the country code, the pick icon, cancel and
 * confirm are routed into the dialog's onClick, which switches on the view id. Each lookup throws
 * if its id is absent from the layout. The four clickable views are kept in fields only so that
 * unbind can remove their listeners.
 */
package com.telrobex.person.driver.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class SafetyContactDialog_ViewBinding implements Unbinder {
    private SafetyContactDialog target;
    private View viewPhoneCode;
    private View viewConfirm;
    private View viewPick;
    private View viewCancel;

    public SafetyContactDialog_ViewBinding(SafetyContactDialog target, View source) {
        this.target = target;

        // tvName and tvPhoneNum are display fields only and get no click listener.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        View view;
        // tvPhoneCode is both a field and a click target: tapping the code opens the country-code
        // screen.
        view = Utils.findRequiredView(source, R.id.tvPhoneCode, "field 'tvPhoneCode' and method 'onClick'");
        target.tvPhoneCode = Utils.castView(view, R.id.tvPhoneCode, "field 'tvPhoneCode'", TextView.class);
        viewPhoneCode = view;
        // Each listener is a DebouncingOnClickListener, so a quick second tap is dropped until a
        // reset posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgPick, "method 'onClick'");
        viewPick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        SafetyContactDialog target = this.target;
        // Unbinding twice throws IllegalStateException. The first call nulls the dialog's three
        // fields and detaches all four listeners, so the views no longer reach the dialog.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvName = null;
            target.tvPhoneCode = null;
            target.tvPhoneNum = null;
            this.viewPhoneCode.setOnClickListener(null);
            this.viewPhoneCode = null;
            this.viewConfirm.setOnClickListener(null);
            this.viewConfirm = null;
            this.viewPick.setOnClickListener(null);
            this.viewPick = null;
            this.viewCancel.setOnClickListener(null);
            this.viewCancel = null;
        }
    }
}
