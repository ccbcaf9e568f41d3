/*
 * Binds the home screen's view fields on HomeFragment to views found under a layout root, and
 * sends clicks from eight of those views to the fragment's single onClick(View). The constructor
 * looks up every id with findRequiredView, which fails at bind time if the layout lacks one, and
 * casts views to the declared field type. It also keeps its own reference to each clickable view.
 * unbind() reverses all of this. It nulls the fragment's fields and detaches each listener, and it
 * may run only once per binding.
 */
package com.telrobex.person.driver.modules.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.widget.OrderOpenView;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that owns the bound fields; set to null by unbind(), which is how a second unbind()
     * is detected.
     */
    private HomeFragment target;

    /**
     * Clickable views kept here so unbind() can detach their listeners; the names do not follow
     * the ids they hold (for example viewBtnGotoMap holds rl_today_info and viewLlSafety holds
     * ll_safety).
     */
    private View viewTvPassenger;
    private View viewTvParcel;
    private View viewTvRefresh;
    private View viewBtnGotoMap;
    private View viewLlNoOrder;
    private View viewTvSwitch;
    private View viewBtnFinishWork;
    private View viewLlSafety;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener, so the one lookup
        // serves both purposes.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
        target.llLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.tvTodayGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_get_money, "field 'tvTodayGetMoney'", TextView.class);
        target.tvTodayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_today_order_num, "field 'tvTodayOrderNum'", TextView.class);
        target.tvTodayOnlineLength = Utils.findRequiredViewAsType(source, R.id.tv_today_online_length, "field 'tvTodayOnlineLength'", TextView.class);
        target.tvNewOrder = Utils.findRequiredViewAsType(source, R.id.tv_new_order, "field 'tvNewOrder'", TextView.class);
        target.vRewardTip = Utils.findRequiredView(source, R.id.v_reward_tip, "field 'vRewardTip'");
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        // Lookup and cast are split here because this view gets both a typed field and a listener;
        // the description string names both in any missing-view error.
        view = Utils.findRequiredView(source, R.id.tv_passenger, "field 'tvPassenger' and method 'onClick'");
        target.tvPassenger = Utils.castView(view, R.id.tv_passenger, "field 'tvPassenger'", TextView.class);
        viewTvPassenger = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches the
        // fragment's onClick only once; the fragment tells views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_parcel, "field 'tvParcel' and method 'onClick'");
        target.tvParcel = Utils.castView(view, R.id.tv_parcel, "field 'tvParcel'", TextView.class);
        viewTvParcel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.tvNoOrder = Utils.findRequiredViewAsType(source, R.id.tv_no_order, "field 'tvNoOrder'", TextView.class);
        target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
        target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        viewTvRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llOrderOpen = Utils.findRequiredViewAsType(source, R.id.ll_order_open, "field 'llOrderOpen'", OrderOpenView.class);
        target.llSafetyTip = Utils.findRequiredViewAsType(source, R.id.ll_safety_tip, "field 'llSafetyTip'", FrameLayout.class);
        // The next five views are bound for clicks only, with no matching field on the fragment;
        // only this binding holds them, so it can clear their listeners later.
        view = Utils.findRequiredView(source, R.id.rl_today_info, "method 'onClick'");
        viewBtnGotoMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news, "method 'onClick'");
        viewLlNoOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_help, "method 'onClick'");
        viewTvSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_heat_map, "method 'onClick'");
        viewBtnFinishWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_safety, "method 'onClick'");
        viewLlSafety = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a double unbind: after the first call target is null, and a second call
        // throws instead of touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields stops it from holding on to views after its view
        // hierarchy is gone.
        target.titleBar = null;
        target.llLoading = null;
        target.tvTodayGetMoney = null;
        target.tvTodayOrderNum = null;
        target.tvTodayOnlineLength = null;
        target.tvNewOrder = null;
        target.vRewardTip = null;
        target.llTab = null;
        target.tvPassenger = null;
        target.tvParcel = null;
        target.refreshLayout = null;
        target.mListView = null;
        target.tvNoOrder = null;
        target.llNoNet = null;
        target.tvRefresh = null;
        target.llOrderOpen = null;
        target.llSafetyTip = null;

        // Each listener captures the fragment, so detaching it breaks the view-to-fragment
        // reference as well as the stored view reference.
        viewTvPassenger.setOnClickListener(null);
        viewTvPassenger = null;
        viewTvParcel.setOnClickListener(null);
        viewTvParcel = null;
        viewTvRefresh.setOnClickListener(null);
        viewTvRefresh = null;
        viewBtnGotoMap.setOnClickListener(null);
        viewBtnGotoMap = null;
        viewLlNoOrder.setOnClickListener(null);
        viewLlNoOrder = null;
        viewTvSwitch.setOnClickListener(null);
        viewTvSwitch = null;
        viewBtnFinishWork.setOnClickListener(null);
        viewBtnFinishWork = null;
        viewLlSafety.setOnClickListener(null);
        viewLlSafety = null;
    }
}
