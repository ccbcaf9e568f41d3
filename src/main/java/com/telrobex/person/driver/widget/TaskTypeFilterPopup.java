/*
 * Builds a drop-down popup of four order-type rows over a dimmed backdrop, placed under the
 * parent's 48 dp title bar. The constructor builds all rows through addItem and colours the row
 * whose code equals currentType. show sizes the popup against the parent's current height before
 * displaying it. A row tap dismisses first and then reports that row's code, while a tap on the
 * backdrop only dismisses.
 */
package com.telrobex.person.driver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.MulaOrderType;

/**
 * Drop-down under the title bar for filtering the task list by order type: all, immediate,
 * booked or chartered. The current type is highlighted. Picking a type closes the popup and
 * reports its code (MulaOrderType.getType); tapping the dimmed area only closes it.
 */
public class TaskTypeFilterPopup extends PopupWindow {

    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }

    /**
     * Kept for addItem and show, which create views and convert dp values after the superclass
     * constructor has run.
     */
    private final Context context;

    public TaskTypeFilterPopup(Context context, int currentType, OnTypeSelectedListener listener) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#66000000"));
        // Root fills the popup, so taps outside the rows land here and close it.
        root.setOnClickListener(v -> dismiss());

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        addItem(items, "All", MulaOrderType.All.getType(), currentType, listener);
        addItem(items, context.getString(R.string.home_immediate_order), MulaOrderType.Now.getType(), currentType, listener);
        addItem(items, context.getString(R.string.home_bespoke_order), MulaOrderType.Prebook.getType(), currentType, listener);
        addItem(items, context.getString(R.string.home_chartered_charter), MulaOrderType.Chartered.getType(), currentType, listener);
        // The rows block only wraps its content, leaving the rest of the root as the dimmed
        // tap-to-close area below it.
        root.addView(items, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Only the width is fixed here; the height depends on the parent's size when shown, so
        // show sets it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Focus and outside touch, together with the non-null transparent background, let the back
        // key and outside taps dismiss the popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Covers parent below its 48 dp title bar.
     */
    public void show(View parent) {
        int titleHeight = DialogViews.dp(context, 48);
        int[] location = new int[2];
        // showAtLocation with NO_GRAVITY takes window coordinates, which is what
        // getLocationInWindow returns for the parent's top-left corner.
        parent.getLocationInWindow(location);
        // Example: a parent at y 0 and 1920 px tall, with 48 dp at density 3 being 144 px, gives a
        // popup at y 144 that is 1776 px tall, ending at the parent's bottom edge.
        int height = parent.getHeight() - titleHeight;
        // A parent not laid out yet has no height; the list then only wraps its rows.
        setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] + titleHeight);
    }

    private void addItem(LinearLayout items, String text, int type, int currentType, OnTypeSelectedListener listener) {
        // A separator goes in only before the second and later rows. The four rows therefore give
        // seven children: four rows and three lines.
        if (items.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(DialogViews.COLOR_LINE);
            items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Highlighting compares type codes only; a currentType equal to no row's code leaves every
        // row in the plain text colour.
        row.setTextColor(type == currentType ? DialogViews.COLOR_ACCENT : DialogViews.COLOR_TEXT);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(DialogViews.dp(context, 16), 0, DialogViews.dp(context, 16), 0);
        row.setOnClickListener(v -> {
            // The popup closes before the listener runs, so the listener sees it already
            // dismissed.
            dismiss();
            listener.onTypeSelected(type);
        });
        items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 48)));
    }
}
