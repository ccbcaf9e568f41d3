/*
 * Shows a bottom-anchored safety sheet with three actions: an SOS button that counts down, reports
 * the driver's position and then opens the dialer; a close button; and a link to the
 * contact-management screen. The constructor either uses a contact bean passed in by the caller or
 * fetches one from the server. Either way, updateAddButton restyles the add label from the size of
 * the bean's list. The click handler and the repeating timer task share countdownTimer and
 * sosCountdown. A null countdownTimer means no countdown is running, and every path that stops one
 * nulls it and restores the "SOS" label.
 */
package com.telrobex.person.driver.widget;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.SafetyContactBean;
import com.telrobex.person.driver.modules.comm.more.SafetyContactFragment;
import com.telrobex.person.driver.util.LocationUploader;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.util.TimerUtil;
import com.ixdatro.common.util.LocationHelper;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全中心弹窗：SOS 紧急呼叫 + 联系人列表跳转
 */
public class SafetyCenterDialog extends BaseDialog {

    @BindView(R.id.tvSos)
    TextView tvSos;
    @BindView(R.id.tvAdd)
    TextView tvAdd;

    private SafetyContactBean contactBean;
    /**
     * Ticks left before the call. It is reset to 3 at each start, so a cancelled countdown always
     * begins again from 3.
     */
    private int sosCountdown = 3;
    /**
     * Non-null only while a countdown runs. The timer task reads it too, to stop itself.
     */
    private TimerUtil.TimerHandle countdownTimer;

    public SafetyCenterDialog(@NonNull Context context) {
        this(context, null);
    }

    public SafetyCenterDialog(@NonNull Context context, @Nullable SafetyContactBean contact) {
        super(context, 2131427403);
        setCanceledOnTouchOutside(true);
        // Pins the sheet to the bottom edge at full width, and skips this when there is no window.
        if (getWindow() != null) {
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
            getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.contactBean = contact;
        // updateAddButton touches tvAdd, so the views must already be bound by this point. With no
        // bean passed in, the contact is fetched instead.
        refreshContact();
        init();
    }

    private void init() {
    }

    public void setContact(SafetyContactBean bean) {
        this.contactBean = bean;
        updateAddButton();
    }

    private void refreshContact() {
        if (contactBean != null) {
            updateAddButton();
        } else {
            loadContact();
        }
    }

    private void loadContact() {
        String model = "1";
        // The dialog's context is cast to LifecycleOwner and must be one, or this throws
        // ClassCastException. Only success is handled: on any other outcome contactBean stays null
        // and the add label is left as it is.
        ApiClient.wrap(ApiClient.create(ApiService.class).getSafetyInfo(model))
                .withLifecycle((LifecycleOwner) context)
                .execute(new HttpCallback<SafetyContactBean>() {
                    @Override
                    public void onSuccess(MulaResult<SafetyContactBean> result) {
                        contactBean = result.getResult();
                        updateAddButton();
                    }
                });
    }

    private void updateAddButton() {
        if (contactBean == null) return;
        // The bean's list must not be null. A non-empty list picks one text and colour pair, and
        // an empty list picks the other.
        if (contactBean.getList().size() > 0) {
            tvAdd.setText(context.getString(2131624676));
            tvAdd.setTextColor(ContextCompat.getColor(context, 2131034181));
        } else {
            tvAdd.setText(context.getString(2131624674));
            tvAdd.setTextColor(ContextCompat.getColor(context, 2131034169));
        }
    }

    @OnClick({R.id.tvClose, R.id.tvSos, R.id.tvAddContact})
    public void onClick(View view) {
        if (view.getId() == R.id.tvClose) {
            // Cancelling before dismissing keeps a running countdown from placing the call after
            // the sheet has closed.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                tvSos.setText("SOS");
            }
            dismiss();
        } else if (view.getId() == R.id.tvSos) {
            // 第一次点击开始 3 秒倒计时，倒计时结束后上报位置并拨打紧急电话；倒计时中再次点击则取消
            if (countdownTimer == null) {
                sosCountdown = 3;
                // Starting from 3, the first three ticks show "3", "2" and "1" while the counter
                // drops to 0. The fourth tick stops the timer, reports the location and opens the
                // dialer, unless the button is tapped again before then.
                countdownTimer = TimerUtil.scheduleRepeating(() -> {
                    if (sosCountdown > 0) {
                        tvSos.setText(String.valueOf(sosCountdown));
                        sosCountdown--;
                    } else {
                        // The field is cleared here so that a later tap starts a fresh countdown
                        // rather than cancelling a finished one.
                        if (countdownTimer != null) countdownTimer.cancel();
                        countdownTimer = null;
                        tvSos.setText("SOS");
                        reportLocation();
                        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in;
                        // it does not place the call directly.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:999"));
                        context.startActivity(intent);
                    }
                }, 0L, 1000L);
            } else {
                countdownTimer.cancel();
                countdownTimer = null;
                tvSos.setText("SOS");
            }
        } else if (view.getId() == R.id.tvAddContact) {
            FragmentLauncher.startFragment(context, SafetyContactFragment.class, null);
        }
    }

    private void reportLocation() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        // The order id is added only when it is non-empty, and the coordinates only when a
        // location is known, so the request may carry just type.
        String orderId = LocationUploader.getInstance().getOrderId();
        if (!TextUtil.hasEmpty(new String[]{orderId})) params.put("orderId", orderId);
        Location loc = LocationHelper.getInstance().getLocation();
        if (loc != null) {
            params.put("lat", loc.getLatitude());
            params.put("lng", loc.getLongitude());
        }
        // The success callback is empty, so the reply is ignored.
        ApiClient.wrap(ApiClient.create(ApiService.class).sosSms(params))
                .withLifecycle((LifecycleOwner) context)
                .withContext(context)
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(MulaResult<Object> result) {}
                });
    }
}
