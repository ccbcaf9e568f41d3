/*
 * Displays one message from its title and content arguments, set through newInstance. Links in the
 * content are made tappable and open in OpenFileWebFragment.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.modules.comm.OpenFileWebFragment;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.MulaTitleBar;

public class MessageDetailFragment extends BaseFragment {

  @BindView(R.id.title_bar)
  MulaTitleBar titleBar;
  @BindView(R.id.tv_content)
  TextView     tvContent;

  /**
   * Reads params[0] as the title and params[1] as the content; an array shorter than two elements
   * throws ArrayIndexOutOfBoundsException.
   */
  public static MessageDetailFragment newInstance(IFragmentParams<String[]> params) {

    Bundle bundle = new Bundle();
    bundle.putString("title", params.params[0]);
    bundle.putString("content", params.params[1]);
    MessageDetailFragment mf = new MessageDetailFragment();
    mf.setArguments(bundle);
    return mf;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_message_detail;
  }

  @Override
  protected void initView() {
    if (getArguments() != null) {
      titleBar.setTitleText(getArguments().getString("title"));
      // A missing content argument becomes "", and empty content leaves tvContent untouched.
      String content = getArguments().getString("content", "");
      if (!TextUtils.isEmpty(content)) {
        // Newlines are rewritten as <br> tags before the string reaches hookLinkClicks, which
        // builds the Spanned from it.
        if (content.contains("\n")) {
          content = content.replace("\n", "<br>");
        }
        Spanned spanned = TextUtil.hookLinkClicks(content,url -> {
          FragmentLauncher.startFragment(mActivity, OpenFileWebFragment.class,
              new IFragmentParams<>(url));
        });
        tvContent.setText(spanned);
        // LinkMovementMethod is what makes the link spans respond to taps; without it the hooked
        // URLs would not open.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
  }
}
