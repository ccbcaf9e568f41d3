/*
 * Connects a VehicleAuthentiFragment to the views of its inflated layout, and later disconnects
 * it. The constructor looks up each required view in source by id, casts it to the field's widget
 * type and stores it on the target. For views that also react to taps, it installs a debouncing
 * listener that forwards the tap to target.onClick and keeps its own reference to that view.
 * unbind must then be called once: it clears the target's view fields and detaches and drops each
 * listener, so the fragment no longer reaches any bound view through this binding.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class VehicleAuthentiFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. The constructor sets it and unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private VehicleAuthentiFragment target;

    /**
     * Each view* field keeps a tapped view apart from the target's field. unbind nulls the
     * target's fields first and still needs these references to remove the click listeners.
     */
    private View viewBtnAuditing;

    private View viewImageDrivingLicence;

    private View viewImageVehicleInsurance;

    private View viewImageVehiclePhoto;

    private View viewTvBrand;

    private View viewTvColor;

    private View viewTvDrivingLicence;

    private View viewTvInsuranceEndDate;

    private View viewTvLicenseEndDate;

    private View viewTvRegisterCity;

    private View viewTvRegisterDate;

    private View viewTvSelectVehicle;

    private View viewTvVehicleInsurance;

    private View viewTvVehiclePhoto;

    /**
     * source is the root of the inflated layout, and every lookup is required. If an id is missing
     * from the layout, or the view is not of the requested class, ButterKnife throws with the
     * quoted field description in its message. A layout change that removes or retypes any of
     * these views therefore fails here at bind time rather than leaving a null field.
     */
    public VehicleAuthentiFragment_ViewBinding(final VehicleAuthentiFragment target, View source) {
        this.target = target;

        // Scratch variable reused for views that need both a field and a click listener. It is
        // overwritten for each such view, so its value is copied into the matching view* field
        // right after the lookup.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.rootScrollView, "field 'rootScrollView'", ScrollView.class);
        // Pattern for clickable views: look the view up once with findRequiredView, cast it to the
        // field type with castView, remember it for unbind, then attach the listener. One lookup
        // followed by a cast keeps the field and the listener on the same view instance.
        view = Utils.findRequiredView(source, R.id.tv_select_vehicle, "field 'tvSelectVehicle' and method 'onClick'");
        target.tvSelectVehicle = Utils.castView(view, R.id.tv_select_vehicle, "field 'tvSelectVehicle'", TextView.class);
        viewTvSelectVehicle = view;
        // ButterKnife's DebouncingOnClickListener ignores taps that arrive in quick succession and
        // otherwise calls doClick. Every clickable view here routes to the single target.onClick,
        // which has to tell them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain fields with no listener use findRequiredViewAsType, which does the lookup and the
        // cast in one call. No view* reference is kept for them because there is no listener to
        // detach.
        target.etLicensePlate = Utils.findRequiredViewAsType(source, R.id.et_license_plate, "field 'etLicensePlate'", EditText.class);
        target.etLoadLimit = Utils.findRequiredViewAsType(source, R.id.et_load_limit, "field 'etLoadLimit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.image_driving_licence, "field 'imageDrivingLicence' and method 'onClick'");
        target.imageDrivingLicence = Utils.castView(view, R.id.image_driving_licence, "field 'imageDrivingLicence'", ImageView.class);
        viewImageDrivingLicence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_vehicle_photo, "field 'imageVehiclePhoto' and method 'onClick'");
        target.imageVehiclePhoto = Utils.castView(view, R.id.image_vehicle_photo, "field 'imageVehiclePhoto'", ImageView.class);
        viewImageVehiclePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_driving_licence, "field 'tvDrivingLicence' and method 'onClick'");
        target.tvDrivingLicence = Utils.castView(view, R.id.tv_driving_licence, "field 'tvDrivingLicence'", TextView.class);
        viewTvDrivingLicence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vehicle_photo, "field 'tvVehiclePhoto' and method 'onClick'");
        target.tvVehiclePhoto = Utils.castView(view, R.id.tv_vehicle_photo, "field 'tvVehiclePhoto'", TextView.class);
        viewTvVehiclePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onClick'");
        target.tvBrand = Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        viewTvBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_color, "field 'tvColor' and method 'onClick'");
        target.tvColor = Utils.castView(view, R.id.tv_color, "field 'tvColor'", TextView.class);
        viewTvColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_date, "field 'tvRegisterDate' and method 'onClick'");
        target.tvRegisterDate = Utils.castView(view, R.id.tv_register_date, "field 'tvRegisterDate'", TextView.class);
        viewTvRegisterDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_licence_end_date, "field 'tvLicenseEndDate' and method 'onClick'");
        target.tvLicenseEndDate = Utils.castView(view, R.id.tv_licence_end_date, "field 'tvLicenseEndDate'", TextView.class);
        viewTvLicenseEndDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_insurance_end_date, "field 'tvInsuranceEndDate' and method 'onClick'");
        target.tvInsuranceEndDate = Utils.castView(view, R.id.tv_insurance_end_date, "field 'tvInsuranceEndDate'", TextView.class);
        viewTvInsuranceEndDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_vehicle_insurance, "field 'imageVehicleInsurance' and method 'onClick'");
        target.imageVehicleInsurance = Utils.castView(view, R.id.image_vehicle_insurance, "field 'imageVehicleInsurance'", ImageView.class);
        viewImageVehicleInsurance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vehicle_insurance, "field 'tvVehicleInsurance' and method 'onClick'");
        target.tvVehicleInsurance = Utils.castView(view, R.id.tv_vehicle_insurance, "field 'tvVehicleInsurance'", TextView.class);
        viewTvVehicleInsurance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view is requested as a TextView, so any TextView subclass in the layout passes the
        // cast. The declared class must be one the target field can hold.
        target.etVehicleOwner = Utils.findRequiredViewAsType(source, R.id.et_vehicle_owner, "field 'etVehicleOwner'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_register_city, "field 'tvRegisterCity' and method 'onClick'");
        target.tvRegisterCity = Utils.castView(view, R.id.tv_register_city, "field 'tvRegisterCity'", TextView.class);
        viewTvRegisterCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These arrow images and the two selectable labels below are bound only as fields. Taps on
        // them reach no listener set up by this binding.
        target.imageRegisterArrow = Utils.findRequiredViewAsType(source, R.id.image_register_arrow, "field 'imageRegisterArrow'", ImageView.class);
        target.imageVehicleArrow = Utils.findRequiredViewAsType(source, R.id.image_vehicle_arrow, "field 'imageVehicleArrow'", ImageView.class);
        target.imageBrandArrow = Utils.findRequiredViewAsType(source, R.id.image_brand_arrow, "field 'imageBrandArrow'", ImageView.class);
        target.imageColorArrow = Utils.findRequiredViewAsType(source, R.id.image_color_arrow, "field 'imageColorArrow'", ImageView.class);
        target.tvSelectableDriving = Utils.findRequiredViewAsType(source, R.id.tv_selectable_driving, "field 'tvSelectableDriving'", TextView.class);
        target.tvSelectableInsurance = Utils.findRequiredViewAsType(source, R.id.tv_selectable_insurance, "field 'tvSelectableInsurance'", TextView.class);
        // The last clickable view bound. Adding another clickable view means adding its lookup, a
        // view* field and the matching two lines in unbind.
        view = Utils.findRequiredView(source, R.id.btn_auditing, "field 'btnAuditing' and method 'onClick'");
        target.btnAuditing = Utils.castView(view, R.id.btn_auditing, "field 'btnAuditing'", TextView.class);
        viewBtnAuditing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local before the field is cleared, so the rest of the method can still
        // reach the fragment after this.target is null.
        VehicleAuthentiFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the fragment keeps no bound views reachable through
        // them. Any fragment code that reads these fields after unbind gets null.
        target.titleBar = null;
        target.rootScrollView = null;
        target.tvSelectVehicle = null;
        target.etLicensePlate = null;
        target.etLoadLimit = null;
        target.imageDrivingLicence = null;
        target.imageVehiclePhoto = null;
        target.tvDrivingLicence = null;
        target.tvVehiclePhoto = null;
        target.tvBrand = null;
        target.tvColor = null;
        target.tvRegisterDate = null;
        target.tvLicenseEndDate = null;
        target.tvInsuranceEndDate = null;
        target.imageVehicleInsurance = null;
        target.tvVehicleInsurance = null;
        target.etVehicleOwner = null;
        target.tvRegisterCity = null;
        target.imageRegisterArrow = null;
        target.imageVehicleArrow = null;
        target.imageBrandArrow = null;
        target.imageColorArrow = null;
        target.tvSelectableDriving = null;
        target.tvSelectableInsurance = null;
        target.btnAuditing = null;

        // Each listener is removed before its reference is dropped. The anonymous listener
        // captures the fragment, so the view would otherwise keep the fragment reachable.
        viewTvSelectVehicle.setOnClickListener(null);
        viewTvSelectVehicle = null;
        viewImageDrivingLicence.setOnClickListener(null);
        viewImageDrivingLicence = null;
        viewImageVehiclePhoto.setOnClickListener(null);
        viewImageVehiclePhoto = null;
        viewTvDrivingLicence.setOnClickListener(null);
        viewTvDrivingLicence = null;
        viewTvVehiclePhoto.setOnClickListener(null);
        viewTvVehiclePhoto = null;
        viewTvBrand.setOnClickListener(null);
        viewTvBrand = null;
        viewTvColor.setOnClickListener(null);
        viewTvColor = null;
        viewTvRegisterDate.setOnClickListener(null);
        viewTvRegisterDate = null;
        viewTvLicenseEndDate.setOnClickListener(null);
        viewTvLicenseEndDate = null;
        viewTvInsuranceEndDate.setOnClickListener(null);
        viewTvInsuranceEndDate = null;
        viewImageVehicleInsurance.setOnClickListener(null);
        viewImageVehicleInsurance = null;
        viewTvVehicleInsurance.setOnClickListener(null);
        viewTvVehicleInsurance = null;
        viewTvRegisterCity.setOnClickListener(null);
        viewTvRegisterCity = null;
        viewBtnAuditing.setOnClickListener(null);
        viewBtnAuditing = null;
    }
}
