package com.telrobex.person.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrobex.person.driver.R;

/**
 * Asks the driver to confirm arrival at the pickup point (point 1) or the delivery point
 * (point 2). Type 1 is shown near the point: the left button (choice 0) cancels and the right one
 * (choice 1) confirms. Type 2 is shown when the driver is more than 500 m away: the warning puts
 * the confirmation on the left (choice 0) and the highlighted right button (choice 1) backs out.
 * Either button closes the dialog and reports its choice.
 */
public class ArrivalConfirmDialog extends Dialog {

    public interface OnChoiceListener {
        /**
         * @param choice 0 for the left button, 1 for the right one
         */
        void onChoice(int choice);
    }

    public ArrivalConfirmDialog(Context context, int type, int point, OnChoiceListener listener) {
        super(context);
        setCanceledOnTouchOutside(false);
        LinearLayout card = DialogViews.card(context);
        String title = context.getString(point == 1 ? R.string.confirm_arrival : R.string.confirm_arrive_the_destination);
        DialogViews.add(card, DialogViews.text(context, title, 17, DialogViews.COLOR_TEXT, true), 0);
        String cancel = context.getString(android.R.string.cancel);
        String ok = context.getString(android.R.string.ok);
        TextView[] buttons;
        if (type == 2) {
            String place = point == 1 ? "pickup point" : "delivery point";
            String warning = "You are more than 500 m away from the " + place + ". Confirm arrival anyway?";
            DialogViews.add(card, DialogViews.text(context, warning, 15, DialogViews.COLOR_HINT, false), 12);
            buttons = DialogViews.buttonBar(card, ok, cancel);
        } else {
            buttons = DialogViews.buttonBar(card, cancel, ok);
        }
        for (int i = 0; i < buttons.length; i++) {
            final int choice = i;
            buttons[i].setOnClickListener(v -> {
                dismiss();
                listener.onChoice(choice);
            });
        }
        DialogViews.setCard(this, card);
    }
}
