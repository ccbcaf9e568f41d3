/*
 * Assigns each of FeedbackDetailFragment's twelve @BindView fields from the inflated layout by id
 * and sets them all back to null in unbind. Only fields are bound here, with no listeners, so
 * unbinding only has to drop the references.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class FeedbackDetailFragment_ViewBinding implements Unbinder {
    private FeedbackDetailFragment target;

    public FeedbackDetailFragment_ViewBinding(FeedbackDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // source or the view is of another class. A layout change that drops or retypes any of
        // these views therefore fails here, at binding time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", ImageView.class);
        target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", ImageView.class);
        target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image_3, "field 'ivImage3'", ImageView.class);
        target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image_4, "field 'ivImage4'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeedbackDetailFragment target = this.target;
        // Guards against a second unbind, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the fragment outlive its views without keeping references to
        // them.
        target.titleBar = null;
        target.tvType = null;
        target.tvTime = null;
        target.llRecharge = null;
        target.tvBank = null;
        target.tvChannel = null;
        target.tvContent = null;
        target.tvEmail = null;
        target.ivImage1 = null;
        target.ivImage2 = null;
        target.ivImage3 = null;
        target.ivImage4 = null;
    }
}
