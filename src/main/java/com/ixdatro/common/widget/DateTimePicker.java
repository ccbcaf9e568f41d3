/*
 * Builds its whole view in code: a header row with cancel and confirm above a row of five wheels,
 * each given an R.id id, and hands that root to DateWheelPicker. The mode hides either the date or
 * the time wheels and picks the DateWheelPicker init call. The target's text seeds the start
 * value, and confirm writes back the string getPickedValue chooses.
 */
package com.ixdatro.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdatro.common.R;
import com.ixdatro.common.widget.wheel.DateWheelPicker;
import com.ixdatro.common.widget.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup with date/time wheels. Confirm writes the picked value into the target TextView.
 * <p>
 * Modes: "strict" = year, month and day from this year on (expiry dates); "befor_YMD" = year,
 * month and day within the last {@code range} years; "year" = the year alone within the last
 * 50 years; "hourmin" = hour and minute. Format "time" writes "HH:mm", "date" writes
 * "yyyy-MM-dd" (or "yyyy" in year mode). The wheels start from the value already in the target
 * when it parses, else from now.
 */
public class DateTimePicker {
    public static final String MODE_STRICT = "strict";
    public static final String MODE_BEFORE_YMD = "befor_YMD";
    public static final String MODE_YEAR = "year";
    public static final String MODE_HOUR_MIN = "hourmin";
    public static final String FORMAT_DATE = "date";
    public static final String FORMAT_TIME = "time";

    /**
     * Year span passed on by the four-argument constructor; of the modes only MODE_BEFORE_YMD
     * reads range.
     */
    private static final int DEFAULT_RANGE = 50;

    private final Activity activity;
    private final TextView target;
    private final String mode;
    private final String format;
    private final PopupWindow popupWindow;
    private final DateWheelPicker wheelPicker;

    public DateTimePicker(Activity activity, TextView target, String mode, String format) {
        this(activity, DEFAULT_RANGE, target, mode, format);
    }

    public DateTimePicker(Activity activity, int range, TextView target, String mode, String format) {
        this.activity = activity;
        this.target = target;
        this.mode = mode;
        this.format = format;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Added first, so the buttons sit above the wheels.
        root.addView(createHeader());

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(10);
        wheels.setPadding(padding, padding, padding, padding);
        // All five wheels are created in every mode; the mode below only hides some, so each id is
        // present in the tree.
        WheelView year = addWheel(wheels, R.id.year);
        WheelView months = addWheel(wheels, R.id.months);
        WheelView day = addWheel(wheels, R.id.day);
        WheelView hour = addWheel(wheels, R.id.hour);
        WheelView minute = addWheel(wheels, R.id.minute);
        root.addView(wheels, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Needs target already assigned, since parseTargetValue reads its text; a null result
        // makes the wheels start from now.
        wheelPicker = new DateWheelPicker(root, 0, parseTargetValue(), activity);
        if (MODE_HOUR_MIN.equals(mode)) {
            year.setVisibility(View.GONE);
            months.setVisibility(View.GONE);
            day.setVisibility(View.GONE);
            wheelPicker.initTime();
        } else {
            hour.setVisibility(View.GONE);
            minute.setVisibility(View.GONE);
            if (MODE_YEAR.equals(mode)) {
                wheelPicker.initYear();
            } else if (MODE_BEFORE_YMD.equals(mode)) {
                wheelPicker.initYearRange(range);
            } else {
                wheelPicker.initDate();
            }
        }

        // Focusable, so the popup takes key and touch input; with a background set and outside
        // touch on, a tap outside it dismisses it.
        popupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the popup at the bottom of the window that holds the anchor.
     */
    public void show(View anchor) {
        // The anchor only supplies its window; the popup always sits at that window's bottom edge.
        popupWindow.showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private View createHeader() {
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(Color.parseColor("#F5F5F5"));

        TextView cancel = createButton(android.R.string.cancel, Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        header.addView(cancel);

        View space = new View(activity);
        header.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));

        TextView confirm = createButton(android.R.string.ok, Color.parseColor("#333333"));
        // Only confirm writes the target; cancel or an outside tap leaves it unchanged.
        confirm.setOnClickListener(v -> {
            target.setText(getPickedValue());
            dismiss();
        });
        header.addView(confirm);
        return header;
    }

    private TextView createButton(int textRes, int color) {
        TextView button = new TextView(activity);
        button.setText(textRes);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int horizontal = dp(16);
        int vertical = dp(12);
        button.setPadding(horizontal, vertical, horizontal, vertical);
        return button;
    }

    private WheelView addWheel(LinearLayout parent, int id) {
        WheelView wheel = new WheelView(activity);
        wheel.setId(id);
        // Zero width with weight 1 splits the row equally among the visible wheels; hidden ones
        // take no space.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private String getPickedValue() {
        // Format "time" wins over the mode: mode "strict" with format "time" still yields the time
        // string, while year mode with format "date" yields the year alone.
        if (FORMAT_TIME.equals(format) || MODE_HOUR_MIN.equals(mode)) {
            return wheelPicker.getTimeString();
        }
        if (MODE_YEAR.equals(mode)) {
            return wheelPicker.getYearString();
        }
        // getDateString ends with a space.
        return wheelPicker.getDateString().trim();
    }

    /**
     * The target's current text as a calendar, or null (meaning now) when empty or unparsable.
     */
    private Calendar parseTargetValue() {
        String text = target.getText() == null ? "" : target.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String pattern;
        if (MODE_HOUR_MIN.equals(mode)) {
            pattern = "HH:mm";
        } else if (MODE_YEAR.equals(mode) && text.length() == 4) {
            pattern = "yyyy";
        } else {
            pattern = "yyyy-MM-dd";
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient, so an impossible date such as "2023-02-30" fails and the wheels start
            // from now.
            dateFormat.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            Calendar parsed = Calendar.getInstance();
            parsed.setTime(dateFormat.parse(text));
            // Parsing "HH:mm" alone gives a date of 1 January 1970, so only hour and minute are
            // copied onto today; "08:30" becomes today at 08:30.
            if (MODE_HOUR_MIN.equals(mode)) {
                calendar.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
                return calendar;
            }
            return parsed;
        } catch (ParseException e) {
            return null;
        }
    }

    private int dp(float dp) {
        // The cast truncates: 10 dp at density 2.75 gives 27.5, returned as 27 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }
}
