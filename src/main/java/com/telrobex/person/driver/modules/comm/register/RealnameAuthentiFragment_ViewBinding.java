/*
 * Connects RealnameAuthentiFragment's fields to views under a root view and routes twelve
 * clickable views to the fragment's single onClick. Each clickable view is found untyped, cast to
 * its field type, kept in a matching field here, and given a debouncing listener. unbind nulls
 * every fragment field, then uses the kept views to remove those listeners. It then drops the kept
 * views, so nothing here keeps the fragment or its views reachable afterwards.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class RealnameAuthentiFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, set by the constructor and set to null by the first unbind call.
     */
    private RealnameAuthentiFragment fragment;

    /**
     * One entry per clickable view, kept so unbind can remove its listener after the fragment's
     * own fields are nulled.
     */
    private View imagePositiveView;
    private View imageNegativeView;
    private View tvUploadPositiveView;
    private View tvUploadNegativeView;
    private View tvGenderView;
    private View tvEndDateView;
    private View imageDrivingLicence1View;
    private View tvDrivingLicence1View;
    private View imageDrivingLicence2View;
    private View tvDrivingLicence2View;
    private View btnAuditingView;
    private View tvServiceTypeView;

    /**
     * target is final so each anonymous listener can capture it and forward clicks to
     * target.onClick.
     */
    public RealnameAuthentiFragment_ViewBinding(final RealnameAuthentiFragment target, View source) {
        this.fragment = target;
        View view;

        // Views with no click handler are found and typed in one call, which throws if the id is
        // missing or has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.rootScrollView, "field 'rootScrollView'", ScrollView.class);
        target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        // Clickable views take two steps: findRequiredView gets the View for the listener, and
        // castView checks its type for the field; the description string only feeds the error
        // message.
        view = Utils.findRequiredView(source, R.id.image_positive, "field 'imagePositive' and method 'onClick'");
        target.imagePositive = Utils.castView(view, R.id.image_positive, "field 'imagePositive'", ImageView.class);
        imagePositiveView = view;
        // Butter Knife's DebouncingOnClickListener filters out rapid repeat clicks before doClick
        // runs; every listener here calls the same onClick, which must tell the views apart by
        // their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_negative, "field 'imageNegative' and method 'onClick'");
        target.imageNegative = Utils.castView(view, R.id.image_negative, "field 'imageNegative'", ImageView.class);
        imageNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_positive, "field 'tvUploadPositive' and method 'onClick'");
        target.tvUploadPositive = Utils.castView(view, R.id.tv_upload_positive, "field 'tvUploadPositive'", TextView.class);
        tvUploadPositiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_negative, "field 'tvUploadNegative' and method 'onClick'");
        target.tvUploadNegative = Utils.castView(view, R.id.tv_upload_negative, "field 'tvUploadNegative'", TextView.class);
        tvUploadNegativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The gender and end-date text views take clicks like the upload views, so onClick handles
        // them as well.
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onClick'");
        target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
        tvGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
        target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        tvEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two licence images and their captions each get their own listener, four in total for
        // the licence section.
        view = Utils.findRequiredView(source, R.id.image_driving_licence_1, "field 'imageDrivingLicence1' and method 'onClick'");
        target.imageDrivingLicence1 = Utils.castView(view, R.id.image_driving_licence_1, "field 'imageDrivingLicence1'", ImageView.class);
        imageDrivingLicence1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_driving_licence_1, "field 'tvDrivingLicence1' and method 'onClick'");
        target.tvDrivingLicence1 = Utils.castView(view, R.id.tv_driving_licence_1, "field 'tvDrivingLicence1'", TextView.class);
        tvDrivingLicence1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_driving_licence_2, "field 'imageDrivingLicence2' and method 'onClick'");
        target.imageDrivingLicence2 = Utils.castView(view, R.id.image_driving_licence_2, "field 'imageDrivingLicence2'", ImageView.class);
        imageDrivingLicence2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_driving_licence_2, "field 'tvDrivingLicence2' and method 'onClick'");
        target.tvDrivingLicence2 = Utils.castView(view, R.id.tv_driving_licence_2, "field 'tvDrivingLicence2'", TextView.class);
        tvDrivingLicence2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layouts, the user name label and the entries below without listeners are plain typed
        // lookups.
        target.llUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'llUserName'", LinearLayout.class);
        target.llFirstName = Utils.findRequiredViewAsType(source, R.id.ll_first_name, "field 'llFirstName'", LinearLayout.class);
        target.llRealname = Utils.findRequiredViewAsType(source, R.id.ll_realname, "field 'llRealname'", LinearLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // btnAuditing is a TextView, not a Button, yet it is bound and clickable in the same way.
        view = Utils.findRequiredView(source, R.id.btn_auditing, "field 'btnAuditing' and method 'onClick'");
        target.btnAuditing = Utils.castView(view, R.id.btn_auditing, "field 'btnAuditing'", TextView.class);
        btnAuditingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // viewLine is found untyped, so its field receives a plain View and castView is not used.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.imageGenderArrow = Utils.findRequiredViewAsType(source, R.id.image_gender_arrow, "field 'imageGenderArrow'", ImageView.class);
        target.imageTypeArrow = Utils.findRequiredViewAsType(source, R.id.image_type_arrow, "field 'imageTypeArrow'", ImageView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        // tvServiceType is the last view given a listener; the two selectable-licence labels after
        // it take no clicks.
        view = Utils.findRequiredView(source, R.id.tv_service_type, "field 'tvServiceType' and method 'onClick'");
        target.tvServiceType = Utils.castView(view, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
        tvServiceTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSelectableLicence1 = Utils.findRequiredViewAsType(source, R.id.tv_selectable_licence1, "field 'tvSelectableLicence1'", TextView.class);
        target.tvSelectableLicence2 = Utils.findRequiredViewAsType(source, R.id.tv_selectable_licence2, "field 'tvSelectableLicence2'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copy the fragment to a local and null the field first, so any later call fails at the
        // guard below.
        RealnameAuthentiFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        // Every fragment field set in the constructor is nulled, 27 in all, so the fragment cannot
        // reach views it no longer owns.
        target.titleBar = null;
        target.rootScrollView = null;
        target.etRealname = null;
        target.etFirstName = null;
        target.etIdCard = null;
        target.imagePositive = null;
        target.imageNegative = null;
        target.tvUploadPositive = null;
        target.tvUploadNegative = null;
        target.tvGender = null;
        target.tvEndDate = null;
        target.imageDrivingLicence1 = null;
        target.tvDrivingLicence1 = null;
        target.imageDrivingLicence2 = null;
        target.tvDrivingLicence2 = null;
        target.llUserName = null;
        target.llFirstName = null;
        target.llRealname = null;
        target.tvUserName = null;
        target.btnAuditing = null;
        target.viewLine = null;
        target.imageGenderArrow = null;
        target.imageTypeArrow = null;
        target.etEmail = null;
        target.tvServiceType = null;
        target.tvSelectableLicence1 = null;
        target.tvSelectableLicence2 = null;

        // The kept views are used here because the fragment's matching fields were nulled above;
        // clearing each listener drops the view's link to the captured target.
        imagePositiveView.setOnClickListener(null);
        imagePositiveView = null;
        imageNegativeView.setOnClickListener(null);
        imageNegativeView = null;
        tvUploadPositiveView.setOnClickListener(null);
        tvUploadPositiveView = null;
        tvUploadNegativeView.setOnClickListener(null);
        tvUploadNegativeView = null;
        tvGenderView.setOnClickListener(null);
        tvGenderView = null;
        tvEndDateView.setOnClickListener(null);
        tvEndDateView = null;
        imageDrivingLicence1View.setOnClickListener(null);
        imageDrivingLicence1View = null;
        tvDrivingLicence1View.setOnClickListener(null);
        tvDrivingLicence1View = null;
        imageDrivingLicence2View.setOnClickListener(null);
        imageDrivingLicence2View = null;
        tvDrivingLicence2View.setOnClickListener(null);
        tvDrivingLicence2View = null;
        btnAuditingView.setOnClickListener(null);
        btnAuditingView = null;
        tvServiceTypeView.setOnClickListener(null);
        tvServiceTypeView = null;
    }
}
