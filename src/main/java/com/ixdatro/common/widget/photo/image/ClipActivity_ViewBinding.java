/*
 * Butter Knife binding for ClipActivity. The constructor finds the title bar in the source view
 * and throws if it is absent. unbind clears the field and may run only once.
 */
package com.ixdatro.common.widget.photo.image;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdatro.common.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class ClipActivity_ViewBinding implements Unbinder {
  private ClipActivity target;

  public ClipActivity_ViewBinding(ClipActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    ClipActivity target = this.target;
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
