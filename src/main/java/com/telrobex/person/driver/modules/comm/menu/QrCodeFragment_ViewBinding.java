/*
 * Binds the name label, QR image, avatar image and title bar of QrCodeFragment into its fields,
 * and sets them back to null in unbind. Each view is required, so a missing id or a wrong view
 * type fails while binding.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class QrCodeFragment_ViewBinding implements Unbinder {
  private QrCodeFragment target;

  public QrCodeFragment_ViewBinding(QrCodeFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imageQrcode = Utils.findRequiredViewAsType(source, R.id.image_qrcode, "field 'imageQrcode'", ImageView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", MulaTitleBar.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw. Setting imageQrcode to null
    // is what the fragment's null checks rely on to drop late QR and image results.
    QrCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imageQrcode = null;
    target.imageAvatar = null;
    target.titleBar = null;
  }
}
