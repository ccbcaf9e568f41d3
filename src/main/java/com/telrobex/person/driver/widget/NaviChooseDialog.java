/*
 * Builds a full-window popup whose dimmed backdrop holds a white sheet with a Waze row and a
 * Google Maps row, plus a separate cancel row, and starts the chosen app toward target. Each app
 * row first dismisses the popup, then builds an intent and passes it to startNavigation. When no
 * activity takes that intent, startNavigation opens the store page for the app's package through
 * IntentHelper.openMarket.
 */
package com.telrobex.person.driver.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.util.jump.IntentHelper;

/**
 * Bottom popup that hands a target point to a navigation app: Waze or Google Maps. A null target
 * just opens the chosen app. When the app is not installed its store page is opened instead.
 */
public class NaviChooseDialog extends PopupWindow {

    private static final String WAZE_PACKAGE = "com.waze";
    private static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

    private final Context context;
    private final LatLng target;

    public NaviChooseDialog(Context context, LatLng target) {
        super(context);
        this.context = context;
        this.target = target;
        // createContent reads context, so the two assignments above must run before it.
        setContentView(createContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A MATCH_PARENT height lets the dimmed root cover the whole window, so any tap above the
        // sheet reaches root's dismiss listener.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background to dismiss on outside touches and the back key.
        // A transparent one keeps the root's dim colour visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the choices over the bottom of parent's window.
     */
    public void show(View parent) {
        // The popup already fills the window, so BOTTOM only anchors it; the sheet sits at the
        // bottom because of the root's own gravity.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private View createContent() {
        // The dimmed area fills the window, so a tap anywhere above the sheet closes it.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // With a full-height root, BOTTOM gravity stacks the items block and cancel at the
        // window's lower edge and leaves the dimmed space above them.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.parseColor("#66000000"));
        // The same 8 dp value serves as the root's inner padding and as the gap above the cancel
        // row.
        int margin = DialogViews.dp(context, 8);
        root.setPadding(margin, margin, margin, margin);
        // Taps on the rows are taken by their own listeners, so only taps on the dimmed area or
        // padding reach this dismiss.
        root.setOnClickListener(v -> dismiss());

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackground(DialogViews.roundBackground(context, Color.WHITE));
        items.addView(createRow("Waze", v -> openWaze()), rowParams());
        View line = new View(context);
        line.setBackgroundColor(DialogViews.COLOR_LINE);
        // A 1 px separator between the two app rows inside the rounded block.
        items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        items.addView(createRow("Google Maps", v -> openGoogleMaps()), rowParams());
        root.addView(items, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Cancel uses the same row builder so its text matches the app rows. It sits outside the
        // items block, so it gets its own rounded white background.
        TextView cancel = createRow(context.getString(android.R.string.cancel), v -> dismiss());
        cancel.setBackground(DialogViews.roundBackground(context, Color.WHITE));
        LinearLayout.LayoutParams cancelParams = rowParams();
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);
        return root;
    }

    private void openWaze() {
        dismiss();
        String uri = target == null ? "waze://"
                : "waze://?ll=" + target.getLatitude() + "," + target.getLongitude() + "&navigate=yes";
        startNavigation(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), WAZE_PACKAGE);
    }

    private void openGoogleMaps() {
        dismiss();
        Intent intent;
        if (target == null) {
            // With no target, Google Maps is just launched. A null launch intent means the package
            // is not installed, so the store opens directly and startNavigation is skipped.
            intent = context.getPackageManager().getLaunchIntentForPackage(GOOGLE_MAPS_PACKAGE);
            if (intent == null) {
                IntentHelper.openMarket(context, GOOGLE_MAPS_PACKAGE);
                return;
            }
        } else {
            // google.navigation:q=lat,lng asks for turn-by-turn routing. Setting the package means
            // only Google Maps can take the intent, so a missing app surfaces as
            // ActivityNotFoundException in startNavigation.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.navigation:q=" + target.getLatitude() + "," + target.getLongitude()));
            intent.setPackage(GOOGLE_MAPS_PACKAGE);
        }
        startNavigation(intent, GOOGLE_MAPS_PACKAGE);
    }

    /**
     * Shared by both rows: the store fallback receives the package of whichever app failed to
     * start.
     */
    private void startNavigation(Intent intent, String packageName) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            IntentHelper.openMarket(context, packageName);
        }
    }

    private TextView createRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(DialogViews.COLOR_ACCENT);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        row.setOnClickListener(listener);
        return row;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogViews.dp(context, 48));
    }
}
