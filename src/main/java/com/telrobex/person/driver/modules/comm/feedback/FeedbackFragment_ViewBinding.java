/*
 * Wires FeedbackFragment's fields and click handlers. The constructor finds each required view in
 * source, casts it and assigns it to the target, then attaches a debouncing listener to ivPicAdd,
 * tvCommit, llBank and llChannel, each of which calls target.onClick. The clickable views are kept
 * so that unbind can detach their listeners before clearing every reference, and unbind can
 * succeed only once.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View viewBank;

  private View viewPicAdd;

  private View viewCommit;

  private View viewChannel;

  /**
   * Each required lookup fails with an exception naming the field if the layout lacks that id,
   * instead of leaving a null field.
   */
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.typeGroup = Utils.findRequiredViewAsType(source, R.id.typeGroup, "field 'typeGroup'", RadioGroup.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.llRecharge, "field 'llRecharge'", LinearLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tvBank, "field 'tvBank'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tvChannel, "field 'tvChannel'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tvContentLength, "field 'tvContentLength'", TextView.class);
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tvPicNum, "field 'tvPicNum'", TextView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.llPic, "field 'llPic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPicAdd, "field 'ivPicAdd' and method 'onClick'");
    target.ivPicAdd = Utils.castView(view, R.id.ivPicAdd, "field 'ivPicAdd'", ImageView.class);
    viewPicAdd = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, on top of the ClickUtil check
    // inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBank and llChannel have no field on the target, so only their views are kept here for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.llBank, "method 'onClick'");
    viewBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChannel, "method 'onClick'");
    viewChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.typeGroup = null;
    target.llRecharge = null;
    target.tvBank = null;
    target.tvChannel = null;
    target.etContent = null;
    target.tvContentLength = null;
    target.tvPicNum = null;
    target.llPic = null;
    target.ivPicAdd = null;
    target.etEmail = null;
    target.tvCommit = null;

    // Clears the listeners so the views no longer hold the fragment through target.
    viewPicAdd.setOnClickListener(null);
    viewPicAdd = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBank.setOnClickListener(null);
    viewBank = null;
    viewChannel.setOnClickListener(null);
    viewChannel = null;
  }
}
