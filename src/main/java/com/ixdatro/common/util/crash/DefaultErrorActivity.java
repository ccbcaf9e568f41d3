/*
 * Error screen for a crashed app. It reads the crash configuration and error details from the
 * launching Intent through CustomActivityOnCrash and sets up its buttons and image from them. The
 * restart button either restarts through the configured activity or closes the app. The details
 * button opens a dialog whose copy action puts the same details on the clipboard, and an optional
 * drawable replaces the default image.
 */
package com.ixdatro.common.util.crash;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.ixdatro.common.R;

/**
 * Default error activity shown upon a crash.
 * <p>
 * It includes 2 buttons: to restart the app or close it. It also features a
 * "More Info" button to show the stack trace of the exception that caused the app to crash!
 */
public final class DefaultErrorActivity extends AppCompatActivity {

    /**
     * Copies the error stack trace to the clipboard.
     */
    private void copyErrorToClipboard() {
        // The details are rebuilt from the Intent on each copy instead of being cached.
        final String errorInformation = CustomActivityOnCrash.getErrorDetailsFromIntent(this, getIntent());
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is the user-visible description of the clip, not its content.
        final ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    @SuppressLint("PrivateResource")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checking for windowActionBar detects whether the current theme is an AppCompat one; if
        // not, an AppCompat theme is applied, since AppCompatActivity cannot inflate its layout
        // otherwise.
        final TypedArray attrs = obtainStyledAttributes(R.styleable.AppCompatTheme);
        if (!attrs.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            // setTheme has to come before setContentView for the theme to apply to the inflated
            // views.
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        // TypedArray instances are pooled and must be recycled after use.
        attrs.recycle();

        setContentView(R.layout.customactivityoncrash_default_error_activity);

        final Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Restart needs both the flag and a target class; otherwise the button keeps its layout
        // text and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.restartApplication(DefaultErrorActivity.this, config);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, config);
                }
            });
        }

        final Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show() is chained so the dialog is created and its views exist before the
                    // message view is looked up below.
                    final AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this)
                            .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                            .setMessage(CustomActivityOnCrash.getErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                            .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                            .setNeutralButton(
                                    R.string.customactivityoncrash_error_activity_error_details_copy,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        copyErrorToClipboard();
                                        Toast.makeText(DefaultErrorActivity.this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                            ).show();
                    // The message view can be found only after show(); 16 is applied as raw
                    // pixels, so its physical size varies with screen density.
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
                }
            });
        } else {
            moreInfoButton.setVisibility(View.GONE);
        }

        // Null means no custom image, which leaves whatever image the layout defines.
        final Integer errorDrawable = config.getErrorDrawable();
        final ImageView errorImageView = findViewById(R.id.customactivityoncrash_error_activity_image);
        if (errorDrawable != null) {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), errorDrawable, getTheme()));
        }
    }
}
