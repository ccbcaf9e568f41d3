/*
 * Binds the drawer header's avatar, nickname, score, menu list and version label into
 * HomeNavigationBarFragment. It also routes clicks on drawable_body to the fragment's onClick
 * through a debouncing listener. unbind nulls those fields and detaches the listener, and it
 * throws if called a second time.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class HomeNavigationBarFragment_ViewBinding implements Unbinder {
  private HomeNavigationBarFragment target;

  private View viewDrawableBody;

  public HomeNavigationBarFragment_ViewBinding(final HomeNavigationBarFragment target,
      View source) {
    this.target = target;

    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.lvNavigation = Utils.findRequiredViewAsType(source, R.id.lv_navigation, "field 'lvNavigation'", ListView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    // drawable_body gets no field on the fragment; it is bound only for its click, so this class
    // keeps it in viewDrawableBody to remove the listener later.
    view = Utils.findRequiredView(source, R.id.drawable_body, "method 'onClick'");
    viewDrawableBody = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNavigationBarFragment target = this.target;
    // target is nulled below, so a repeated unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.tvNickname = null;
    target.tvScore = null;
    target.lvNavigation = null;
    target.tvCurrentVersion = null;

    viewDrawableBody.setOnClickListener(null);
    viewDrawableBody = null;
  }
}
