/*
 * Binds the bank list fragment's five view fields through Butter Knife and routes clear-button
 * taps to onViewClicked; unbind reverses this once, and a second call throws.
 */
package com.telrobex.person.driver.modules.comm.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrobex.person.driver.R;
import com.ixdatro.common.widget.MulaTitleBar;

public class BankListFragment_ViewBinding implements Unbinder {
  private BankListFragment target;

  private View ivClearView;

  public BankListFragment_ViewBinding(final BankListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, so the
    // layout must contain all five ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", MulaTitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // The listener captures the final target parameter, so only removing it in unbind stops it
    // reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvBank = Utils.findRequiredViewAsType(source, R.id.lv_bank, "field 'lvBank'", ListView.class);
  }

  @Override
  public void unbind() {
    BankListFragment target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSearch = null;
    target.tvSearchHint = null;
    target.ivClear = null;
    target.lvBank = null;

    // ivClearView exists just so this listener can be removed.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
