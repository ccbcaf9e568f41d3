/*
 * Binds the title bar, period views, average score text, five star widgets, five progress bars and
 * five count labels of PerformanceScoreFragment into its fields, and clears them in unbind. Each
 * lookup is required, so the layout must contain every id with a matching view type or the
 * constructor fails. No listeners are set here, so unbinding only sets fields to null.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.widget.RateStarView;
import com.telrobex.person.driver.widget.WeekTimeView;
import com.ixdatro.common.widget.MulaTitleBar;

public class PerformanceScoreFragment_ViewBinding implements Unbinder {
  private PerformanceScoreFragment target;

  /**
   * The views must be bound before the fragment's initView and initData run, since both use these
   * fields without null checks.
   */
  public PerformanceScoreFragment_ViewBinding(PerformanceScoreFragment target, View source) {
    this.target = target;

    // The title bar, week picker, range label and score text are bound first; they are the views
    // that initView and initData touch.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
    target.weekTime = Utils.findRequiredViewAsType(source, R.id.week_time, "field 'weekTime'", WeekTimeView.class);
    target.rangeTime = Utils.findRequiredViewAsType(source, R.id.range_time, "field 'rangeTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // The star widgets map one-to-one to ids star_one through star_five;
    // getPerformanceEvaluateSuccess fills them in that order.
    target.starOne = Utils.findRequiredViewAsType(source, R.id.star_one, "field 'starOne'", RateStarView.class);
    target.starTwo = Utils.findRequiredViewAsType(source, R.id.star_two, "field 'starTwo'", RateStarView.class);
    target.starThree = Utils.findRequiredViewAsType(source, R.id.star_three, "field 'starThree'", RateStarView.class);
    target.starFour = Utils.findRequiredViewAsType(source, R.id.star_four, "field 'starFour'", RateStarView.class);
    target.starFive = Utils.findRequiredViewAsType(source, R.id.star_five, "field 'starFive'", RateStarView.class);
    // The progress bars are bound from five down to one, matching the order the fragment sets
    // their progress.
    target.pbStarFive = Utils.findRequiredViewAsType(source, R.id.pb_star_five, "field 'pbStarFive'", ProgressBar.class);
    target.pbStarFour = Utils.findRequiredViewAsType(source, R.id.pb_star_four, "field 'pbStarFour'", ProgressBar.class);
    target.pbStarThree = Utils.findRequiredViewAsType(source, R.id.pb_star_three, "field 'pbStarThree'", ProgressBar.class);
    target.pbStarTwo = Utils.findRequiredViewAsType(source, R.id.pb_star_two, "field 'pbStarTwo'", ProgressBar.class);
    target.pbStarOne = Utils.findRequiredViewAsType(source, R.id.pb_star_one, "field 'pbStarOne'", ProgressBar.class);
    // The count labels also run from five down to one, one per star level.
    target.tvNumFive = Utils.findRequiredViewAsType(source, R.id.tv_num_five, "field 'tvNumFive'", TextView.class);
    target.tvNumFour = Utils.findRequiredViewAsType(source, R.id.tv_num_four, "field 'tvNumFour'", TextView.class);
    target.tvNumThree = Utils.findRequiredViewAsType(source, R.id.tv_num_three, "field 'tvNumThree'", TextView.class);
    target.tvNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_num_two, "field 'tvNumTwo'", TextView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tv_num_one, "field 'tvNumOne'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field is cleared first, so calling unbind twice throws
    // IllegalStateException instead of silently doing nothing.
    PerformanceScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set to null here, so the fragment does not keep its
    // old views after this call.
    target.titleBar = null;
    target.weekTime = null;
    target.rangeTime = null;
    target.tvScore = null;
    target.starOne = null;
    target.starTwo = null;
    target.starThree = null;
    target.starFour = null;
    target.starFive = null;
    target.pbStarFive = null;
    target.pbStarFour = null;
    target.pbStarThree = null;
    target.pbStarTwo = null;
    target.pbStarOne = null;
    target.tvNumFive = null;
    target.tvNumFour = null;
    target.tvNumThree = null;
    target.tvNumTwo = null;
    target.tvNumOne = null;
  }
}
