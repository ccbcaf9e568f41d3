package com.telrobex.person.driver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrobex.person.driver.R;

/**
 * The home screen's order-taking switch. A tap only asks the listener: onOpen while closed,
 * onClose while open. What it shows changes when the owner calls showOpened or showClosed, i.e.
 * after the server has accepted the new state.
 */
public class OrderOpenView extends LinearLayout {

    private static final int COLOR_OPEN_ACTION = Color.parseColor("#037BFF");
    private static final int COLOR_CLOSE_ACTION = Color.parseColor("#9C9FA5");

    public interface OnOpenListener {
        void onOpen();

        void onClose();
    }

    private final TextView label;
    private final GradientDrawable background = new GradientDrawable();
    private OnOpenListener listener;
    private boolean opened;

    public OrderOpenView(Context context) {
        this(context, null);
    }

    public OrderOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(24 * density);
        setBackground(background);
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (listener == null) return;
            if (opened) {
                listener.onClose();
            } else {
                listener.onOpen();
            }
        });
        showClosed();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.listener = listener;
    }

    /**
     * Orders are being taken; the switch now offers to stop.
     */
    public void showOpened() {
        opened = true;
        label.setText(R.string.stop_taking_orders);
        background.setColor(COLOR_CLOSE_ACTION);
    }

    /**
     * No orders are taken; the switch now offers to start.
     */
    public void showClosed() {
        opened = false;
        label.setText(R.string.start_taking_orders);
        background.setColor(COLOR_OPEN_ACTION);
    }
}
