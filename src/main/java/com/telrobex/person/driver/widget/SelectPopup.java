/*
 * Holds the views of a popup with two text choices, a divider line and a dismiss area.
 * SelectPopup_ViewBinding binds them, and the three clickable views share onClick.
 */
package com.telrobex.person.driver.widget;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;

public class SelectPopup extends PopupWindow {
   @BindView(R.id.tvSelect1)
   TextView tvSelect1;
   @BindView(R.id.tvSelect2)
   TextView tvSelect2;
   @BindView(R.id.vLine)
   View vLine;

   @OnClick({R.id.tvSelect1, R.id.tvSelect2, R.id.vDismiss})
   public void onClick(View view) {
      throw null;
   }
}
