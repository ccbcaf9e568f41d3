package com.ixdatro.common.widget;

import android.app.Activity;
import android.widget.TextView;

/**
 * Date picker used by the vehicle pages; see DateTimePicker for the modes and formats.
 */
public class DatePickDialog extends DateTimePicker {

    public DatePickDialog(Activity activity, TextView target, String mode, String format) {
        super(activity, target, mode, format);
    }
}
