/*
 * Edits one emergency contact in a centred modal dialog. The caller prefills the name and number,
 * or the country code defaults to the current driver's area code. The user can fill the contact
 * from the phone's contacts after a permission request, or change the code on a country-code
 * screen. Both screens are launched for a result from the host Activity, which must forward
 * results to handleActivityResult under request codes 1002 and 1001. Confirm validates the fields,
 * hands the trimmed values to ContactCallback and closes.
 */
package com.telrobex.person.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.modules.comm.CountryCodeFragment;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IntentHelper;
import com.ixdatro.common.util.permission.PermissionHelper;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.BaseDialog;
import com.ixdatro.common.widget.MessageDialog;

import java.util.List;

/**
 * 安全中心添加联系人弹窗
 */
public class SafetyContactDialog extends BaseDialog {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhoneCode)
    TextView tvPhoneCode;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;

    /**
     * Must be non-null by the time confirm succeeds, since it is called without a check.
     */
    private ContactCallback callback;

    public interface ContactCallback {
        /**
         * Called only after every check in onClick has passed. It receives the trimmed name,
         * country-code text and number.
         */
        void onConfirm(String name, String phoneCode, String phoneNum);
    }

    public SafetyContactDialog(Context context, String name, String code, String phone, ContactCallback callback) {
        super(context, 2131427404);
        // Tapping outside does not close the dialog; only cancel or a successful confirm dismiss
        // it.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(2131689840);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.callback = callback;
        // The text views are used directly in the constructor, so they must already be bound here.
        tvName.setText(name);
        // The code argument is shown only when a phone number is given; otherwise it is ignored.
        // In that case getCurrentDriver must not return null, and an area code such as "12" is
        // shown as "+12".
        if (!TextUtils.isEmpty(phone)) {
            tvPhoneCode.setText(code);
            tvPhoneNum.setText(phone);
        } else {
            String areaCode = HomeDataCache.getCurrentDriver().getAreaCode();
            if (!TextUtils.isEmpty(areaCode)) {
                tvPhoneCode.setText("+" + areaCode);
            }
        }
    }

    private void pickContact() {
        // Both outcomes cast context: to Activity to start the picker, and to FragmentActivity for
        // the settings prompt. The dialog must therefore be built on such an Activity.
        PermissionUtils req = PermissionUtils.permission(PermissionConstants.CONTACTS);
        req.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                // Launched from the Activity, so the pick result arrives in that Activity's
                // onActivityResult under code 1002, not in this dialog.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                ((Activity) context).startActivityForResult(intent, 1002);
            }

            @Override
            public void onDenied(List<String> needToGo, List<String> rationale) {
                new PermissionHelper((FragmentActivity) context)
                        .showSettingsDialog(context.getString(2131624463));
            }
        });
        req.request();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, so the host can pass every result through.
        switch (requestCode) {
            case 1001:
                // -1 is Activity.RESULT_OK; any other result leaves the code unchanged. A
                // successful result must carry extras with countryNumber, because data and its
                // bundle are used unchecked.
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    String countryNumber = bundle.getString("countryNumber");
                    tvPhoneCode.setText(countryNumber);
                }
                break;
            case 1002:
                // This branch checks only that data is non-null, not resultCode. A cancelled pick
                // delivers null data and changes nothing.
                if (data != null) {
                    Uri contactUri = data.getData();
                    // contactInfo holds the name, country code and number at indexes 0, 1 and 2.
                    // An empty code keeps the current one, while the name and number are always
                    // overwritten.
                    String[] contactInfo = ContactUtil.getContactInfo(context, contactUri);
                    if (contactInfo != null) {
                        tvName.setText(contactInfo[0]);
                        if (!TextUtils.isEmpty(contactInfo[1])) tvPhoneCode.setText(contactInfo[1]);
                        tvPhoneNum.setText(contactInfo[2]);
                    } else {
                        // When no contact info comes back, this shows the same message as a denied
                        // permission and opens the app settings if the user agrees.
                        MessageDialog dialog = new MessageDialog(context);
                        dialog.setContentText(context.getString(2131624463));
                        dialog.setListener(ok -> {
                            if (ok) IntentHelper.openAppSettings(context);
                        });
                        dialog.show();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.imgPick, R.id.tvPhoneCode, R.id.tvCancel, R.id.tvConfirm})
    public void onClick(View view) {
        if (view.getId() == R.id.imgPick) {
            pickContact();
        } else if (view.getId() == R.id.tvPhoneCode) {
            FragmentLauncher.startFragmentForResult((Activity) context, CountryCodeFragment.class, 1001);
        } else if (view.getId() == R.id.tvCancel) {
            dismiss();
        } else if (view.getId() == R.id.tvConfirm) {
            String code = tvPhoneCode.getText().toString().trim();
            String phone = tvPhoneNum.getText().toString().trim();
            // Checks run in order: an empty name or number, then the number's format against the
            // code, then illegal characters in the name. Each failure returns with the dialog
            // still open.
            if (TextUtil.showEmptyViewToast(context, tvName, tvPhoneNum)) return;
            if (!TextUtil.checkPhone(context, phone, code)) return;
            // This check reads the untrimmed name, while the callback receives the trimmed one.
            if (TextUtil.hasIllegalChar(tvName.getText().toString())) {
                ToastUtils.showText(context.getString(2131624479));
                return;
            }
            ContactUtil.hideSoftInput(context);
            callback.onConfirm(tvName.getText().toString().trim(), code, phone);
            dismiss();
        }
    }
}
