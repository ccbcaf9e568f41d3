/*
 * Lets the signed-in driver change their password. A click on the confirm view is checked locally,
 * then handed to UpdatePasswordPresenter, which answers through the PasswordCallback methods. The
 * calls form a fixed chain. updateDriverPassword runs first. On success, updatePasswordResult asks
 * the presenter to log the driver out on the server, and loginOutSuccess then clears the local
 * session. A successful change therefore always ends in a logout.
 */
package com.telrobex.person.driver.modules.comm.more;

import android.graphics.Typeface;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.presenter.UpdatePasswordPresenter;
import com.telrobex.person.driver.presenter.view.PasswordCallback;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * Use the {@link UpdatePasswordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UpdatePasswordFragment extends BaseFragment<UpdatePasswordPresenter> implements PasswordCallback {

    @BindView(2131230965)
    EditText etOldPswd;
    @BindView(2131230963)
    EditText etNewPswd;
    @BindView(2131230964)
    EditText etNewPswd2;
    @BindView(2131231299)
    MulaTitleBar titleBar;


    public static UpdatePasswordFragment newInstance() {
        return new UpdatePasswordFragment();
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624425));

        etOldPswd.setTypeface(Typeface.SANS_SERIF);
        etNewPswd.setTypeface(Typeface.SANS_SERIF);
        etNewPswd2.setTypeface(Typeface.SANS_SERIF);
    }


    @Override
    public int getLayoutId() {
        return 2131427536;
    }

    @Override
    public void loginOutSuccess() {
        SessionUtils.logout(mActivity);
    }

    /**
     * Checks run in order and stop at the first failure: a repeat click that comes too fast, any
     * empty field, each of the three values against TextUtil.checkPassword, and finally whether
     * both new entries match. Only when all of them pass are the old and new passwords sent. newp2
     * serves only the comparison.
     */
    @OnClick(2131231719)
    public void onClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }

        String old = etOldPswd.getText().toString();
        String newp = etNewPswd.getText().toString();
        String newp2 = etNewPswd2.getText().toString();

        if (TextUtil.showEmptyViewToast(mActivity, etOldPswd, etNewPswd, etNewPswd2)) {
            return;
        }
        if (!TextUtil.checkPassword(mActivity, old)) {
            return;
        }
        if (!TextUtil.checkPassword(mActivity, newp)) {
            return;
        }
        if (!TextUtil.checkPassword(mActivity, newp2)) {
            return;
        }
        // String.equals is exact, so "abc " and "abc" count as a mismatch and nothing is sent.
        if (!newp.equals(newp2)) {
            ToastUtils.showText(getString(2131624429));
        } else {
            mvpPresenter.updateDriverPassword(mActivity, old, newp);
        }
    }

    @Override
    public void updatePasswordResult() {
        ToastUtils.showText(getString(2131624430));
        // Relies on HomeDataCache holding the current driver; that driver's id tells the presenter
        // which account to sign out.
        mvpPresenter.loginOut(mActivity, HomeDataCache.getCurrentDriver().getId());
    }

    @Override
    public UpdatePasswordPresenter createPresenter() {
        return new UpdatePasswordPresenter(this);
    }
}
