/*
 * Connects the fragment's annotated fields and click handler to its layout: the constructor looks
 * up and casts the three views and gives the confirm button a debouncing listener that calls
 * onClick, and unbind undoes both.
 */
package com.telrobex.person.driver.modules.parcel;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class CargoShootGoodsFragment_ViewBinding implements Unbinder {
  private CargoShootGoodsFragment target;

  private View confirmView;

  /**
   * Each lookup fails with the given description if the layout lacks the id or the view has
   * another type.
   */
  public CargoShootGoodsFragment_ViewBinding(final CargoShootGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.mtbTitleBar = Utils.findRequiredViewAsType(source, R.id.mtb_title_bar, "field 'mtbTitleBar'", MulaTitleBar.class);
    target.llShootPicturesContainer = Utils.findRequiredViewAsType(source, R.id.ll_shoot_pictures_container, "field 'llShootPicturesContainer'", LinearLayout.class);
    target.etWarpNums = Utils.findRequiredViewAsType(source, R.id.et_warp_nums, "field 'etWarpNums'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CargoShootGoodsFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtbTitleBar = null;
    target.llShootPicturesContainer = null;
    target.etWarpNums = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
