package com.telrobex.person.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.util.toast.ToastUtils;
import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.R;
import com.ixdatro.common.util.text.TextUtil;

/**
 * Lets the driver type the receipt code that the receiver got, to sign for the goods. The
 * receiver's name and number are shown so the driver can ask for it. Confirm does nothing while
 * the box is empty; otherwise it closes the dialog and passes on the trimmed code. Resend asks the
 * server to send the receiver the code again.
 */
public class ReceiptCodeDialog extends Dialog {

    public interface OnCodeListener {
        void onCode(String signedCode);
    }

    public ReceiptCodeDialog(Context context, CargoOrder order, OnCodeListener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        LinearLayout card = DialogViews.card(context);
        DialogViews.add(card, DialogViews.text(context, "Receipt code", 17, DialogViews.COLOR_TEXT, true), 0);
        String receiver = (order.getEndUserName() == null ? "" : order.getEndUserName() + "  ")
                + "+" + TextUtil.removePlusPrefix(order.getEndUserCode()) + " " + order.getEndUserPhone();
        DialogViews.add(card, DialogViews.text(context, receiver, 14, DialogViews.COLOR_HINT, false), 8);

        EditText codeInput = new EditText(context);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setGravity(Gravity.CENTER);
        codeInput.setSingleLine(true);
        codeInput.setTextColor(DialogViews.COLOR_TEXT);
        DialogViews.add(card, codeInput, 12);
        // Sends the receiver the delivery code again.
        TextView resend = DialogViews.text(context, context.getString(R.string.resend_verification_code), 14, DialogViews.COLOR_ACCENT, false);
        resend.setGravity(Gravity.END);
        resend.setOnClickListener(v -> ApiClient.wrap(ApiClient.create(ApiService.class).sendPickupCode(order.getId()))
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(MulaResult<Object> response) {
                        ToastUtils.showText(context.getString(R.string.send_code_success));
                    }
                }));
        DialogViews.add(card, resend, 8);

        TextView[] buttons = DialogViews.buttonBar(card, context.getString(android.R.string.cancel),
                context.getString(android.R.string.ok));
        buttons[0].setOnClickListener(v -> dismiss());
        buttons[1].setOnClickListener(v -> {
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) return;
            dismiss();
            listener.onCode(code);
        });
        DialogViews.setCard(this, card);
    }
}
