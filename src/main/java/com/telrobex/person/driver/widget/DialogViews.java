/*
 * Dialog code builds a card with card(), stacks title and text rows with add(), closes it with
 * buttonBar() and then hands it to setCard() before the dialog is shown. Because rows are appended
 * in call order, buttonBar() must come last to sit at the bottom. The colour constants are shared
 * with the other dialogs of the package, which use COLOR_LINE for separators.
 */
package com.telrobex.person.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the views shared by the code-built dialogs of this package: a white rounded card with a
 * title, text rows and a cancel/confirm button bar.
 */
final class DialogViews {

    static final int COLOR_TEXT = Color.parseColor("#333333");
    static final int COLOR_HINT = Color.parseColor("#999999");
    static final int COLOR_LINE = Color.parseColor("#E5E5E5");
    static final int COLOR_ACCENT = Color.parseColor("#037BFF");

    private DialogViews() {
    }

    /**
     * Adding 0.5 rounds to the nearest pixel instead of truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static GradientDrawable roundBackground(Context context, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(context, 10));
        return background;
    }

    /**
     * A vertical white card. Rows added with add() keep 20 dp from its sides.
     */
    static LinearLayout card(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(roundBackground(context, Color.WHITE));
        // Only the top gets padding, so the button bar's line and buttons reach the card's edges
        // and bottom; text rows get their side gap from add() instead.
        card.setPadding(0, dp(context, 20), 0, 0);
        return card;
    }

    static TextView text(Context context, CharSequence text, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /**
     * Adds child to the card at full width, topMarginDp below the previous child.
     */
    static void add(LinearLayout card, View child, float topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = card.getContext();
        params.topMargin = dp(context, topMarginDp);
        // Both side margins are fixed at 20 dp, which keeps every row inside the card's rounded
        // corners.
        params.leftMargin = dp(context, 20);
        params.rightMargin = dp(context, 20);
        card.addView(child, params);
    }

    /**
     * Adds a line and two equal buttons at the bottom of the card and returns them, left first.
     */
    static TextView[] buttonBar(LinearLayout card, CharSequence left, CharSequence right) {
        Context context = card.getContext();
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        // The height is 1 raw pixel, not 1 dp, so the separator stays a hairline on any screen
        // density.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp(context, 20);
        card.addView(line, lineParams);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The left button is grey and plain while the right one is accent-coloured and bold, so
        // callers put the action they want highlighted on the right.
        TextView leftButton = text(context, left, 16, COLOR_HINT, false);
        TextView rightButton = text(context, right, 16, COLOR_ACCENT, true);
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_LINE);
        // Width 0 with weight 1 on both buttons splits whatever the 1 px divider leaves equally
        // between them.
        bar.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48));
        card.addView(bar, barParams);
        return new TextView[]{leftButton, rightButton};
    }

    /**
     * Puts the card in the dialog, centred with a margin, over a transparent window background.
     */
    static void setCard(Dialog dialog, LinearLayout card) {
        Context context = card.getContext();
        // This must run before setContentView, which follows below; Android throws if a window
        // feature is requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout frame = new LinearLayout(context);
        // The 36 dp side padding of the full-width frame is what sets the card's width on screen.
        int margin = dp(context, 36);
        frame.setPadding(margin, 0, margin, 0);
        frame.addView(card, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(frame);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background removes the default window frame, so only the rounded
            // white card is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
