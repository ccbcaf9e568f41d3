/*
 * Displays a titled text page in a fragment. newInstance stores the first two strings of the
 * params array as the "title" and "content" arguments. Once the views are bound, initView reads
 * them back, sets the title bar text and shows the content converted by TextUtil.hookLinkClicks,
 * with links made clickable.
 */
package com.ixdatro.common.modules.comm;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdatro.common.R;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * 公共文本详情
 * <p>
 * Fragment
 */
public class HtmlTextFragment extends BaseFragment {

    @BindView(R.id.mtb_title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.message_content)
    TextView tvContent;

    /**
     * params.params needs at least two entries: index 0 is the title and index 1 the content.
     */
    public static HtmlTextFragment newInstance(IFragmentParams<String[]> params) {
        Bundle args = new Bundle();
        args.putString("title", params.params[0]);
        args.putString("content", params.params[1]);
        HtmlTextFragment fragment = new HtmlTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_html_text;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            titleBar.setTitleText(getArguments().getString("title", ""));

            String content = getArguments().getString("content", "");
            // Missing or empty content leaves the text view untouched. LinkMovementMethod is what
            // lets clickable spans in the converted text respond to taps.
            if (!TextUtils.isEmpty(content)) {
                Spanned spanned = TextUtil.hookLinkClicks(content, null);
                tvContent.setText(spanned);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
