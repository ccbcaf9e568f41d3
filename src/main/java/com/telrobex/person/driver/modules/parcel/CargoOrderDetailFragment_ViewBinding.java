/*
 * Connects a CargoOrderDetailFragment to the views of its inflated layout. The constructor looks
 * up each required view by numeric id under the given root and stores it in a field of the
 * fragment. For ten of these views it also installs a debouncing click listener that sends taps to
 * the fragment's single onClick(View) method. The binder keeps its own references to those ten
 * clickable views, since two of them have no fragment field at all. unbind() should be called
 * once, when the views are no longer needed: it nulls every fragment field, removes the ten
 * listeners and rejects any later call.
 */
package com.telrobex.person.driver.modules.parcel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;

/**
 * Implements Butter Knife's Unbinder, so the fragment can hold this object and release all its
 * view references through one unbind() call.
 */
public class CargoOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); unbind() uses null here to detect that
     * the bindings are already cleared.
     */
    private CargoOrderDetailFragment target;
    /**
     * Each of these fields holds a view that got a click listener in the constructor, kept so
     * unbind() can detach that listener even after the fragment's own field is nulled.
     */
    private View tvBottomPaymodeView;
    private View flToggleView;
    private View vMapClickView;
    private View ivLocationView;
    private View tvOrderPriceView;
    private View tvBottomLeftView;
    private View tvBottomRightView;
    private View ivCargoNavigationView;
    /**
     * These two views are bound only for their click handler, so this binder holds the sole
     * reference to them.
     */
    private View clickOnlyView;
    private View secondClickOnlyView;

    /**
     * Every lookup below is required: if any id is missing from source, or a view has the wrong
     * class, Butter Knife throws an IllegalStateException naming the field, and binding stops part
     * way through. The fragment must declare every field assigned here with a compatible type.
     */
    public CargoOrderDetailFragment_ViewBinding(final CargoOrderDetailFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType finds the view by id and casts it to the given class in one call;
        // the quoted text is used only in the error message.
        target.llTakedPictures = Utils.findRequiredViewAsType(source, 2131231271, "field 'llTakedPictures'", LinearLayout.class);
        target.tvCargoPitcureTitle = Utils.findRequiredViewAsType(source, 2131231701, "field 'tvCargoPitcureTitle'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, 2131231247, "field 'llBottom'", LinearLayout.class);
        target.llBottomPrice = Utils.findRequiredViewAsType(source, 2131231249, "field 'llBottomPrice'", LinearLayout.class);
        target.tvBottomPrice = Utils.findRequiredViewAsType(source, 2131231692, "field 'tvBottomPrice'", TextView.class);
        target.llBottomPaymode = Utils.findRequiredViewAsType(source, 2131231248, "field 'llBottomPaymode'", LinearLayout.class);
        // Views that need both a field and a click handler are found once as a plain View, then
        // cast for the field, so the same object gets the listener.
        View view = Utils.findRequiredView(source, 2131231690, "field 'tvBottomPaymode' and method 'onClick'");
        target.tvBottomPaymode = Utils.castView(view, 2131231690, "field 'tvBottomPaymode'", TextView.class);
        // Keep the uncast view so unbind() can later clear its listener.
        this.tvBottomPaymodeView = view;
        // DebouncingOnClickListener uses a flag shared by all such listeners and resets it on the
        // next main-thread frame, so a second tap in that window, even on another bound view, is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten listeners call the same target.onClick, so the fragment must tell the
                // views apart by v's id; adding a clickable view means handling its id there.
                target.onClick(v);
            }
        });
        target.fl_hidden_container = Utils.findRequiredViewAsType(source, 2131231039, "field 'fl_hidden_container'", FlexLayout.class);
        view = Utils.findRequiredView(source, 2131231041, "field 'fl_toggle' and method 'onClick'");
        target.fl_toggle = Utils.castView(view, 2131231041, "field 'fl_toggle'", FlexLayout.class);
        this.flToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_top_container = Utils.findRequiredViewAsType(source, 2131231274, "field 'll_top_container'", ScrollView.class);
        target.fl_cargo_order_content = Utils.findRequiredViewAsType(source, 2131231035, "field 'fl_cargo_order_content'", FlexLayout.class);
        // vMapClick is stored as a plain View with no cast, so any view class at this id is
        // accepted.
        view = Utils.findRequiredView(source, 2131231924, "field 'vMapClick' and method 'onClick'");
        target.vMapClick = view;
        this.vMapClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_container = Utils.findRequiredViewAsType(source, 2131231536, "field 'rl_container'", RelativeLayout.class);
        // The constructor fills fields in this order, but no field depends on another, so the
        // order only affects which missing view is reported first.
        view = Utils.findRequiredView(source, 2131231197, "field 'iv_location' and method 'onClick'");
        target.iv_location = Utils.castView(view, 2131231197, "field 'iv_location'", ImageView.class);
        this.ivLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_delivery_mileage = Utils.findRequiredViewAsType(source, 2131231734, "field 'tv_delivery_mileage'", TextView.class);
        target.tv_delivery_time = Utils.findRequiredViewAsType(source, 2131231735, "field 'tv_delivery_time'", TextView.class);
        target.tv_sender_info_1 = Utils.findRequiredViewAsType(source, 2131231865, "field 'tv_sender_info_1'", TextView.class);
        target.tv_sender_info_2 = Utils.findRequiredViewAsType(source, 2131231866, "field 'tv_sender_info_2'", TextView.class);
        target.tv_sender_info_3 = Utils.findRequiredViewAsType(source, 2131231867, "field 'tv_sender_info_3'", TextView.class);
        target.tv_receiver_info_1 = Utils.findRequiredViewAsType(source, 2131231831, "field 'tv_receiver_info_1'", TextView.class);
        target.tv_receiver_info_2 = Utils.findRequiredViewAsType(source, 2131231832, "field 'tv_receiver_info_2'", TextView.class);
        target.tv_receiver_info_3 = Utils.findRequiredViewAsType(source, 2131231833, "field 'tv_receiver_info_3'", TextView.class);
        target.tvHomeDeliveryService = Utils.findRequiredViewAsType(source, 2131231760, "field 'tvHomeDeliveryService'", TextView.class);
        // The order price text is both displayed and clickable, so it follows the same find, cast,
        // keep and listen steps as the other clickable views.
        view = Utils.findRequiredView(source, 2131231798, "field 'tv_order_price' and method 'onClick'");
        target.tv_order_price = Utils.castView(view, 2131231798, "field 'tv_order_price'", TextView.class);
        this.tvOrderPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_order_time = Utils.findRequiredViewAsType(source, 2131231802, "field 'tv_order_time'", TextView.class);
        target.tv_vehicle_type = Utils.findRequiredViewAsType(source, 2131231899, "field 'tv_vehicle_type'", TextView.class);
        target.tv_order_remark = Utils.findRequiredViewAsType(source, 2131231799, "field 'tv_order_remark'", TextView.class);
        target.tv_order_num = Utils.findRequiredViewAsType(source, 2131231797, "field 'tv_order_num'", TextView.class);
        target.tvPaymentMode = Utils.findRequiredViewAsType(source, 2131231813, "field 'tvPaymentMode'", TextView.class);
        target.tv_payment_status = Utils.findRequiredViewAsType(source, 2131231814, "field 'tv_payment_status'", TextView.class);
        target.tv_receiv_time = Utils.findRequiredViewAsType(source, 2131231830, "field 'tv_receiv_time'", TextView.class);
        target.tv_arrived_time = Utils.findRequiredViewAsType(source, 2131231669, "field 'tv_arrived_time'", TextView.class);
        target.tv_pick_up_time = Utils.findRequiredViewAsType(source, 2131231821, "field 'tv_pick_up_time'", TextView.class);
        target.tv_finished_time = Utils.findRequiredViewAsType(source, 2131231753, "field 'tv_finished_time'", TextView.class);
        // The two bottom buttons get separate listeners but share the handler; their ids are what
        // distinguish a left tap from a right tap in onClick.
        view = Utils.findRequiredView(source, 2131231689, "field 'tv_bottom_left' and method 'onClick'");
        target.tv_bottom_left = Utils.castView(view, 2131231689, "field 'tv_bottom_left'", TextView.class);
        this.tvBottomLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231693, "field 'tv_bottom_right' and method 'onClick'");
        target.tv_bottom_right = Utils.castView(view, 2131231693, "field 'tv_bottom_right'", TextView.class);
        this.tvBottomRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131231184, "field 'iv_cargo_navigation' and method 'onClick'");
        target.iv_cargo_navigation = Utils.castView(view, 2131231184, "field 'iv_cargo_navigation'", ImageView.class);
        this.ivCargoNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_toggle = Utils.findRequiredViewAsType(source, 2131231227, "field 'iv_toggle'", ImageView.class);
        target.fl_cargo_pitcure = Utils.findRequiredViewAsType(source, 2131231036, "field 'fl_cargo_pitcure'", FlexLayout.class);
        target.tvTypeTag = Utils.findRequiredViewAsType(source, 2131231886, "field 'tvTypeTag'", TextView.class);
        target.tvEnterpriceTag = Utils.findRequiredViewAsType(source, 2131231748, "field 'tvEnterpriceTag'", TextView.class);
        target.tvCargoTime = Utils.findRequiredViewAsType(source, 2131231702, "field 'tvCargoTime'", TextView.class);
        target.ivSenderCircle = Utils.findRequiredViewAsType(source, 2131231221, "field 'ivSenderCircle'", ImageView.class);
        target.tvWarpNums = Utils.findRequiredViewAsType(source, 2131231904, "field 'tvWarpNums'", TextView.class);
        // The vCircle views and v_toggle_line are found without a type check, so the fragment
        // fields only need to accept a View.
        target.vCircle = Utils.findRequiredView(source, 2131231918, "field 'vCircle'");
        target.tvAcceptStatus = Utils.findRequiredViewAsType(source, 2131231653, "field 'tvAcceptStatus'", TextView.class);
        target.vCircle2 = Utils.findRequiredView(source, 2131231919, "field 'vCircle2'");
        target.tvArrivedStatus = Utils.findRequiredViewAsType(source, 2131231668, "field 'tvArrivedStatus'", TextView.class);
        target.vCircle3 = Utils.findRequiredView(source, 2131231920, "field 'vCircle3'");
        target.tvPickupStatus = Utils.findRequiredViewAsType(source, 2131231822, "field 'tvPickupStatus'", TextView.class);
        target.vCircle4 = Utils.findRequiredView(source, 2131231921, "field 'vCircle4'");
        target.tvFinishStatus = Utils.findRequiredViewAsType(source, 2131231752, "field 'tvFinishStatus'", TextView.class);
        target.v_toggle_line = Utils.findRequiredView(source, 2131231926, "field 'v_toggle_line'");
        // A view bound only for its click handler: the quoted text names no field, and no fragment
        // field is assigned.
        view = Utils.findRequiredView(source, 2131231222, "method 'onClick'");
        this.clickOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Second click-only view; like the one above, it is reachable afterwards only through
        // secondClickOnlyView.
        view = Utils.findRequiredView(source, 2131231215, "method 'onClick'");
        this.secondClickOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Undoes the constructor so the fragment no longer holds views that outlive its layout.
     * Callable once per binder; a second call throws instead of silently doing nothing.
     */
    @Override
    public void unbind() {
        // A local copy is needed because the field is nulled before the fragment's fields are
        // cleared.
        CargoOrderDetailFragment target = this.target;
        if (target != null) {
            // Clearing the field first is what makes any later unbind() reach the
            // IllegalStateException branch.
            this.target = null;
            // Every fragment field set in the constructor is nulled here. A field added to the
            // constructor must also be added to this list, or the fragment keeps a reference to
            // the old view.
            target.llTakedPictures = null;
            target.tvCargoPitcureTitle = null;
            target.llBottom = null;
            target.llBottomPrice = null;
            target.tvBottomPrice = null;
            target.llBottomPaymode = null;
            target.tvBottomPaymode = null;
            target.fl_hidden_container = null;
            target.fl_toggle = null;
            target.ll_top_container = null;
            target.fl_cargo_order_content = null;
            target.vMapClick = null;
            target.rl_container = null;
            target.iv_location = null;
            target.tv_delivery_mileage = null;
            target.tv_delivery_time = null;
            target.tv_sender_info_1 = null;
            target.tv_sender_info_2 = null;
            target.tv_sender_info_3 = null;
            target.tv_receiver_info_1 = null;
            target.tv_receiver_info_2 = null;
            target.tv_receiver_info_3 = null;
            target.tvHomeDeliveryService = null;
            target.tv_order_price = null;
            target.tv_order_time = null;
            target.tv_vehicle_type = null;
            target.tv_order_remark = null;
            target.tv_order_num = null;
            target.tvPaymentMode = null;
            target.tv_payment_status = null;
            target.tv_receiv_time = null;
            target.tv_arrived_time = null;
            target.tv_pick_up_time = null;
            target.tv_finished_time = null;
            target.tv_bottom_left = null;
            target.tv_bottom_right = null;
            target.iv_cargo_navigation = null;
            target.iv_toggle = null;
            target.fl_cargo_pitcure = null;
            target.tvTypeTag = null;
            target.tvEnterpriceTag = null;
            target.tvCargoTime = null;
            target.ivSenderCircle = null;
            target.tvWarpNums = null;
            target.vCircle = null;
            target.tvAcceptStatus = null;
            target.vCircle2 = null;
            target.tvArrivedStatus = null;
            target.vCircle3 = null;
            target.tvPickupStatus = null;
            target.vCircle4 = null;
            target.tvFinishStatus = null;
            target.v_toggle_line = null;
            // Detaches each listener before dropping the reference; otherwise a view that is still
            // attached could keep calling onClick on the fragment after unbinding.
            this.tvBottomPaymodeView.setOnClickListener(null);
            this.tvBottomPaymodeView = null;
            this.flToggleView.setOnClickListener(null);
            this.flToggleView = null;
            this.vMapClickView.setOnClickListener(null);
            this.vMapClickView = null;
            this.ivLocationView.setOnClickListener(null);
            this.ivLocationView = null;
            this.tvOrderPriceView.setOnClickListener(null);
            this.tvOrderPriceView = null;
            this.tvBottomLeftView.setOnClickListener(null);
            this.tvBottomLeftView = null;
            this.tvBottomRightView.setOnClickListener(null);
            this.tvBottomRightView = null;
            this.ivCargoNavigationView.setOnClickListener(null);
            this.ivCargoNavigationView = null;
            // The click-only views are cleared the same way, since no fragment field points to
            // them.
            this.clickOnlyView.setOnClickListener(null);
            this.clickOnlyView = null;
            this.secondClickOnlyView.setOnClickListener(null);
            this.secondClickOnlyView = null;
        } else {
            // Reached only when unbind() runs again on the same binder, since the constructor
            // always sets target and only the first unbind() clears it.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
