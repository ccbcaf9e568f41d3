/*
 * Looks up the views of a DriverOrderDetailFragment layout by id, stores them in the fragment's
 * fields, and sends clicks on six of them to the fragment's onClick. The constructor does all the
 * binding from the given root view. unbind reverses it by nulling the same fields and detaching
 * each listener, and it may run only once per instance. Each view that gets a listener is also
 * kept in a field of this class, because unbind needs it to remove the listener, and four of those
 * views have no fragment field.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.widget.SlideUnlockView;

public class DriverOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private DriverOrderDetailFragment driverOrderDetailFragment;

  /**
   * This field and the five below hold the clickable views, one per listener, so unbind can detach
   * them; all are null after unbind.
   */
  private View viewSendMessage;

  private View viewLocation;

  private View viewPhoneCall;

  private View viewCancelOrder;

  private View viewContactCustomerService;

  private View viewOrderviewBack;

  /**
   * Every lookup uses ButterKnife's required-view helpers, which throw when an id is missing from
   * source or the view has another type, so the layout must hold every listed id with a matching
   * class. The parameter is final because each click listener below captures it.
   */
  public DriverOrderDetailFragment_ViewBinding(final DriverOrderDetailFragment driverOrderDetailFragment, View source) {
    this.driverOrderDetailFragment = driverOrderDetailFragment;
    // A reused scratch reference: each clickable view is found once, cast into a fragment field
    // where there is one, then stored in its own field here and given its listener.
    View view;
    driverOrderDetailFragment.ivDriverIcon = Utils.findRequiredViewAsType(source, R.id.iv_driver_icon, "field 'ivDriverIcon'", ImageView.class);
    driverOrderDetailFragment.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    driverOrderDetailFragment.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    driverOrderDetailFragment.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    driverOrderDetailFragment.rlBottomLeft = Utils.findRequiredViewAsType(source, R.id.rl_bottom_left, "field 'rlBottomLeft'", FlexLayout.class);
    driverOrderDetailFragment.tvSlidingContent = Utils.findRequiredViewAsType(source, R.id.tv_sliding_content, "field 'tvSlidingContent'", TextView.class);
    driverOrderDetailFragment.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    driverOrderDetailFragment.tvSlideView = Utils.findRequiredViewAsType(source, R.id.tv_slide_view, "field 'tvSlideView'", TextView.class);
    driverOrderDetailFragment.slideToUnlock = Utils.findRequiredViewAsType(source, R.id.slide_to_unlock, "field 'slideToUnlock'", SlideUnlockView.class);
    driverOrderDetailFragment.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    driverOrderDetailFragment.tvRmCost = Utils.findRequiredViewAsType(source, R.id.tv_rmCost, "field 'tvRmCost'", TextView.class);
    driverOrderDetailFragment.flAdjustable = Utils.findRequiredViewAsType(source, R.id.fl_adjustable, "field 'flAdjustable'", LinearLayout.class);
    driverOrderDetailFragment.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    driverOrderDetailFragment.tvCharterRemarks = Utils.findRequiredViewAsType(source, R.id.tv_charter_remarks, "field 'tvCharterRemarks'", TextView.class);
    driverOrderDetailFragment.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
    driverOrderDetailFragment.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    driverOrderDetailFragment.ivPinkIcon = Utils.findRequiredViewAsType(source, R.id.iv_pink_icon, "field 'ivPinkIcon'", ImageView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_send_message, "field 'ivSendMessage' and method 'onClick'");
    // castView reuses the view found above instead of looking it up again; it throws if the view
    // is not an ImageView.
    driverOrderDetailFragment.ivSendMessage = Utils.castView(view, R.id.iv_send_message, "field 'ivSendMessage'", ImageView.class);
    viewSendMessage = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous debounced
    // click has been handled. All six listeners forward to the same onClick, so that method must
    // tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        driverOrderDetailFragment.onClick(v);
      }
    });
    driverOrderDetailFragment.order_item_unread_num = Utils.findRequiredViewAsType(source, R.id.order_item_unread_num, "field 'order_item_unread_num'", TextView.class);
    driverOrderDetailFragment.ivEnterpriceTag = Utils.findRequiredViewAsType(source, R.id.iv_enterprice_tag, "field 'ivEnterpriceTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    driverOrderDetailFragment.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        driverOrderDetailFragment.onClick(v);
      }
    });
    driverOrderDetailFragment.tvCharteredDuration = Utils.findRequiredViewAsType(source, R.id.tv_charteredDuration, "field 'tvCharteredDuration'", TextView.class);
    driverOrderDetailFragment.tvCharteredStartTime = Utils.findRequiredViewAsType(source, R.id.tv_chartered_start_time, "field 'tvCharteredStartTime'", TextView.class);
    driverOrderDetailFragment.tvDepartureLocation = Utils.findRequiredViewAsType(source, R.id.tv_departure_location, "field 'tvDepartureLocation'", TextView.class);
    driverOrderDetailFragment.tvTripDuration = Utils.findRequiredViewAsType(source, R.id.tv_trip_duration, "field 'tvTripDuration'", TextView.class);
    driverOrderDetailFragment.tvBillName = Utils.findRequiredViewAsType(source, R.id.tv_bill_name, "field 'tvBillName'", TextView.class);
    // Call, switch, safety center and navigate are click-only. They have no fragment field,
    // and only the local reference below keeps them reachable for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onClick'");
    viewPhoneCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        driverOrderDetailFragment.onClick(v);
      }
    });
    // The stored field names here and in the next two blocks do not follow their ids (iv_switch,
    // iv_safety_center, iv_navigate); go by these assignments when editing unbind.
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onClick'");
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        driverOrderDetailFragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_safety_center, "method 'onClick'");
    viewContactCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        driverOrderDetailFragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigate, "method 'onClick'");
    viewOrderviewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        driverOrderDetailFragment.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the instance field can be cleared before the fragment
    // fields; a second unbind then finds null and throws instead of touching the views again.
    DriverOrderDetailFragment driverOrderDetailFragment = this.driverOrderDetailFragment;
    if (driverOrderDetailFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.driverOrderDetailFragment = null;

    // Nulls each fragment view field set in the constructor, so the fragment keeps no views of a
    // destroyed layout; any field added to the constructor must be cleared here too.
    driverOrderDetailFragment.ivDriverIcon = null;
    driverOrderDetailFragment.tvUserName = null;
    driverOrderDetailFragment.tvStartAddress = null;
    driverOrderDetailFragment.tvEndAddress = null;
    driverOrderDetailFragment.rlBottomLeft = null;
    driverOrderDetailFragment.tvSlidingContent = null;
    driverOrderDetailFragment.llBottom = null;
    driverOrderDetailFragment.tvSlideView = null;
    driverOrderDetailFragment.slideToUnlock = null;
    driverOrderDetailFragment.llTop = null;
    driverOrderDetailFragment.tvRmCost = null;
    driverOrderDetailFragment.flAdjustable = null;
    driverOrderDetailFragment.tvRemarks = null;
    driverOrderDetailFragment.tvCharterRemarks = null;
    driverOrderDetailFragment.tvPayMode = null;
    driverOrderDetailFragment.tvDiscount = null;
    driverOrderDetailFragment.ivPinkIcon = null;
    driverOrderDetailFragment.ivSendMessage = null;
    driverOrderDetailFragment.order_item_unread_num = null;
    driverOrderDetailFragment.ivEnterpriceTag = null;
    driverOrderDetailFragment.ivLocation = null;
    driverOrderDetailFragment.tvCharteredDuration = null;
    driverOrderDetailFragment.tvCharteredStartTime = null;
    driverOrderDetailFragment.tvDepartureLocation = null;
    driverOrderDetailFragment.tvTripDuration = null;
    driverOrderDetailFragment.tvBillName = null;

    // Detaching drops the anonymous listeners, each of which holds the fragment. All six fields
    // are non-null here, because the constructor either set every one or threw.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewPhoneCall.setOnClickListener(null);
    viewPhoneCall = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewContactCustomerService.setOnClickListener(null);
    viewContactCustomerService = null;
    viewOrderviewBack.setOnClickListener(null);
    viewOrderviewBack = null;
  }
}
