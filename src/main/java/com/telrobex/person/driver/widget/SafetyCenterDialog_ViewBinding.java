/*
 * Connects SafetyCenterDialog to its layout. It finds the SOS, add-label, close and add-contact
 * views by id and stores the two text views in the dialog's fields. Clicks on SOS, close and
 * add-contact go to the dialog's single onClick, which tells them apart by view id.
 * findRequiredView throws if an id is missing from the layout. The three clickable views are kept
 * only so that unbind can detach their listeners.
 */
package com.telrobex.person.driver.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class SafetyCenterDialog_ViewBinding implements Unbinder {
    private SafetyCenterDialog target;
    private View viewSos;
    private View viewClose;
    private View viewAddContact;

    public SafetyCenterDialog_ViewBinding(SafetyCenterDialog target, View source) {
        this.target = target;

        View view;
        // tvSos is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tvSos, "field 'tvSos' and method 'onClick'");
        target.tvSos = Utils.castView(view, R.id.tvSos, "field 'tvSos'", TextView.class);
        viewSos = view;
        // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread
        // has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvAdd gets no listener; it only displays the contact-count text.
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddContact, "method 'onClick'");
        viewAddContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
        SafetyCenterDialog target = this.target;
        // A second unbind throws. After the first one, the dialog's fields are null and the views
        // no longer call into it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvSos = null;
            target.tvAdd = null;
            this.viewSos.setOnClickListener(null);
            this.viewSos = null;
            this.viewClose.setOnClickListener(null);
            this.viewClose = null;
            this.viewAddContact.setOnClickListener(null);
            this.viewAddContact = null;
        }
    }
}
