/*
 * Builds a modal progress box entirely in code. The constructor assembles a vertical box holding a
 * spinner and a text line, hands it to setContentView, and then clears the window's own background
 * and dimming so that only the rounded box shows. setMessage is used both by the constructor and
 * by later callers to change the text and show or hide its line.
 */
package com.ixdatro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small centred spinner on a dark rounded box, with an optional message below it. Not cancelable
 * by default, so a running task cannot be left behind by the back key.
 */
public class LoadingDialog extends Dialog {
    /**
     * Kept as a field so setMessage can change the text after construction; it is assigned before
     * the constructor's own setMessage call, which reads it.
     */
    private final TextView messageView;

    public LoadingDialog(Context context) {
        // Passes a null message, which setMessage turns into a hidden text line, so the box shows
        // only the spinner and cannot be cancelled.
        this(context, null, false);
    }

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        // requestWindowFeature must run before setContentView, or the platform throws; dropping
        // the title leaves the box as the only content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        // Even a cancelable dialog closes only through back, never through a tap outside the box.
        setCanceledOnTouchOutside(false);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(context, 100));
        box.setMinimumHeight(dp(context, 100));
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xB3, roughly 70% opaque.
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 10);
        box.addView(messageView, textParams);
        // TextUtils.isEmpty treats null like an empty string, so both hide the line.
        setMessage(message);

        setContentView(box);
        // Removes the default dialog frame and leaves the screen behind undimmed, so the dark box
        // is the only visible surface.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
    }

    /**
     * An empty message hides the text line.
     */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero; for example, 20dp
     * at density 2.75 gives 55px and 10dp gives 27px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
