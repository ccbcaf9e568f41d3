/*
 * Binds the detail fragment's eighteen views by id from the inflated layout for ButterKnife, and
 * releases them again in unbind. The bound fields stay null until the constructor has run, so the
 * fragment's initView and initData depend on it having run first.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class DriverReferralDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set only between binding and unbind; null afterwards marks the binding as cleared.
     */
    private DriverReferralDetailFragment target;

    /**
     * source is the root view whose subtree is searched for each id.
     */
    public DriverReferralDetailFragment_ViewBinding(DriverReferralDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // absent from the layout or the view has another type. A layout change that drops or
        // retypes a view therefore fails here, at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
        target.llOneStatus = Utils.findRequiredViewAsType(source, R.id.llOneStatus, "field 'llOneStatus'", FrameLayout.class);
        target.tvOneStatus = Utils.findRequiredViewAsType(source, R.id.tvOneStatus, "field 'tvOneStatus'", TextView.class);
        target.tvOneTitle = Utils.findRequiredViewAsType(source, R.id.tvOneTitle, "field 'tvOneTitle'", TextView.class);
        target.llTwoStatus = Utils.findRequiredViewAsType(source, R.id.llTwoStatus, "field 'llTwoStatus'", FrameLayout.class);
        target.tvTwoStatus = Utils.findRequiredViewAsType(source, R.id.tvTwoStatus, "field 'tvTwoStatus'", TextView.class);
        target.tvTwoTitle = Utils.findRequiredViewAsType(source, R.id.tvTwoTitle, "field 'tvTwoTitle'", TextView.class);
        target.llThreeStatus = Utils.findRequiredViewAsType(source, R.id.llThreeStatus, "field 'llThreeStatus'", FrameLayout.class);
        target.tvThreeStatus = Utils.findRequiredViewAsType(source, R.id.tvThreeStatus, "field 'tvThreeStatus'", TextView.class);
        target.tvThreeTitle = Utils.findRequiredViewAsType(source, R.id.tvThreeTitle, "field 'tvThreeTitle'", TextView.class);
        target.tvThreeDetail = Utils.findRequiredViewAsType(source, R.id.tvThreeDetail, "field 'tvThreeDetail'", TextView.class);
        target.tvThreeCompletedNum = Utils.findRequiredViewAsType(source, R.id.tvThreeCompletedNum, "field 'tvThreeCompletedNum'", TextView.class);
        target.llFourStatus = Utils.findRequiredViewAsType(source, R.id.llFourStatus, "field 'llFourStatus'", FrameLayout.class);
        target.tvFourStatus = Utils.findRequiredViewAsType(source, R.id.tvFourStatus, "field 'tvFourStatus'", TextView.class);
        target.tvFourTitle = Utils.findRequiredViewAsType(source, R.id.tvFourTitle, "field 'tvFourTitle'", TextView.class);
        target.tvFourDetail = Utils.findRequiredViewAsType(source, R.id.tvFourDetail, "field 'tvFourDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        DriverReferralDetailFragment target = this.target;
        // A second unbind is rejected rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the check above sees null on
        // any later call.
        this.target = null;

        // Nulling every bound field keeps the fragment from holding destroyed views after its view
        // is gone. Any code that touches these fields after unbind gets null.
        target.titleBar = null;
        target.tvName = null;
        target.tvReward = null;
        target.llOneStatus = null;
        target.tvOneStatus = null;
        target.tvOneTitle = null;
        target.llTwoStatus = null;
        target.tvTwoStatus = null;
        target.tvTwoTitle = null;
        target.llThreeStatus = null;
        target.tvThreeStatus = null;
        target.tvThreeTitle = null;
        target.tvThreeDetail = null;
        target.tvThreeCompletedNum = null;
        target.llFourStatus = null;
        target.tvFourStatus = null;
        target.tvFourTitle = null;
        target.tvFourDetail = null;
    }
}
