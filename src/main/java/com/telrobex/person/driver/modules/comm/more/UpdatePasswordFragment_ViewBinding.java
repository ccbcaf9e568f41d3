/*
 * Wires UpdatePasswordFragment to its inflated layout with ButterKnife. The constructor looks up
 * the three inputs and the title bar by id and assigns them into the fragment's fields. It also
 * routes clicks on the confirm view to onClick. unbind undoes all of this and may run only once.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.MulaTitleBar;

public class UpdatePasswordFragment_ViewBinding implements Unbinder {
    private UpdatePasswordFragment target;

    /**
     * Kept so that unbind can detach the listener from the same view it was attached to.
     */
    private View confirmView;

    public UpdatePasswordFragment_ViewBinding(final UpdatePasswordFragment target, View source) {
        this.target = target;

        View view;
        target.etOldPswd = Utils.findRequiredViewAsType(source, 2131230965, "field 'etOldPswd'", EditText.class);
        target.etNewPswd = Utils.findRequiredViewAsType(source, 2131230963, "field 'etNewPswd'", EditText.class);
        target.etNewPswd2 = Utils.findRequiredViewAsType(source, 2131230964, "field 'etNewPswd2'", EditText.class);
        target.titleBar = Utils.findRequiredViewAsType(source, 2131231299, "field 'titleBar'", MulaTitleBar.class);
        // findRequiredView throws when the id is absent from the layout, so a missing confirm view
        // fails at bind time rather than on click.
        view = Utils.findRequiredView(source, 2131231719, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        UpdatePasswordFragment target = this.target;
        // A second unbind finds target already cleared and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPswd = null;
        target.etNewPswd = null;
        target.etNewPswd2 = null;
        target.titleBar = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
