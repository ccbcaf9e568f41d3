package com.ixdatro.common.widget;

import android.app.Activity;
import android.widget.TextView;

/**
 * Date picker used by the identity page; see DateTimePicker for the modes and formats.
 */
public class DateSelector extends DateTimePicker {

    public DateSelector(Activity activity, TextView target, String mode, String format) {
        super(activity, target, mode, format);
    }
}
