/*
 * Looks up views in the given layout by id, stores them in the fields of a DriverAuthFragment, and
 * connects four of them to the fragment's onClick: the avatar image, the two image views and the
 * update text. Each of those four clickable views is also kept in a field of this object, so
 * unbind can still reach it after the fragment's fields are cleared. The constructor does all
 * lookups and listener setup in one pass, and unbind undoes both. unbind may run only once per
 * instance, because a second call finds target null and throws.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class DriverAuthFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. unbind sets it to null, and that null is
   * the only way the object records that its bindings are cleared.
   */
  private DriverAuthFragment target;

  /**
   * Kept apart from target.ivImgAvatar because unbind nulls the fragment's fields first and still
   * needs this reference afterwards to remove the click listener.
   */
  private View ivImgAvatarView;

  private View ivImgOneView;

  private View ivImgTwoView;

  private View tvUpdateView;

  /**
   * Every lookup goes through Utils.findRequiredView or findRequiredViewAsType, which throws when
   * the id is missing or the view has the wrong type. The description string names the field in
   * that error message, so a layout without any of these ids fails here at bind time.
   */
  public DriverAuthFragment_ViewBinding(DriverAuthFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MulaTitleBar.class);
    target.ivStatusImg = Utils.findRequiredViewAsType(source, R.id.ivStatusImg, "field 'ivStatusImg'", ImageView.class);
    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tvStatusText, "field 'tvStatusText'", TextView.class);
    target.tvStatusTip = Utils.findRequiredViewAsType(source, R.id.tvStatusTip, "field 'tvStatusTip'", TextView.class);
    target.llImgAvatar = Utils.findRequiredViewAsType(source, R.id.llImgAvatar, "field 'llImgAvatar'", CardView.class);
    // Clickable views are fetched as a plain View first, so one reference can be cast into the
    // fragment field and also given the listener. Its description names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.ivImgAvatar, "field 'ivImgAvatar' and method 'onClick'");
    target.ivImgAvatar = Utils.castView(view, R.id.ivImgAvatar, "field 'ivImgAvatar'", ImageView.class);
    ivImgAvatarView = view;
    // The debouncing listener drops rapid repeat clicks and passes the rest to doClick. All four
    // clickable views share target.onClick, so that method must tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor parameter rather than this.target, so the call still works after
        // unbind nulls the field. unbind removes this listener, however, so it no longer fires
        // once the binding is cleared.
        target.onClick(v);
      }
    });
    target.llImgOne = Utils.findRequiredViewAsType(source, R.id.llImgOne, "field 'llImgOne'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ivImgOne, "field 'ivImgOne' and method 'onClick'");
    target.ivImgOne = Utils.castView(view, R.id.ivImgOne, "field 'ivImgOne'", ImageView.class);
    ivImgOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvImgOne = Utils.findRequiredViewAsType(source, R.id.tvImgOne, "field 'tvImgOne'", TextView.class);
    target.llImgTwo = Utils.findRequiredViewAsType(source, R.id.llImgTwo, "field 'llImgTwo'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ivImgTwo, "field 'ivImgTwo' and method 'onClick'");
    target.ivImgTwo = Utils.castView(view, R.id.ivImgTwo, "field 'ivImgTwo'", ImageView.class);
    ivImgTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvImgTwo = Utils.findRequiredViewAsType(source, R.id.tvImgTwo, "field 'tvImgTwo'", TextView.class);
    target.llTextArea = Utils.findRequiredViewAsType(source, R.id.llTextArea, "field 'llTextArea'", RelativeLayout.class);
    target.tvTextAreaLeft = Utils.findRequiredViewAsType(source, R.id.tvTextAreaLeft, "field 'tvTextAreaLeft'", TextView.class);
    target.tvTextAreaCenter = Utils.findRequiredViewAsType(source, R.id.tvTextAreaCenter, "field 'tvTextAreaCenter'", TextView.class);
    target.tvTextAreaRight = Utils.findRequiredViewAsType(source, R.id.tvTextAreaRight, "field 'tvTextAreaRight'", TextView.class);
    target.llNewInfo = Utils.findRequiredViewAsType(source, R.id.llNewInfo, "field 'llNewInfo'", LinearLayout.class);
    target.ivNewStatusImg = Utils.findRequiredViewAsType(source, R.id.ivNewStatusImg, "field 'ivNewStatusImg'", ImageView.class);
    target.tvNewStatusText = Utils.findRequiredViewAsType(source, R.id.tvNewStatusText, "field 'tvNewStatusText'", TextView.class);
    target.tvNewStatusTip = Utils.findRequiredViewAsType(source, R.id.tvNewStatusTip, "field 'tvNewStatusTip'", TextView.class);
    target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tvUpdateTip, "field 'tvUpdateTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before any clearing. A repeated unbind
    // therefore sees null and throws IllegalStateException instead of clearing twice.
    DriverAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the views, so the fragment no longer holds this layout
    // after unbinding.
    target.titleBar = null;
    target.ivStatusImg = null;
    target.tvStatusText = null;
    target.tvStatusTip = null;
    target.llImgAvatar = null;
    target.ivImgAvatar = null;
    target.llImgOne = null;
    target.ivImgOne = null;
    target.tvImgOne = null;
    target.llImgTwo = null;
    target.ivImgTwo = null;
    target.tvImgTwo = null;
    target.llTextArea = null;
    target.tvTextAreaLeft = null;
    target.tvTextAreaCenter = null;
    target.tvTextAreaRight = null;
    target.llNewInfo = null;
    target.ivNewStatusImg = null;
    target.tvNewStatusText = null;
    target.tvNewStatusTip = null;
    target.tvUpdateTip = null;
    target.tvUpdate = null;

    // Detaches the listeners through the views saved in the constructor, because the fragment's
    // own fields were nulled above. After this, no click can reach target.onClick.
    ivImgAvatarView.setOnClickListener(null);
    ivImgAvatarView = null;
    ivImgOneView.setOnClickListener(null);
    ivImgOneView = null;
    ivImgTwoView.setOnClickListener(null);
    ivImgTwoView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
