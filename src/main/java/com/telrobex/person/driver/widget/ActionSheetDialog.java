package com.telrobex.person.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet with a column of options and a separate cancel row, e.g. "take photo / album".
 * Call builder() first, then add the items and show(). Picking an item closes the sheet before
 * its listener runs.
 */
public class ActionSheetDialog {

    /**
     * Text colour of an option.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int getColor() {
            return Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * @param which 1 for the first option added, 2 for the second, and so on
         */
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the window: an empty option column and the cancel row, pinned to the bottom at full
     * width.
     */
    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = DialogViews.dp(context, 8);
        root.setPadding(margin, margin, margin, margin);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackground(DialogViews.roundBackground(context, Color.WHITE));
        root.addView(itemLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow(context.getString(android.R.string.cancel), SheetItemColor.Blue.getColor());
        cancel.setBackground(DialogViews.roundBackground(context, Color.WHITE));
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 48));
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Appends an option below the ones already added, separated by a thin line.
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        if (itemLayout.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(DialogViews.COLOR_LINE);
            itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Counted before the row is added: the lines in between are not options.
        final int which = (itemLayout.getChildCount() + 1) / 2 + 1;
        TextView row = createRow(text, (color == null ? SheetItemColor.Blue : color).getColor());
        row.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        itemLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 48)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        return row;
    }
}
