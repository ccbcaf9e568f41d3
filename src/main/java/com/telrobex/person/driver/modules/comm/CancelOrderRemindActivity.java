/*
 * Shows a blocking notice when a push message reports a cancelled order, then opens the
 * cancelled-order screen. start() packs the PushMessage into an intent, and onCreate reads it
 * back, parses its JSON result into a MulaOrder and, for message types "211" and "227", plays a
 * sound and shows a dialog. Confirming the dialog parses the JSON again, adds the user's name and
 * image, launches OrderCancledFragment, posts a close-map event and finishes the activity.
 */
package com.telrobex.person.driver.modules.comm;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.AudioType;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.modules.car.OrderCancledFragment;
import com.telrobex.person.driver.util.AudioPlayer;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.widget.MessageDialog;

import de.greenrobot.event.EventBus;

public class CancelOrderRemindActivity extends FragmentActivity {
    /**
     * Read from the intent in onCreate and used again inside the dialog listener, which re-parses
     * its result string.
     */
    private PushMessage pushMessage;

    /**
     * Maps order type 1 to the immediate label, 2 to the bespoke label and 3 to the chartered
     * label. Any other value gives an empty string.
     */
    private String getOrderTypeText(int i) {
        if (i == 1) {
            return getString(R.string.home_immediate_order);
        }
        if (i != 2) {
            return i != 3 ? "" : getString(R.string.home_chartered_charter);
        }
        return getString(R.string.home_bespoke_order);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContactUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        if (getIntent() != null) {
            this.pushMessage = (PushMessage) getIntent().getSerializableExtra("message");
        }
        // With no message to show there is nothing to display, so the activity closes at once.
        if (this.pushMessage == null) {
            finish();
            return;
        }
        MulaOrder mulaOrder = new Gson().fromJson(this.pushMessage.getResult(), MulaOrder.class);
        // Only these two message types produce a dialog. Other types skip everything below.
        if ("211".equals(this.pushMessage.getType()) || "227".equals(this.pushMessage.getType())) {
            String format = null;
            // Types 1 and 2 use a notice that includes the end address. Type 3 uses one without
            // it. Any other type leaves format null, so the dialog content is null.
            if (mulaOrder.getOrderType() == 1 || mulaOrder.getOrderType() == 2) {
                // Characters 0 to 10 and 11 to 15 of appointedDate fill two slots, so the string
                // must be at least 16 characters long or substring throws.
                format = String.format(getString(R.string.order_cancled_notice), mulaOrder.getTaskNo(), mulaOrder.getAppointedDate().substring(0, 11), mulaOrder.getAppointedDate().substring(11, 16), mulaOrder.getStartAddressName(), mulaOrder.getEndAddressName());
            } else if (mulaOrder.getOrderType() == 3) {
                format = String.format(getString(R.string.chartered_cancled_notice_text), mulaOrder.getTaskNo(), mulaOrder.getAppointedDate().substring(0, 11), mulaOrder.getAppointedDate().substring(11, 16), mulaOrder.getStartAddressName());
            }
            String str = format;
            int orderType = mulaOrder.getOrderType();
            // The sound is chosen by the same order type as the text. Types other than 1, 2 or 3
            // play nothing.
            if (orderType == 1) {
                AudioPlayer.getInstance().play(AudioType.mp3_jishi_cancelled);
            } else if (orderType == 2) {
                AudioPlayer.getInstance().play(AudioType.mp3_yuyue_cancelled);
            } else if (orderType == 3) {
                AudioPlayer.getInstance().play(AudioType.mp3_charatered_cancelled);
            }
            String title = String.format(getString(R.string.order_cancle_title), getOrderTypeText(mulaOrder.getOrderType()));
            MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setTitleText(title);
            messageDialog.setOutsideTouchCancel(false);
            messageDialog.setContentText(str);
            messageDialog.hideButtons();
            messageDialog.setConfirmText(getString(R.string.saled_common_btn_ok_text));
            messageDialog.setContentSize(14);
            messageDialog.setContentGravity(3);
            // The listener ignores the confirmed flag and always runs the hand-off below.
            messageDialog.setListener(confirmed -> {
                JsonObject jsonObject = new JsonParser().parse(this.pushMessage.getResult()).getAsJsonObject();
                MulaUser mulaUser = new MulaUser();
                // A missing userName or userImage key makes get return null and getAsString throw.
                // The exception is caught and logged, so the name may be set while the image stays
                // empty.
                try {
                    mulaUser.setName(jsonObject.get("userName").getAsString());
                    mulaUser.setImage(jsonObject.get("userImage").getAsString());
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                // A fresh MulaOrder is parsed here rather than reusing the one above, and the user
                // built from the raw JSON is attached to it.
                MulaOrder cancelledOrder = new Gson().fromJson(this.pushMessage.getResult(), MulaOrder.class);
                cancelledOrder.setMulaUser(mulaUser);
                FragmentLauncher.startFragment(this, OrderCancledFragment.class, new IFragmentParams(cancelledOrder));
                // The close-map event is posted after the fragment launch and before finish.
                EventBus.getDefault().post(new EventBusMsg(EventType.CLOSE_MAP_PAGE));
                finish();
            });
            messageDialog.show();
        }
    }

    /**
     * Starts from the application context, so it works without a current activity. The message
     * travels as a Serializable extra under the key onCreate reads.
     */
    public static void start(PushMessage pushMessage) {
        Intent intent = new Intent(CommonApplication.getApplication(), CancelOrderRemindActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("message", pushMessage);
        CommonApplication.getApplication().startActivity(intent);
    }
}
