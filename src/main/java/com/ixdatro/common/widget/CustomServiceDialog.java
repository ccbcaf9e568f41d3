/*
 * A centered, full-width dialog that lists customer-service phone numbers and closes from a
 * confirm button. The constructor sets up the window. addServicePhones then inflates one row per
 * entry and appends it to llTitle. Tapping a row's phone text opens the dialer with that number.
 * The confirm view is wired through CustomServiceDialog_ViewBinding, which routes its clicks to
 * onClick.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdatro.common.R;

import java.util.List;

public class CustomServiceDialog extends BaseDialog implements View.OnClickListener {


    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    public CustomServiceDialog(Context context) {
        super(context, R.layout.custom_service_dialog_layout);
        setContentView(contentView);
        // Touching outside does not close the dialog, so the confirm button is the shown way to
        // dismiss it.
        setCanceledOnTouchOutside(false);
        // getWindow can return null, so the window settings are applied only when it exists.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

    }

    public void addServicePhones(List<String> info) {

        for (String data : info) {
            // Each entry must have the form "name,phone". An entry with no comma throws
            // ArrayIndexOutOfBoundsException on split[1].
            String[] split = data.split(",");
            String name = split[0];
            String phone = split[1];
            View inflate = View.inflate(getContext(), R.layout.ll_service_phone, null);
            TextView view = inflate.findViewById(R.id.tv_city_name);
            TextView nameTxt = inflate.findViewById(R.id.tv_city_phone);
            view.setText(name);
            nameTxt.setText(phone);
            nameTxt.setOnClickListener((v) -> {
                Intent intent = new Intent();
                //指定action
                intent.setAction(Intent.ACTION_DIAL);
                // Plus signs and hyphens are removed and "%2B", the percent-encoded plus sign, is
                // put in front. For example, "+1-23" becomes "tel:%2B123".
                intent.setData(Uri.parse("tel:%2B" + phone.replace("+", "").replace("-", "")));
                // NEW_TASK lets startActivity work when the context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
            // Rows are appended in list order, after any children llTitle already has.
            llTitle.addView(inflate);
        }
    }

    @Override
    @OnClick(R.id.tv_confirm)
    public void onClick(View v) {
        // Only the tv_confirm view dismisses the dialog.
        if (v.getId() == R.id.tv_confirm) {
            dismiss();
        }
    }

}
