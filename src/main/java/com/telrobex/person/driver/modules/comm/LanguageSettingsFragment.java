/*
 * Language setting screen with two radio buttons. initData checks the button that matches the
 * stored language. The title bar's right action applies the checked language, sets RESULT_OK and
 * finishes the activity.
 */
package com.telrobex.person.driver.modules.comm;

import android.app.Activity;
import android.widget.RadioButton;

import com.telrobex.person.driver.R;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.LanguageType;
import com.ixdatro.common.util.locale.LanguageUtil;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * Description：语言切换
 */

public class LanguageSettingsFragment extends BaseFragment {

    RadioButton rbChinese;
    RadioButton rbEnglish;

    public static LanguageSettingsFragment newInstance() {
        return new LanguageSettingsFragment();
    }

    @Override
    public int getLayoutId() {
        return 2131427509;
    }

    @Override
    protected void initView() {
        MulaTitleBar titleBar = (MulaTitleBar) mRootView.findViewById(R.id.titleBar);
        titleBar.setTitleText(getString(2131624389));
        rbChinese = (RadioButton) mRootView.findViewById(R.id.rbChinese);
        rbEnglish = (RadioButton) mRootView.findViewById(R.id.rbEnglish);
        // RESULT_OK is set even when neither button is checked and no language was applied.
        titleBar.setRightText(getString(2131624687)).setOnClickListener(v -> {
            if (rbChinese.isChecked()) {
                LanguageUtil.applyLanguage(mActivity, LanguageType.CHINESE);
            } else if (rbEnglish.isChecked()) {
                LanguageUtil.applyLanguage(mActivity, LanguageType.ENGLISH);
            }
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        });
    }

    @Override
    protected void initData() {
        // rbChinese and rbEnglish are assigned in initView, so this has to run after it.
        LanguageType languageType = LanguageUtil.getLanguage2(mActivity);
        // Any other stored language type leaves both buttons unchecked.
        switch (languageType) {
            case CHINESE:
                rbChinese.setChecked(true);
                break;
            case ENGLISH:
                rbEnglish.setChecked(true);
                break;
        }
    }
}
