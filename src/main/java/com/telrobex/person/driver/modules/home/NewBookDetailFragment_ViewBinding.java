/*
 * Binds the detail fragment's views and click handlers, in the Butter Knife style, and later
 * releases them. The constructor looks up each required view under the inflated root by id, casts
 * it and stores it in the fragment's fields. Four views also get a debounced click listener that
 * forwards to the fragment's onClick. References to those four views are kept so that unbind can
 * detach their listeners. The constructor runs once per inflated view and unbind must run once
 * afterwards, because a second call throws.
 */
package com.telrobex.person.driver.modules.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

/**
 * Holds the fragment only until unbind; a null target afterwards is how a repeated unbind is
 * detected.
 */
public class NewBookDetailFragment_ViewBinding implements Unbinder {
    private NewBookDetailFragment target;

    /**
     * These four fields keep the clickable views so that unbind can clear their listeners; the
     * fragment has no fields of its own for the iv_close, iv_show_route and ll_switch views.
     */
    private View viewReceive;
    private View viewStartInfo;
    private View viewEndInfo;
    private View viewSwitch;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type,
     * and the quoted description names the field or method in that error.
     */
    public NewBookDetailFragment_ViewBinding(final NewBookDetailFragment target, View source) {
        this.target = target;

        // One temporary reused for every view that needs both a field and a listener.
        View view;
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        target.llSwitchContent = Utils.findRequiredViewAsType(source, R.id.ll_switch_content, "field 'llSwitchContent'", LinearLayout.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.ivPink = Utils.findRequiredViewAsType(source, R.id.iv_pink, "field 'ivPink'", ImageView.class);
        target.tvStartName = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tvStartName'", TextView.class);
        target.tvStartDetail = Utils.findRequiredViewAsType(source, R.id.tv_start_detail, "field 'tvStartDetail'", TextView.class);
        target.tvEndName = Utils.findRequiredViewAsType(source, R.id.tv_end_name, "field 'tvEndName'", TextView.class);
        target.tvEndDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_detail, "field 'tvEndDetail'", TextView.class);
        target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tv_door, "field 'tvDoor'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvLabelLr = Utils.findRequiredViewAsType(source, R.id.tv_label_lr, "field 'tvLabelLr'", TextView.class);
        target.tvLabelPayment = Utils.findRequiredViewAsType(source, R.id.tv_label_payment, "field 'tvLabelPayment'", TextView.class);
        target.tvLabelPromo = Utils.findRequiredViewAsType(source, R.id.tv_label_promo, "field 'tvLabelPromo'", TextView.class);
        target.tvLabelCorp = Utils.findRequiredViewAsType(source, R.id.tv_label_corp, "field 'tvLabelCorp'", TextView.class);
        target.tvPriceName = Utils.findRequiredViewAsType(source, R.id.tv_price_name, "field 'tvPriceName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // ll_receive is looked up once as a plain View and then cast to CardView, so the field and
        // the click listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.ll_receive, "field 'llReceive' and method 'onClick'");
        target.llReceive = Utils.castView(view, R.id.ll_receive, "field 'llReceive'", CardView.class);
        viewReceive = view;
        // Butter Knife's debouncing listener ignores further clicks on any debounced view until
        // the main thread has handled the first one, which prevents double taps from calling
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        // iv_close is bound only for its click, so it is kept in viewStartInfo and not assigned to
        // any fragment field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewStartInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_show_route is handled the same way, and its reference is kept in viewEndInfo.
        view = Utils.findRequiredView(source, R.id.iv_show_route, "method 'onClick'");
        viewEndInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is cleared before any other work, so a second unbind reaches the null check
        // and throws instead of running the release twice.
        NewBookDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment let go of the view tree after its view is
        // destroyed.
        target.llType = null;
        target.tvType = null;
        target.tvTime = null;
        target.ivSwitch = null;
        target.llSwitchContent = null;
        target.tvCarType = null;
        target.ivPink = null;
        target.tvStartName = null;
        target.tvStartDetail = null;
        target.tvEndName = null;
        target.tvEndDetail = null;
        target.tvDoor = null;
        target.tvRemark = null;
        target.tvLabelLr = null;
        target.tvLabelPayment = null;
        target.tvLabelPromo = null;
        target.tvLabelCorp = null;
        target.tvPriceName = null;
        target.tvPrice = null;
        target.llReceive = null;
        target.tvReceive = null;
        target.tvCountDown = null;

        // Each listener captures the fragment, so removing the listeners breaks the path from the
        // views back to it.
        viewReceive.setOnClickListener(null);
        viewReceive = null;
        viewStartInfo.setOnClickListener(null);
        viewStartInfo = null;
        viewEndInfo.setOnClickListener(null);
        viewEndInfo = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
    }
}
