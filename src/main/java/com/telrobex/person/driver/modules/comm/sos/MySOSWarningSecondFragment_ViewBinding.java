/*
 * Binds MySOSWarningSecondFragment's two progress bars and two tick images. Taps on the call
 * button, the back view and the close view go to the fragment's onClick through debouncing
 * listeners. The three clickable views have no fields on the fragment, so this class keeps them
 * itself. unbind may be called once; it clears the four fields and detaches and drops the three
 * listeners.
 */
package com.telrobex.person.driver.modules.comm.sos;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class MySOSWarningSecondFragment_ViewBinding implements Unbinder {
    private MySOSWarningSecondFragment target;

    private View viewBtnCallSos;

    private View viewIvBackSerch;

    private View viewIvClose;

    public MySOSWarningSecondFragment_ViewBinding(final MySOSWarningSecondFragment target, View source) {
        this.target = target;

        View view;
        // Field names differ from ids here: prSosProcess1 is bound from R.id.prSosProcess. The
        // quoted description names the field, so a missing view is reported by its field name.
        target.prSosProcess1 = Utils.findRequiredViewAsType(source, R.id.prSosProcess, "field 'prSosProcess1'", ProgressBar.class);
        target.ivSosDagou1 = Utils.findRequiredViewAsType(source, R.id.ivSosDagou, "field 'ivSosDagou1'", ImageView.class);
        target.prSosProcess2 = Utils.findRequiredViewAsType(source, R.id.prSosProcess2, "field 'prSosProcess2'", ProgressBar.class);
        target.ivSosDagou2 = Utils.findRequiredViewAsType(source, R.id.ivSosDagou2, "field 'ivSosDagou2'", ImageView.class);
        // Click-only lookup. findRequiredView still throws if the id is absent, even though no
        // field is set.
        view = Utils.findRequiredView(source, R.id.btnCallSos, "method 'onClick'");
        viewBtnCallSos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBackSerch, "method 'onClick'");
        viewIvBackSerch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before clearing so the fields can still be nulled afterwards. A second
        // call finds null and throws.
        MySOSWarningSecondFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prSosProcess1 = null;
        target.ivSosDagou1 = null;
        target.prSosProcess2 = null;
        target.ivSosDagou2 = null;

        // Listeners are detached because each anonymous listener captures the fragment; the
        // references are then dropped.
        viewBtnCallSos.setOnClickListener(null);
        viewBtnCallSos = null;
        viewIvBackSerch.setOnClickListener(null);
        viewIvBackSerch = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
