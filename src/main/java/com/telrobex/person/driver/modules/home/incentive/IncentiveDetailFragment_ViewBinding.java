/*
 * Looks up every view the incentive detail screen uses inside the inflated source view, stores
 * each one in a field of the fragment, and sends clicks on four views to the fragment's single
 * onClick(View). The constructor does all lookups at once, so a missing id or a wrong widget type
 * fails at bind time instead of at first use. The four clickable views are also kept here so that
 * unbind can detach their listeners after it clears the fragment's fields. unbind may run only
 * once per binding.
 */
package com.telrobex.person.driver.modules.home.incentive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class IncentiveDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  private IncentiveDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener. The fragment's own ivImage field is cleared
   * separately.
   */
  private View ivImageView;

  private View tvOrderLookView;

  /**
   * Holds the small-map click view. No fragment field receives it, so this reference is what
   * unbind uses to detach its listener.
   */
  private View mapSmallView;

  /**
   * Holds the big-map close button for the same reason: it is bound only for its click.
   */
  private View mapBigView;

  /**
   * source must contain every id used below. Each required lookup throws IllegalStateException
   * naming the field, so a layout edit that drops or renames one of these views breaks here.
   */
  public IncentiveDetailFragment_ViewBinding(final IncentiveDetailFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    View view;
    // The view is fetched untyped once and then cast, because the same instance is needed both for
    // the typed field and for the listener reference. The description text names both the field
    // and the method for error messages.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a double tap calls onClick once. onClick tells the four views
    // apart by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
    target.tvDataDate = Utils.findRequiredViewAsType(source, R.id.tv_data_date, "field 'tvDataDate'", TextView.class);
    target.llDataScore = Utils.findRequiredViewAsType(source, R.id.ll_data_score, "field 'llDataScore'", LinearLayout.class);
    // Divider lines are bound as plain View without a cast, so any widget type at this id is
    // accepted.
    target.lineDataScore = Utils.findRequiredView(source, R.id.line_data_score, "field 'lineDataScore'");
    target.tvDataScoreRequire = Utils.findRequiredViewAsType(source, R.id.tv_data_score_require, "field 'tvDataScoreRequire'", TextView.class);
    target.tvDataScoreActual = Utils.findRequiredViewAsType(source, R.id.tv_data_score_actual, "field 'tvDataScoreActual'", TextView.class);
    target.llDataAccept = Utils.findRequiredViewAsType(source, R.id.ll_data_accept, "field 'llDataAccept'", LinearLayout.class);
    target.lineDataAccept = Utils.findRequiredView(source, R.id.line_data_accept, "field 'lineDataAccept'");
    target.tvDataAcceptRequire = Utils.findRequiredViewAsType(source, R.id.tv_data_accept_require, "field 'tvDataAcceptRequire'", TextView.class);
    target.tvDataAcceptActual = Utils.findRequiredViewAsType(source, R.id.tv_data_accept_actual, "field 'tvDataAcceptActual'", TextView.class);
    target.llDataRefuse = Utils.findRequiredViewAsType(source, R.id.ll_data_refuse, "field 'llDataRefuse'", LinearLayout.class);
    target.lineDataRefuse = Utils.findRequiredView(source, R.id.line_data_refuse, "field 'lineDataRefuse'");
    target.tvDataRefuseRequire = Utils.findRequiredViewAsType(source, R.id.tv_data_refuse_require, "field 'tvDataRefuseRequire'", TextView.class);
    target.tvDataRefuseActual = Utils.findRequiredViewAsType(source, R.id.tv_data_refuse_actual, "field 'tvDataRefuseActual'", TextView.class);
    target.llDataOnline = Utils.findRequiredViewAsType(source, R.id.ll_data_online, "field 'llDataOnline'", LinearLayout.class);
    target.lineDataOnline = Utils.findRequiredView(source, R.id.line_data_online, "field 'lineDataOnline'");
    target.tvDataOnlineRequire = Utils.findRequiredViewAsType(source, R.id.tv_data_online_require, "field 'tvDataOnlineRequire'", TextView.class);
    target.tvDataOnlineActual = Utils.findRequiredViewAsType(source, R.id.tv_data_online_actual, "field 'tvDataOnlineActual'", TextView.class);
    target.tvOrderNumStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_num_status, "field 'tvOrderNumStatus'", TextView.class);
    target.llOrderCurrent = Utils.findRequiredViewAsType(source, R.id.ll_order_current, "field 'llOrderCurrent'", LinearLayout.class);
    target.tvOrderCurrent = Utils.findRequiredViewAsType(source, R.id.tv_order_current, "field 'tvOrderCurrent'", TextView.class);
    // The two progress views are also plain Views, so no type check applies to them.
    target.vOrderTotalProgress = Utils.findRequiredView(source, R.id.v_order_total_progress, "field 'vOrderTotalProgress'");
    target.vOrderCurrentProgress = Utils.findRequiredView(source, R.id.v_order_current_progress, "field 'vOrderCurrentProgress'");
    // The layout must use a FrameLayout or a subclass at this id, otherwise castView throws
    // IllegalStateException.
    target.llOrderNode = Utils.findRequiredViewAsType(source, R.id.ll_order_node, "field 'llOrderNode'", FrameLayout.class);
    target.tvOrderCondition = Utils.findRequiredViewAsType(source, R.id.tv_order_condition, "field 'tvOrderCondition'", TextView.class);
    target.llMapSmall = Utils.findRequiredViewAsType(source, R.id.ll_map_small, "field 'llMapSmall'", LinearLayout.class);
    target.llMapSmallContent = Utils.findRequiredViewAsType(source, R.id.ll_map_small_content, "field 'llMapSmallContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_order_look, "field 'tvOrderLook' and method 'onClick'");
    target.tvOrderLook = Utils.castView(view, R.id.tv_order_look, "field 'tvOrderLook'", TextView.class);
    tvOrderLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llMapBig = Utils.findRequiredViewAsType(source, R.id.ll_map_big, "field 'llMapBig'", RelativeLayout.class);
    // Bound for its click only: the fragment reaches this view solely through the View passed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.v_map_small_click, "method 'onClick'");
    mapSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_big_close, "method 'onClick'");
    mapBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncentiveDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, the fragment must not touch them until a new binding is
    // made.
    target.titleBar = null;
    target.llContent = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvReward = null;
    target.tvDataDate = null;
    target.llDataScore = null;
    target.lineDataScore = null;
    target.tvDataScoreRequire = null;
    target.tvDataScoreActual = null;
    target.llDataAccept = null;
    target.lineDataAccept = null;
    target.tvDataAcceptRequire = null;
    target.tvDataAcceptActual = null;
    target.llDataRefuse = null;
    target.lineDataRefuse = null;
    target.tvDataRefuseRequire = null;
    target.tvDataRefuseActual = null;
    target.llDataOnline = null;
    target.lineDataOnline = null;
    target.tvDataOnlineRequire = null;
    target.tvDataOnlineActual = null;
    target.tvOrderNumStatus = null;
    target.llOrderCurrent = null;
    target.tvOrderCurrent = null;
    target.vOrderTotalProgress = null;
    target.vOrderCurrentProgress = null;
    target.llOrderNode = null;
    target.tvOrderCondition = null;
    target.llMapSmall = null;
    target.llMapSmallContent = null;
    target.tvOrderLook = null;
    target.tvTip = null;
    target.llMapBig = null;

    // Each anonymous listener captures the fragment, so the listeners are removed to keep the
    // views from holding on to it.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvOrderLookView.setOnClickListener(null);
    tvOrderLookView = null;
    mapSmallView.setOnClickListener(null);
    mapSmallView = null;
    mapBigView.setOnClickListener(null);
    mapBigView = null;
  }
}
