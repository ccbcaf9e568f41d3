/*
 * Binds the thirteen views of TodayInfoFragment from an inflated layout and clears them again. The
 * constructor looks up each id in source and writes the view straight into the matching fragment
 * field. unbind nulls those same fields so the fragment no longer holds the views. No click
 * listeners are set, so the fields are the only thing to release.
 */
package com.telrobex.person.driver.modules.comm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class TodayInfoFragment_ViewBinding implements Unbinder {
  private TodayInfoFragment target;

  public TodayInfoFragment_ViewBinding(TodayInfoFragment target, View source) {
    this.target = target;

    // Each lookup fails when it binds if the layout lacks the id or the view has another type, and
    // the error message names the quoted field description.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.tvTodayOnlineLength = Utils.findRequiredViewAsType(source, R.id.tvTodayOnlineLength, "field 'tvTodayOnlineLength'", TextView.class);
    target.tvTodayTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTodayTotalNum, "field 'tvTodayTotalNum'", TextView.class);
    target.tvTodayCompleteNum = Utils.findRequiredViewAsType(source, R.id.tvTodayCompleteNum, "field 'tvTodayCompleteNum'", TextView.class);
    target.tvTodayTotalMoney = Utils.findRequiredViewAsType(source, R.id.tvTodayTotalMoney, "field 'tvTodayTotalMoney'", TextView.class);
    // The two section containers are bound as LinearLayout because the fragment toggles their
    // visibility as a whole.
    target.llPassenger = Utils.findRequiredViewAsType(source, R.id.llPassenger, "field 'llPassenger'", LinearLayout.class);
    target.tvPassengerMoney = Utils.findRequiredViewAsType(source, R.id.tvPassengerMoney, "field 'tvPassengerMoney'", TextView.class);
    target.tvPassengerNum = Utils.findRequiredViewAsType(source, R.id.tvPassengerNum, "field 'tvPassengerNum'", TextView.class);
    target.tvPassengerAcceptRate = Utils.findRequiredViewAsType(source, R.id.tvPassengerAcceptRate, "field 'tvPassengerAcceptRate'", TextView.class);
    target.llTravel = Utils.findRequiredViewAsType(source, R.id.llTravel, "field 'llTravel'", LinearLayout.class);
    target.tvTravelMoney = Utils.findRequiredViewAsType(source, R.id.tvTravelMoney, "field 'tvTravelMoney'", TextView.class);
    target.tvTravelNum = Utils.findRequiredViewAsType(source, R.id.tvTravelNum, "field 'tvTravelNum'", TextView.class);
    target.tvTravelAcceptRate = Utils.findRequiredViewAsType(source, R.id.tvTravelAcceptRate, "field 'tvTravelAcceptRate'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayInfoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so any later unbind call takes the error path
    // above.
    this.target = null;

    // The same thirteen fields bound in the constructor are nulled here; a view added to one list
    // must be added to the other.
    target.titleBar = null;
    target.tvTodayOnlineLength = null;
    target.tvTodayTotalNum = null;
    target.tvTodayCompleteNum = null;
    target.tvTodayTotalMoney = null;
    target.llPassenger = null;
    target.tvPassengerMoney = null;
    target.tvPassengerNum = null;
    target.tvPassengerAcceptRate = null;
    target.llTravel = null;
    target.tvTravelMoney = null;
    target.tvTravelNum = null;
    target.tvTravelAcceptRate = null;
  }
}
