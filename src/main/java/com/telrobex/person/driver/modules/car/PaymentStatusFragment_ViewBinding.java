/*
 * Binds the widgets of an inflated payment-status layout to fields of a PaymentStatusFragment and
 * sends clicks from six of those views to the fragment's single onClick method. The constructor
 * does every lookup and listener hookup at once, and unbind later undoes all of it. The six
 * clickable views are also held in this object's own fields, so unbind can detach their listeners
 * even after the fragment's fields are cleared. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdatro.common.widget.MulaStarBar;
import com.ixdatro.common.widget.MulaTitleBar;

public class PaymentStatusFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value means the bindings are gone, which
     * is how a second unbind call is detected.
     */
    private PaymentStatusFragment target;
    /**
     * These six fields exist only so unbind can remove the click listeners. mainClickView has no
     * matching fragment field, so this holder keeps the only reference to it.
     */
    private View tvPayModeView;
    private View tvToEvaluateView;
    private View tvToPayView;
    private View ivCallView;
    private View ivSendMessageView;
    private View mainClickView;

    /**
     * Each required lookup fails with an exception if the layout lacks the view or it has another
     * type. A wrong layout therefore fails here, not later at first use.
     */
    public PaymentStatusFragment_ViewBinding(final PaymentStatusFragment paymentStatusFragment, View view) {
        this.target = paymentStatusFragment;
        // Assignments write straight into the fragment's fields, so those fields must be reachable
        // from this package and are valid only between this constructor and unbind.
        paymentStatusFragment.driverPaystauts = Utils.findRequiredViewAsType(view, 2131230941, "field 'driverPaystauts'", TextView.class);
        paymentStatusFragment.driverPaynum = Utils.findRequiredViewAsType(view, 2131230940, "field 'driverPaynum'", TextView.class);
        paymentStatusFragment.ivUserIcon = Utils.findRequiredViewAsType(view, 2131231229, "field 'ivUserIcon'", ImageView.class);
        paymentStatusFragment.llBottoms = Utils.findRequiredViewAsType(view, 2131231250, "field 'llBottoms'", LinearLayout.class);
        paymentStatusFragment.userEvalute = Utils.findRequiredViewAsType(view, 2131231049, "field 'userEvalute'", GridView.class);
        paymentStatusFragment.tvUserName = Utils.findRequiredViewAsType(view, 2131231894, "field 'tvUserName'", TextView.class);
        // Clickable views are found as plain Views first and cast afterwards, so the uncast
        // reference can be stored for listener removal in unbind.
        View view1 = Utils.findRequiredView(view, 2131231182, "field 'ivCall' and method 'onClick'");
        paymentStatusFragment.ivCall = Utils.castView(view1, 2131231182, "field 'ivCall'", ImageView.class);
        ivCallView = view1;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // All six listeners forward to the same onClick, which must tell the sources apart
                // by the view it receives.
                paymentStatusFragment.onClick(view2);
            }
        });
        paymentStatusFragment.tvUserOrigntext = Utils.findRequiredViewAsType(view, 2131231895, "field 'tvUserOrigntext'", TextView.class);
        paymentStatusFragment.starAddressLayout = Utils.findRequiredViewAsType(view, 2131231614, "field 'starAddressLayout'", RelativeLayout.class);
        paymentStatusFragment.tvUserFinaltext = Utils.findRequiredViewAsType(view, 2131231893, "field 'tvUserFinaltext'", TextView.class);
        paymentStatusFragment.endAddressLayout = Utils.findRequiredViewAsType(view, 2131230948, "field 'endAddressLayout'", RelativeLayout.class);
        paymentStatusFragment.appointtime = Utils.findRequiredViewAsType(view, 2131230810, "field 'appointtime'", TextView.class);
        paymentStatusFragment.charteredstautslayout1 = Utils.findRequiredViewAsType(view, 2131230878, "field 'charteredstautslayout1'", LinearLayout.class);
        paymentStatusFragment.serviceTimeText = Utils.findRequiredViewAsType(view, 2131231590, "field 'serviceTimeText'", TextView.class);
        paymentStatusFragment.charteredstautslayout2 = Utils.findRequiredViewAsType(view, 2131230879, "field 'charteredstautslayout2'", LinearLayout.class);
        paymentStatusFragment.startPlacesText = Utils.findRequiredViewAsType(view, 2131231616, "field 'startPlacesText'", TextView.class);
        paymentStatusFragment.charteredstautslayout3 = Utils.findRequiredViewAsType(view, 2131230880, "field 'charteredstautslayout3'", LinearLayout.class);
        paymentStatusFragment.chartered_remark_text = Utils.findRequiredViewAsType(view, 2131230877, "field 'chartered_remark_text'", TextView.class);
        paymentStatusFragment.charteredstautslayout4 = Utils.findRequiredViewAsType(view, 2131230881, "field 'charteredstautslayout4'", LinearLayout.class);
        paymentStatusFragment.driverPaystautstext = Utils.findRequiredViewAsType(view, 2131230942, "field 'driverPaystautstext'", TextView.class);
        paymentStatusFragment.msbEvalutionStar = Utils.findRequiredViewAsType(view, 2131231298, "field 'msbEvalutionStar'", MulaStarBar.class);
        paymentStatusFragment.llEvaluateInfo = Utils.findRequiredViewAsType(view, 2131231257, "field 'llEvaluateInfo'", LinearLayout.class);
        paymentStatusFragment.ivPinkIcon = Utils.findRequiredViewAsType(view, 2131231213, "field 'ivPinkIcon'", ImageView.class);
        paymentStatusFragment.tvRemark = Utils.findRequiredViewAsType(view, 2131231847, "field 'tvRemark'", TextView.class);
        paymentStatusFragment.rlRemark = Utils.findRequiredViewAsType(view, 2131231556, "field 'rlRemark'", RelativeLayout.class);
        paymentStatusFragment.titleBar = Utils.findRequiredViewAsType(view, 2131231299, "field 'titleBar'", MulaTitleBar.class);
        // Same pattern as the call button: look up, cast into the fragment field, keep the raw
        // view, attach a forwarding listener.
        View view2 = Utils.findRequiredView(view, 2131231220, "field 'ivSendMessage' and method 'onClick'");
        paymentStatusFragment.ivSendMessage = Utils.castView(view2, 2131231220, "field 'ivSendMessage'", ImageView.class);
        ivSendMessageView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                paymentStatusFragment.onClick(view3);
            }
        });
        paymentStatusFragment.tv_unread_num = Utils.findRequiredViewAsType(view, 2131231889, "field 'tv_unread_num'", TextView.class);
        paymentStatusFragment.llPayMode = Utils.findRequiredViewAsType(view, 2131231265, "field 'llPayMode'", LinearLayout.class);
        paymentStatusFragment.tv_waiting_for_pay = Utils.findRequiredViewAsType(view, 2131231900, "field 'tv_waiting_for_pay'", TextView.class);
        // The pay action is wired like the other clickable views; its text view is both a fragment
        // field and a click source.
        View view3 = Utils.findRequiredView(view, 2131231881, "field 'tv_to_pay' and method 'onClick'");
        paymentStatusFragment.tv_to_pay = Utils.castView(view3, 2131231881, "field 'tv_to_pay'", TextView.class);
        tvToPayView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                paymentStatusFragment.onClick(view4);
            }
        });
        View view4 = Utils.findRequiredView(view, 2131231880, "field 'tv_to_evaluate' and method 'onClick'");
        paymentStatusFragment.tv_to_evaluate = Utils.castView(view4, 2131231880, "field 'tv_to_evaluate'", TextView.class);
        tvToEvaluateView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                paymentStatusFragment.onClick(view5);
            }
        });
        paymentStatusFragment.ivEnterpriceTag = Utils.findRequiredViewAsType(view, 2131231193, "field 'ivEnterpriceTag'", ImageView.class);
        // The payment-mode text is both a displayed field and a click source, so it follows the
        // lookup, cast, store and listen sequence.
        View view5 = Utils.findRequiredView(view, 2131231811, "field 'tvPayMode' and method 'onClick'");
        paymentStatusFragment.tvPayMode = Utils.castView(view5, 2131231811, "field 'tvPayMode'", TextView.class);
        tvPayModeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view6) {
                paymentStatusFragment.onClick(view6);
            }
        });
        paymentStatusFragment.tvOrderAmount = Utils.findRequiredViewAsType(view, 2131231794, "field 'tvOrderAmount'", TextView.class);
        paymentStatusFragment.tvCouponAmount = Utils.findRequiredViewAsType(view, 2131231727, "field 'tvCouponAmount'", TextView.class);
        paymentStatusFragment.llCostInfo = Utils.findRequiredViewAsType(view, 2131231252, "field 'llCostInfo'", LinearLayout.class);
        paymentStatusFragment.rlCouponAmount = Utils.findRequiredViewAsType(view, 2131231537, "field 'rlCouponAmount'", RelativeLayout.class);
        // This view is bound only for clicks. No fragment field receives it, so its listener can
        // be removed only through mainClickView.
        View view6 = Utils.findRequiredView(view, 2131231770, "method 'onClick'");
        mainClickView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view7) {
                paymentStatusFragment.onClick(view7);
            }
        });
    }

    /**
     * Calling unbind a second time throws IllegalStateException, because target is already null
     * after the first call.
     */
    @Override
    public void unbind() {
        PaymentStatusFragment paymentStatusFragment = this.target;
        if (paymentStatusFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a call made while this method is still running
        // also sees the bindings as cleared.
        this.target = null;
        // Every bound fragment field is nulled, so the fragment keeps no references to the views
        // after unbind.
        paymentStatusFragment.driverPaystauts = null;
        paymentStatusFragment.driverPaynum = null;
        paymentStatusFragment.ivUserIcon = null;
        paymentStatusFragment.llBottoms = null;
        paymentStatusFragment.userEvalute = null;
        paymentStatusFragment.tvUserName = null;
        paymentStatusFragment.ivCall = null;
        paymentStatusFragment.tvUserOrigntext = null;
        paymentStatusFragment.starAddressLayout = null;
        paymentStatusFragment.tvUserFinaltext = null;
        paymentStatusFragment.endAddressLayout = null;
        paymentStatusFragment.appointtime = null;
        paymentStatusFragment.charteredstautslayout1 = null;
        paymentStatusFragment.serviceTimeText = null;
        paymentStatusFragment.charteredstautslayout2 = null;
        paymentStatusFragment.startPlacesText = null;
        paymentStatusFragment.charteredstautslayout3 = null;
        paymentStatusFragment.chartered_remark_text = null;
        paymentStatusFragment.charteredstautslayout4 = null;
        paymentStatusFragment.driverPaystautstext = null;
        paymentStatusFragment.msbEvalutionStar = null;
        paymentStatusFragment.llEvaluateInfo = null;
        paymentStatusFragment.ivPinkIcon = null;
        paymentStatusFragment.tvRemark = null;
        paymentStatusFragment.rlRemark = null;
        paymentStatusFragment.titleBar = null;
        paymentStatusFragment.ivSendMessage = null;
        paymentStatusFragment.tv_unread_num = null;
        paymentStatusFragment.llPayMode = null;
        paymentStatusFragment.tv_waiting_for_pay = null;
        paymentStatusFragment.tv_to_pay = null;
        paymentStatusFragment.tv_to_evaluate = null;
        paymentStatusFragment.ivEnterpriceTag = null;
        paymentStatusFragment.tvPayMode = null;
        paymentStatusFragment.tvOrderAmount = null;
        paymentStatusFragment.tvCouponAmount = null;
        paymentStatusFragment.llCostInfo = null;
        paymentStatusFragment.rlCouponAmount = null;
        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener classes. Then the stored view reference is dropped.
        ivCallView.setOnClickListener(null);
        ivCallView = null;
        ivSendMessageView.setOnClickListener(null);
        ivSendMessageView = null;
        tvToPayView.setOnClickListener(null);
        tvToPayView = null;
        tvToEvaluateView.setOnClickListener(null);
        tvToEvaluateView = null;
        tvPayModeView.setOnClickListener(null);
        tvPayModeView = null;
        mainClickView.setOnClickListener(null);
        mainClickView = null;
    }
}
