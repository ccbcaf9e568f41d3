package com.ixdatro.common.util;

import com.ixdatro.common.R;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Shared helpers: number formatting for amounts shown to the driver, window setup of the base
 * screens, keyboard, contacts and device information.
 */
public class ContactUtil {

    /**
     * Amounts always carry two decimals, e.g. 128.5 gives "128.50"; callers split at the dot.
     */
    private static final String PATTERN_TWO_DECIMALS = "0.00";
    /**
     * Plain numbers drop trailing zeros, e.g. 2.50 gives "2.5" and 3.0 gives "3".
     */
    private static final String PATTERN_TRIMMED = "0.##";
    private static final String PATTERN_SCORE = "0.0";

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private static final Object PADDING_TAG = new Object();

    // ---------------------------------------------------------------- numbers

    /**
     * Amounts, prices and money: numbers and numeric text; null or non-numeric input counts as 0.
     */
    public static String formatMoney(Object value) {
        return applyPattern(toDecimal(value), PATTERN_TWO_DECIMALS);
    }

    /**
     * Plain numbers, rates, multipliers (1.50 gives "1.5") and sizes in MB without unit.
     */
    public static String formatNumber(Object value) {
        return applyPattern(toDecimal(value), PATTERN_TRIMMED);
    }

    /**
     * Scores keep one decimal, e.g. 5 gives "5.0".
     */
    public static String formatScore(Object value) {
        return applyPattern(toDecimal(value), PATTERN_SCORE);
    }

    private static BigDecimal toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        // valueOf goes through Double.toString, so 2.675 rounds as written, not as its binary
        // approximation.
        return BigDecimal.valueOf(value);
    }

    private static BigDecimal toDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof Double || value instanceof Float) {
            return toDecimal(((Number) value).doubleValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Rounds half up and always uses '.' as decimal separator, whatever the device locale.
     */
    private static String applyPattern(BigDecimal value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    // ---------------------------------------------------------------- text checks

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    /**
     * Like isEmail, but also accepts what the platform address pattern accepts.
     */
    public static boolean isValidEmail(String text) {
        return !TextUtils.isEmpty(text) && (EMAIL.matcher(text).matches() || Patterns.EMAIL_ADDRESS.matcher(text).matches());
    }

    // ---------------------------------------------------------------- window

    /**
     * Lets the content draw behind a transparent status bar. A non-null view is moved down by
     * the status bar height so it is not covered; BaseActivity passes null and the hosted
     * fragments pass their own root.
     */
    public static void setupWindow(Activity activity, View offsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (offsetView != null) {
            addStatusBarPadding(activity, offsetView);
        }
    }

    /**
     * Done once per view: fragments keep their root across view re-creation and call this again.
     */
    private static void addStatusBarPadding(Context context, View view) {
        if (view.getTag(R.id.status_bar_padding) == PADDING_TAG) {
            return;
        }
        view.setTag(R.id.status_bar_padding, PADDING_TAG);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /**
     * Translucent or floating windows may not fix their orientation on Android 8.0; setting one
     * there throws, so BaseActivity skips orientation requests for them.
     */
    public static boolean shouldFixOrientation(Activity activity) {
        // The attribute ids must be in ascending order for obtainStyledAttributes.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            return ta.getBoolean(0, false) || ta.getBoolean(1, false);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Clears the orientation declared in the manifest, so the 8.0 check for translucent windows
     * does not throw while the activity is created.
     */
    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Used by the order popup: it shows above the lock screen and switches the display on.
     */
    public static void onActivityResume(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setTint(color);
        }
    }

    // ---------------------------------------------------------------- keyboard

    /**
     * Only an activity context has a window whose keyboard can be hidden.
     */
    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            DebugConfig.hideKeyboard((Activity) context);
        }
    }

    // ---------------------------------------------------------------- device

    /**
     * Short vibration plus the default notification sound, for pushes that need attention.
     */
    public static void notifyUser(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = sound != null ? RingtoneManager.getRingtone(context, sound) : null;
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * versionName from the package info, "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * e.g. "Google Pixel 7,Android 14,1.2.0".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE + ","
                + getVersionName(context);
    }

    /**
     * Reads the contact picked under contactUri as {name, dial code, number}. A number written
     * as "+60 12-345 6789" gives "+60" and "123456789" when the code is one of the known ones,
     * otherwise an empty code and the digits of the whole number. Null when the contact or its
     * number cannot be read (e.g. no permission).
     */
    public static String[] getContactInfo(Context context, Uri contactUri) {
        if (contactUri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        String contactId = null;
        try (Cursor cursor = resolver.query(contactUri, new String[]{
                ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(0);
                name = cursor.getString(1);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
        if (contactId == null) {
            return null;
        }
        String number = null;
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                number = cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
        if (number == null) {
            return null;
        }
        String code = "";
        String digits = number.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+")) {
            for (String known : KNOWN_DIAL_CODES) {
                if (digits.startsWith(known)) {
                    code = known;
                    digits = digits.substring(known.length());
                    break;
                }
            }
        }
        digits = digits.replace("+", "");
        return new String[]{name == null ? "" : name, code, digits};
    }

    /**
     * The dial codes offered on top of the country picker; the four-character ones come first so
     * "+886" is not cut short by a shorter prefix.
     */
    private static final String[] KNOWN_DIAL_CODES = {"+886", "+850", "+86", "+65", "+66", "+81", "+82", "+60", "+62"};
}
