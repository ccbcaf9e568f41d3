package com.telrobex.person.driver.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.entity.AdBean;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.ad.AdLoader;

/**
 * Ad handling of the driver app: opening an ad's link, and the pop-up ad shown over the home
 * screen.
 */
public class AdHelper {

    /**
     * When the last pop-up ad was shown, for the cool-down the server sends with the ads.
     */
    private static long lastPopTime;

    private AdHelper() {
    }

    /**
     * Opens the ad's link in the in-app web page. Ads not marked to jump (isJump other than 1) or
     * without a link do nothing.
     */
    public static void onAdClick(Activity activity, AdBean.ListBean ad) {
        if (ad == null || ad.getIsJump() != 1 || TextUtils.isEmpty(ad.getJumpUrl())) {
            return;
        }
        FragmentLauncher.startFragment(activity, DriverWebFragment.class,
                new IFragmentParams<>(new RequestParam(ad.getJumpUrl())));
    }

    /**
     * Loads the pop-up ads for nodeType near ll and shows the first one, unless a pop-up was shown
     * within the cool-down. Nothing is shown when there is no ad or the activity is finishing.
     */
    public static void showPopAd(Activity activity, LatLng ll, String nodeType) {
        AdLoader.loadAdsWithParams(activity, ll, nodeType, "", new AdLoader.AdCallback() {
            @Override
            public void onSuccess(AdBean data) {
                if (data.getList().isEmpty() || activity.isFinishing()) {
                    return;
                }
                long now = System.currentTimeMillis();
                if (lastPopTime != 0 && now - lastPopTime < data.getCoolDownTimeMillis()) {
                    return;
                }
                lastPopTime = now;
                showPopDialog(activity, data.getList().get(0));
            }
        });
    }

    /**
     * The ad image with a close mark below it. Tapping the image closes the dialog and opens the
     * ad; the view is reported once the dialog is up.
     */
    private static void showPopDialog(Activity activity, AdBean.ListBean ad) {
        Dialog dialog = new Dialog(activity);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            onAdClick(activity, ad);
        });
        card.addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> dialog.dismiss());
        int size = DialogViews.dp(activity, 40);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.topMargin = DialogViews.dp(activity, 16);
        card.addView(close, closeParams);

        DialogViews.setCard(dialog, card);
        Glide.with(activity).load(ad.getImage()).into(image);
        dialog.show();
        AdLoader.reportAdView(activity, ad.getId());
    }
}
