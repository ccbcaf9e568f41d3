/*
 * Shows an undismissable dialog telling the user that the session ended because of a conflicting
 * login. Confirming it logs the user out through SessionUtils and closes the activity.
 */
package com.telrobex.person.driver.modules.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.widget.MessageDialog;

public class ConflictLoginActivity extends FragmentActivity {
    /**
     * Does nothing unless the home screen is in the activity stack. It starts from the application
     * context, so no activity is needed.
     */
    public static void startIfConflict() {
        if (SessionUtils.isHomeInStack()) {
            Context application = CommonApplication.getApplication();
            Intent intent = new Intent(application, ConflictLoginActivity.class);
            intent.setFlags(268435456);
            application.startActivity(intent);
        }
    }

    /**
     * Wraps the base context in the saved locale, so the dialog strings follow the language chosen
     * in the app.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LanguageUtil.createSavedLocaleContext(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContactUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleRes(R.string.theme_dialog_default_title);
        messageDialog.setContentRes(R.string.user_conflict_logout_message);
        messageDialog.hideButtons();
        // The dialog cannot be cancelled, so the listener is the only way out and logout always
        // happens before finish.
        messageDialog.setCancelable(false);
        messageDialog.setListener(confirmed -> {
            SessionUtils.logout(this);
            finish();
        });
        messageDialog.show();
    }
}
