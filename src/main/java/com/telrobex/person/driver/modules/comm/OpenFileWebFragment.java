/*
 * Hosts a web page whose address comes from the "link" argument. A FileChooserChromeClient is
 * installed on the WebView, and activity results are forwarded to it so file picks started from
 * the page come back to that client.
 */
package com.telrobex.person.driver.modules.comm;

import android.content.Intent;
import android.os.Bundle;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.util.FileChooserChromeClient;
import com.ixdatro.common.base.fragment.BaseWebFragment;
import com.ixdatro.common.util.jump.IFragmentParams;

public class OpenFileWebFragment extends BaseWebFragment {
    private FileChooserChromeClient mChromeClient;

    public static OpenFileWebFragment newInstance() {
        OpenFileWebFragment fragment = new OpenFileWebFragment();
        return fragment;
    }

    public static OpenFileWebFragment newInstance(IFragmentParams<String> params) {
        OpenFileWebFragment fragment = new OpenFileWebFragment();

        Bundle bundle = new Bundle();
        // Stores the link under "link", the key initView reads back.
        bundle.putString("link", params.params);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_open_file_web;
    }

    @Override
    protected void initView() {
        isShowSslError = false;
        // The client keeps a reference to this fragment and receives the results forwarded from
        // onActivityResult.
        mChromeClient = new FileChooserChromeClient(this);
        webView.setWebChromeClient(mChromeClient);

        String link = getArguments().getString("link", null);
        webView.loadUrl(link);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mChromeClient is null until initView runs, so results before then go only to the base
        // class.
        if (mChromeClient != null) {
            mChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
