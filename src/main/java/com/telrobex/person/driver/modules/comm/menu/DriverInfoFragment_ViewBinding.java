/*
 * Binds DriverInfoFragment to its layout: fifteen views go into the fragment's fields, and eleven
 * views get click listeners that call the fragment's onClick. The QR code view and the nine
 * certification rows are looked up only to receive listeners. They are kept solely in this
 * object's fields, which is the only way unbind can reach them. unbind clears the fifteen fragment
 * fields and all eleven listeners, and like the other bindings it may run only once.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class DriverInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards, which unbind checks to reject a
   * second call.
   */
  private DriverInfoFragment target;

  private View ivPhotoView;

  /**
   * The QR code view has no field in the fragment, so this reference is the only way to detach its
   * listener later.
   */
  private View qrCodeView;

  private View avatarAuthView;

  private View realNameAuthView;

  private View vehicleAuthView;

  private View licenseAuthView;

  private View travelCardAuthView;

  private View businessInsuranceAuthView;

  private View psvAuthView;

  private View vehicleInspectionAuthView;

  private View evpAuthView;

  /**
   * Twenty-five ids are looked up, and any missing id or wrong view type throws at bind time. The
   * layout must therefore contain every one of them.
   */
  public DriverInfoFragment_ViewBinding(DriverInfoFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    // The photo is both a bound field and a click source, so it is fetched once and then cast,
    // with both names in the error text.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    // Each of the eleven listeners forwards to the same onClick, which switches on the view id.
    // The ids wired here must match the fragment's @OnClick list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvAuthAvatar = Utils.findRequiredViewAsType(source, R.id.tv_auth_avatar, "field 'tvAuthAvatar'", TextView.class);
    target.tvAuthRealname = Utils.findRequiredViewAsType(source, R.id.tv_auth_realname, "field 'tvAuthRealname'", TextView.class);
    target.tvAuthVehicle = Utils.findRequiredViewAsType(source, R.id.tv_auth_vehicle, "field 'tvAuthVehicle'", TextView.class);
    target.tvAuthLicense = Utils.findRequiredViewAsType(source, R.id.tv_auth_license, "field 'tvAuthLicense'", TextView.class);
    target.tvAuthTravelCard = Utils.findRequiredViewAsType(source, R.id.tv_auth_travel_card, "field 'tvAuthTravelCard'", TextView.class);
    target.tvAuthBusinessInsurance = Utils.findRequiredViewAsType(source, R.id.tv_auth_business_insurance, "field 'tvAuthBusinessInsurance'", TextView.class);
    target.tvAuthPsv = Utils.findRequiredViewAsType(source, R.id.tv_auth_psv, "field 'tvAuthPsv'", TextView.class);
    target.tvAuthVehicleInspection = Utils.findRequiredViewAsType(source, R.id.tv_auth_vehicle_inspection, "field 'tvAuthVehicleInspection'", TextView.class);
    target.tvAuthEvp = Utils.findRequiredViewAsType(source, R.id.tv_auth_evp, "field 'tvAuthEvp'", TextView.class);
    // A description of just "method 'onClick'" marks a view used only for clicks. It is not cast
    // to a type, because no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "method 'onClick'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The nine certification rows are wired the same way. Each tap reaches onClick, which ignores
    // it until the fragment has auth info.
    view = Utils.findRequiredView(source, R.id.ll_avatar_auth, "method 'onClick'");
    avatarAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name_auth, "method 'onClick'");
    realNameAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vehicle_auth, "method 'onClick'");
    vehicleAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_license_auth, "method 'onClick'");
    licenseAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_travel_card_auth, "method 'onClick'");
    travelCardAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_insurance_auth, "method 'onClick'");
    businessInsuranceAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_psv_auth, "method 'onClick'");
    psvAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vehicle_inspection_auth, "method 'onClick'");
    vehicleInspectionAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_evp_auth, "method 'onClick'");
    evpAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local and then nulling it means a second call sees null and throws,
    // instead of clearing views twice.
    DriverInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvScore = null;
    target.tvGender = null;
    target.tvAuthAvatar = null;
    target.tvAuthRealname = null;
    target.tvAuthVehicle = null;
    target.tvAuthLicense = null;
    target.tvAuthTravelCard = null;
    target.tvAuthBusinessInsurance = null;
    target.tvAuthPsv = null;
    target.tvAuthVehicleInspection = null;
    target.tvAuthEvp = null;

    // Listeners are removed through the views saved in the constructor. For the ten click-only
    // views these fields are the only references, so they are nulled last.
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    avatarAuthView.setOnClickListener(null);
    avatarAuthView = null;
    realNameAuthView.setOnClickListener(null);
    realNameAuthView = null;
    vehicleAuthView.setOnClickListener(null);
    vehicleAuthView = null;
    licenseAuthView.setOnClickListener(null);
    licenseAuthView = null;
    travelCardAuthView.setOnClickListener(null);
    travelCardAuthView = null;
    businessInsuranceAuthView.setOnClickListener(null);
    businessInsuranceAuthView = null;
    psvAuthView.setOnClickListener(null);
    psvAuthView = null;
    vehicleInspectionAuthView.setOnClickListener(null);
    vehicleInspectionAuthView = null;
    evpAuthView.setOnClickListener(null);
    evpAuthView = null;
  }
}
