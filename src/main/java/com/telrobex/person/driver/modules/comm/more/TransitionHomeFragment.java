package com.telrobex.person.driver.modules.comm.more;

import android.content.Intent;

import com.telrobex.person.driver.modules.home.SplashActivity;
import com.ixdatro.common.base.fragment.BaseFragment;

/**
 * Bridge screen opened after the language was changed in the settings, while every other
 * activity is being finished. It shows the splash layout and starts the app again through
 * SplashActivity, which applies the saved language and opens home, then closes itself.
 */
public class TransitionHomeFragment extends BaseFragment {

    public static TransitionHomeFragment newInstance() {
        return new TransitionHomeFragment();
    }

    @Override
    public int getLayoutId() {
        // Same layout as SplashActivity, so the restart looks like a normal launch.
        return 2131427364;
    }

    @Override
    protected void initView() {
        // Posted so the activities finished right after this screen was started are gone before
        // the new task begins.
        mRootView.post(() -> {
            Intent intent = new Intent(mActivity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            mActivity.finish();
        });
    }
}
