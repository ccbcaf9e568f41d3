/*
 * Binds MySOSWarningFirstFragment's countdown image and description text. Taps on the countdown
 * image and the back view go to the fragment's onClick through debouncing listeners. unbind may be
 * called once; it clears both fields and detaches both listeners.
 */
package com.telrobex.person.driver.modules.comm.sos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class MySOSWarningFirstFragment_ViewBinding implements Unbinder {
    private MySOSWarningFirstFragment target;

    private View viewIvBackSerch;

    private View viewIvCountDown;

    public MySOSWarningFirstFragment_ViewBinding(final MySOSWarningFirstFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivCountDown, "field 'ivCountDown' and method 'onClick'");
        target.ivCountDown = Utils.castView(view, R.id.ivCountDown, "field 'ivCountDown'", ImageView.class);
        viewIvCountDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvOpratorDesc = Utils.findRequiredViewAsType(source, R.id.tvOpratorDesc, "field 'tvOpratorDesc'", TextView.class);
        // The back view gets a listener but no field on the fragment, so only viewIvBackSerch
        // keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.ivBackSerch, "method 'onClick'");
        viewIvBackSerch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MySOSWarningFirstFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCountDown = null;
        target.tvOpratorDesc = null;

        // Listeners are removed because each anonymous listener holds the fragment.
        viewIvCountDown.setOnClickListener(null);
        viewIvCountDown = null;
        viewIvBackSerch.setOnClickListener(null);
        viewIvBackSerch = null;
    }
}
