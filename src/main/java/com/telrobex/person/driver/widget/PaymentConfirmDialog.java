package com.telrobex.person.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.ixdatro.common.util.ContactUtil;

/**
 * Asks the driver to confirm that the cash amount has been received. The confirm button closes
 * the dialog and then runs the given listener with the button as its view; cancel only closes it.
 */
public class PaymentConfirmDialog extends Dialog {

    public PaymentConfirmDialog(Context context, double amount, View.OnClickListener confirmListener) {
        super(context);
        setCanceledOnTouchOutside(false);
        LinearLayout card = DialogViews.card(context);
        DialogViews.add(card, DialogViews.text(context, context.getString(R.string.confirm_cash_pay),
                17, DialogViews.COLOR_TEXT, true), 0);
        DialogViews.add(card, DialogViews.text(context, ContactUtil.formatMoney(amount),
                28, DialogViews.COLOR_TEXT, true), 12);
        TextView[] buttons = DialogViews.buttonBar(card, context.getString(android.R.string.cancel),
                context.getString(android.R.string.ok));
        buttons[0].setOnClickListener(v -> dismiss());
        buttons[1].setOnClickListener(v -> {
            dismiss();
            confirmListener.onClick(v);
        });
        DialogViews.setCard(this, card);
    }
}
