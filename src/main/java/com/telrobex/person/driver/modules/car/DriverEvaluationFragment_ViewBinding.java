/*
 * Binds DriverEvaluationFragment's layout. The six tag buttons and the commit button are each
 * found once, stored on the fragment and given a debounced listener that forwards to onClick. The
 * text box, two images, star bar and title bar are only stored. unbind() nulls every field and
 * detaches the seven listeners through the extra View fields saved in the constructor. The target
 * field marks the bound state and is cleared on the first unbind.
 */
package com.telrobex.person.driver.modules.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaStarBar;
import com.ixdatro.common.widget.MulaTitleBar;

public class DriverEvaluationFragment_ViewBinding implements Unbinder {
  private DriverEvaluationFragment target;

  /**
   * Raw views for the seven clickable ids, kept only so unbind() can remove their listeners; the
   * fragment's typed fields are nulled first and cannot serve that purpose.
   */
  private View evalution1View;

  private View evalution2View;

  private View evalution3View;

  private View evalution4View;

  private View evalution5View;

  private View evalution6View;

  private View commitEvalutionView;

  /**
   * Each required lookup throws if its id is missing from source or the view has the wrong class,
   * so the layout must provide all twelve ids.
   */
  public DriverEvaluationFragment_ViewBinding(final DriverEvaluationFragment target,
      View source) {
    this.target = target;

    View view;
    // A single findRequiredView serves both the field and the listener; castView then checks the
    // class, so each field and its click share one view instance.
    view = Utils.findRequiredView(source, R.id.evalution1, "field 'evalution1' and method 'onClick'");
    target.evalution1 = Utils.castView(view, R.id.evalution1, "field 'evalution1'", RadioButton.class);
    evalution1View = view;
    // The listener captures the final target parameter and keeps the fragment reachable until
    // unbind() clears it. Debouncing drops extra taps before it re-enables, on top of the
    // fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evalution2, "field 'evalution2' and method 'onClick'");
    target.evalution2 = Utils.castView(view, R.id.evalution2, "field 'evalution2'", RadioButton.class);
    evalution2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evalution3, "field 'evalution3' and method 'onClick'");
    target.evalution3 = Utils.castView(view, R.id.evalution3, "field 'evalution3'", RadioButton.class);
    evalution3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evalution4, "field 'evalution4' and method 'onClick'");
    target.evalution4 = Utils.castView(view, R.id.evalution4, "field 'evalution4'", RadioButton.class);
    evalution4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evalution5, "field 'evalution5' and method 'onClick'");
    target.evalution5 = Utils.castView(view, R.id.evalution5, "field 'evalution5'", RadioButton.class);
    evalution5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.evalution6, "field 'evalution6' and method 'onClick'");
    target.evalution6 = Utils.castView(view, R.id.evalution6, "field 'evalution6'", RadioButton.class);
    evalution6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain fields for views with no click handler; unbind() nulls them, but there is no listener
    // to remove.
    target.editEvalution = Utils.findRequiredViewAsType(source, R.id.edit_evalution, "field 'editEvalution'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_evalution, "field 'commitEvalution' and method 'onClick'");
    target.commitEvalution = Utils.castView(view, R.id.commit_evalution, "field 'commitEvalution'", TextView.class);
    commitEvalutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.circleLeft = Utils.findRequiredViewAsType(source, R.id.circle_left, "field 'circleLeft'", ImageView.class);
    target.circleRight = Utils.findRequiredViewAsType(source, R.id.circle_right, "field 'circleRight'", ImageView.class);
    target.esvEvaluateStar = Utils.findRequiredViewAsType(source, R.id.esv_evaluate_star, "field 'esvEvaluateStar'", MulaStarBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is cleared, so the nulling below still reaches the
    // fragment; a second call finds null and throws.
    DriverEvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evalution1 = null;
    target.evalution2 = null;
    target.evalution3 = null;
    target.evalution4 = null;
    target.evalution5 = null;
    target.evalution6 = null;
    target.editEvalution = null;
    target.commitEvalution = null;
    target.circleLeft = null;
    target.circleRight = null;
    target.esvEvaluateStar = null;
    target.titleBar = null;

    // Each listener is set to null on its stored view, which releases the captured fragment. Every
    // View field set in the constructor must be handled here, or unbind() leaves a listener
    // attached.
    evalution1View.setOnClickListener(null);
    evalution1View = null;
    evalution2View.setOnClickListener(null);
    evalution2View = null;
    evalution3View.setOnClickListener(null);
    evalution3View = null;
    evalution4View.setOnClickListener(null);
    evalution4View = null;
    evalution5View.setOnClickListener(null);
    evalution5View = null;
    evalution6View.setOnClickListener(null);
    evalution6View = null;
    commitEvalutionView.setOnClickListener(null);
    commitEvalutionView = null;
  }
}
