/*
 * Generated view binding that fills HomeActivity's drawer field from the inflated view and clears
 * it again on unbind.
 */
package com.telrobex.person.driver.modules.home;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // This throws when the view is missing or of another type, so the activity never gets a null
    // drawer.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind fails because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
  }
}
