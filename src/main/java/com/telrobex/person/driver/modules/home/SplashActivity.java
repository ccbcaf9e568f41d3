/*
 * Handles startup. It applies the saved language if one exists and sets the push alias to the
 * client id followed by "_DRIVER". A logged-in user is sent to HomeActivity, and anyone else is
 * sent to LoginFragment. Both paths finish this activity, so it leaves the back stack.
 */
package com.telrobex.person.driver.modules.home;

import android.content.Intent;

import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.comm.menu.MessageCenterFragment;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.entity.LanguageType;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.util.push.PushHelper;

public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 2131427364;
    }

    @Override
    protected void initContent() {
        LanguageType language = LanguageUtil.getLanguage2(activity);
        if (language != null) {
            LanguageUtil.applyLanguage(activity, language);
        }
        // For example, a client id of abc gives the alias abc_DRIVER.
        PushHelper.setAlias(AppUtil.getClientId() + "_DRIVER");
        if (SessionUtils.isLoggedIn()) {
            Intent intent = new Intent(activity, HomeActivity.class);
            startActivity(intent);
            // This runs after HomeActivity starts, so the message center opens on top of it, and
            // only for a logged-in user.
            registerNetReceiverIfNeeded();
            finish();
        } else {
            FragmentLauncher.startFragment(activity, LoginFragment.class, null);
            finish();
        }
    }

    // Opens the message center when launched with extra "type" equal to "2"
    private void registerNetReceiverIfNeeded() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Object type = intent.getExtras().get("type");
            // The extra is compared through toString, so both a String "2" and an Integer 2 match.
            if (type != null && "2".equals(type.toString())) {
                FragmentLauncher.startFragment(activity, MessageCenterFragment.class, null);
            }
        }
    }
}
