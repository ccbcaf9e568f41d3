/*
 * Connects CargoVerifyCostFragment to its layout. The constructor looks up each annotated view in
 * the given root, assigns it to the matching fragment field and wires the payment button to the
 * fragment's onClick. unbind reverses this by clearing those fields and the click listener, and it
 * may be called only once.
 */
package com.telrobex.person.driver.modules.parcel;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class CargoVerifyCostFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the bindings as released.
     */
    private CargoVerifyCostFragment fragment;
    /**
     * Kept so that unbind can detach the click listener after the fragment reference has been
     * cleared.
     */
    private View initiatedPaymentView;

    public CargoVerifyCostFragment_ViewBinding(final CargoVerifyCostFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup passes the field name, which appears in the error raised when the id is
        // missing from the layout or has the wrong view type.
        fragment.mtbTitleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'mtbTitleBar'", MulaTitleBar.class);
        fragment.personpayRM = Utils.findRequiredViewAsType(source, R.id.person_pay_rm, "field 'personpayRM'", TextView.class);
        fragment.tvCarStyle = Utils.findRequiredViewAsType(source, R.id.tv_car_style, "field 'tvCarStyle'", TextView.class);
        fragment.tvStartingPrice = Utils.findRequiredViewAsType(source, R.id.tv_starting_price, "field 'tvStartingPrice'", TextView.class);
        fragment.tvOverDistance = Utils.findRequiredViewAsType(source, R.id.tv_over_distance, "field 'tvOverDistance'", TextView.class);
        fragment.tvOverDistancePrice = Utils.findRequiredViewAsType(source, R.id.tv_over_distance_price, "field 'tvOverDistancePrice'", TextView.class);
        fragment.tvNightServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_night_service_charge, "field 'tvNightServiceCharge'", TextView.class);
        fragment.tvCouponDeductionValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduction_value, "field 'tvCouponDeductionValue'", TextView.class);
        fragment.etHighSpeedCharge = Utils.findRequiredViewAsType(source, R.id.et_high_speed_charge, "field 'etHighSpeedCharge'", EditText.class);
        // The payment button is looked up as a plain view first so the same instance can be cast
        // to a field and given a click listener.
        View tvInitiatedPaymentViewSource = Utils.findRequiredView(source, R.id.tv_initiated_payment, "field 'tvInitiatedPayment' and method 'onClick'");
        fragment.tvInitiatedPayment = Utils.castView(tvInitiatedPaymentViewSource, R.id.tv_initiated_payment, "field 'tvInitiatedPayment'", TextView.class);
        initiatedPaymentView = tvInitiatedPaymentViewSource;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding one to the
        // fragment's onClick.
        initiatedPaymentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_package_price, "field 'tvPackagePrice'", TextView.class);
        fragment.etDoorServiceCharge = Utils.findRequiredViewAsType(source, R.id.et_door_service_charge, "field 'etDoorServiceCharge'", EditText.class);
        fragment.etLongDistanceSurcharge = Utils.findRequiredViewAsType(source, R.id.et_long_distance_surcharge, "field 'etLongDistanceSurcharge'", EditText.class);
        fragment.rl_over_distance = Utils.findRequiredViewAsType(source, R.id.rl_over_distance, "field 'rl_over_distance'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CargoVerifyCostFragment fragment = this.fragment;
        // A second call throws instead of clearing the fields twice.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.fragment = null;

        fragment.mtbTitleBar = null;
        fragment.personpayRM = null;
        fragment.tvCarStyle = null;
        fragment.tvStartingPrice = null;
        fragment.tvOverDistance = null;
        fragment.tvOverDistancePrice = null;
        fragment.tvNightServiceCharge = null;
        fragment.tvCouponDeductionValue = null;
        fragment.etHighSpeedCharge = null;
        fragment.tvInitiatedPayment = null;
        fragment.tvPackagePrice = null;
        fragment.etDoorServiceCharge = null;
        fragment.etLongDistanceSurcharge = null;
        fragment.rl_over_distance = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        initiatedPaymentView.setOnClickListener(null);
        initiatedPaymentView = null;
    }
}
