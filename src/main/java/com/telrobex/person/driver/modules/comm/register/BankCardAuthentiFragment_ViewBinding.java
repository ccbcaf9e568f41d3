/*
 * Connects BankCardAuthentiFragment to its layout with ButterKnife. The constructor finds the
 * title bar, two labels, the card-number input and both agreement check boxes by id and assigns
 * them into the fragment. It then attaches debouncing listeners to four clickable views, and all
 * four call onViewClicked, which tells them apart by view id. unbind clears the fields and the
 * listeners and may be called only once.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.MulaTitleBar;

public class BankCardAuthentiFragment_ViewBinding implements Unbinder {
    private BankCardAuthentiFragment target;

    /**
     * One reference per clickable view, kept so unbind can remove each listener; by the fragment's
     * switch cases these are the bank picker, the bind button, the service agreement and the
     * wallet agreement.
     */
    private View bankSelectView;
    private View bindBankView;
    private View serviceAgreementView;
    private View walletAgreementView;

    /**
     * target is final so the anonymous listeners below can capture it and forward each click to
     * the same fragment.
     */
    public BankCardAuthentiFragment_ViewBinding(final BankCardAuthentiFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, 2131231299, "field 'titleBar'", MulaTitleBar.class);
        target.tvRealname = Utils.findRequiredViewAsType(source, 2131231827, "field 'tvRealname'", TextView.class);
        target.tvAccountBank = Utils.findRequiredViewAsType(source, 2131231655, "field 'tvAccountBank'", TextView.class);
        target.etBankAccount = Utils.findRequiredViewAsType(source, 2131230949, "field 'etBankAccount'", EditText.class);
        target.cbMulaAgreement = Utils.findRequiredViewAsType(source, 2131230870, "field 'cbMulaAgreement'", CheckBox.class);
        target.cbWalletAgreement = Utils.findRequiredViewAsType(source, 2131230873, "field 'cbWalletAgreement'", CheckBox.class);
        view = Utils.findRequiredView(source, 2131231513, "method 'onViewClicked'");
        bankSelectView = view;
        // Passing v through lets onViewClicked switch on its id. A view missing from the layout
        // makes findRequiredView throw rather than return null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131230850, "method 'onViewClicked'");
        bindBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231781, "method 'onViewClicked'");
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231901, "method 'onViewClicked'");
        walletAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BankCardAuthentiFragment target = this.target;
        // Guards against a second unbind, which would otherwise reach view references that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvRealname = null;
        target.tvAccountBank = null;
        target.etBankAccount = null;
        target.cbMulaAgreement = null;
        target.cbWalletAgreement = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // anonymous classes that capture the fragment.
        bankSelectView.setOnClickListener(null);
        bankSelectView = null;
        bindBankView.setOnClickListener(null);
        bindBankView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        walletAgreementView.setOnClickListener(null);
        walletAgreementView = null;
    }
}
