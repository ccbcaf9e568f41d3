/*
 * Base fragment that builds and hosts its own WebView. It follows the same onViewCreated to init
 * path as a plain fragment, but init then looks up the title bar, container and progress bar.
 * After a 100 ms delay it replaces any previous WebView, configures the new one and its clients,
 * and only then calls initView, initData and initEvent. The chrome client feeds titles and
 * progress into the title bar and progress bar. Back presses walk the WebView history, and the
 * WebView is paused, resumed and destroyed along with the fragment.
 */
package com.ixdatro.common.base.fragment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdatro.common.R;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.base.mvp.presenter.MvpPresenter;
import com.ixdatro.common.base.mvp.view.MvpFragment;
import com.ixdatro.common.entity.NetStatus;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.WebViewUtils;
import com.ixdatro.common.widget.MulaTitleBar;

import de.greenrobot.event.EventBus;

public abstract class BaseWebFragment<P extends MvpPresenter> extends MvpFragment<P> {
    public BaseActivity mActivity;
    private Unbinder unbinder;
    private Bundle savedInstanceState;
    /**
     * When true, an SSL error shows a dialog; when false, the default WebViewClient handling runs.
     */
    protected boolean isShowSslError = true;
    public MulaTitleBar titleBar;
    /**
     * Recreated on every init and null until the delayed block first runs; the hooks run after it
     * is set.
     */
    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout flContainer;

    protected void initEvent() {

    }

    protected void initData() {

    }

    protected void initView() {

    }

    protected boolean isMonitorNetworkStatus() {
        return false;
    }

    private void initNetworkMonitor() {
        if (isMonitorNetworkStatus()) {
            mActivity.registerNetReceiver();
        }
    }

    public void handleRebuild(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        init();
    }

    public void init() {
        mActivity = (BaseActivity) getActivity();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        ContactUtil.setupWindow(mActivity, mRootView);
        initNetworkMonitor();
        // Unlike the plain base fragment, the subclass hooks are not called here but at the end of
        // the delayed block in initWebView.
        initWebView();
    }

    private void initWebView() {
        titleBar = mRootView.findViewById(R.id.mtb_title_bar);
        flContainer = mRootView.findViewById(R.id.fl_container);
        progressBar = mRootView.findViewById(R.id.web_bar);

        // The hooks run inside this delayed block, so webView, its clients and the container child
        // already exist when initView runs.
        mRootView.postDelayed(() -> {
            // A rebuilt view can still hold the WebView from an earlier init, so that one is
            // destroyed before it is replaced.
            if (webView != null) {
                WebViewUtils.destroyWebView(webView);
            }
            webView = new WebView(mActivity);
            // Index 0 puts the WebView first in the container's child order, so any later children
            // such as an overlay draw on top of it.
            flContainer.addView(webView, 0);
            WebViewUtils.setupWebView(webView);
            setWebViewClient(webView);
            setWebChromeClient(webView);
            setDownloadListener(webView);
            initView();
            initData();
            initEvent();
        }, 100);
    }

    /**
     * 统一管理，点击空白处隐藏输入法
     */
    public void clickBlankHideIme() {
        mRootView.setOnTouchListener((v, event) -> {
            DebugConfig.hideKeyboard(getActivity());
            // performClick is called so click handling and accessibility see the tap, while
            // returning false still leaves the touch unconsumed.
            v.performClick();
            return false;
        });
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (isShowSslError) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    // An untrusted certificate stops the page; the dialog only tells why.
                    builder.setTitle(R.string.ssl_certificate_error);
                    builder.setNegativeButton(mActivity.getString(R.string.cancel), (dialog, whichButton) -> handler.cancel());
                    // Both the button and dismissing the dialog cancel the handler; the dialog
                    // offers no way to proceed.
                    builder.setOnCancelListener(dialog -> handler.cancel());
                    builder.create().show();
                } else {
                    // The default WebViewClient handling cancels the load without asking.
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            @Deprecated
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.error("shouldOverrideUrlLoading-->" + url);
                if (!TextUtils.isEmpty(url)) {
                    // Play Store detail links open in the Play Store app. If that launch throws,
                    // the exception is swallowed and the method falls through to false, so the
                    // WebView loads the page itself.
                    if (url.startsWith("https://play.google.com/store/apps/details")) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.setPackage("com.android.vending");
                            startActivity(intent);
                            return true;
                        } catch (Exception ignored) {
                        }
                    } else if (!(url.startsWith("http") || url.startsWith("ftp"))) {
                        // Any URL not starting with http or ftp, such as tel:123 or an intent
                        // scheme, goes to an outside app as a browsable VIEW. Clearing the
                        // component and selector keeps the intent from targeting a named
                        // component.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception ignored) {
                        }
                    }
                }
                // False lets the WebView load the URL itself; this is reached for http, https and
                // ftp links and whenever launching an outside app threw.
                return false;
            }
        });
    }

    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setWebTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgressBar(newProgress);
            }
        });
    }

    private void setDownloadListener(WebView webView) {
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Downloads are ignored once the host activity is gone or finishing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            Uri uri = Uri.parse(url);
            // The download URL is handed to whatever app handles it as a VIEW, rather than being
            // saved by this fragment.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        });
    }

    private void uninit() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @de.greenrobot.event.Subscribe
    @SuppressWarnings("unused")
    public void onEventMainThread(Intent intent) {
    }

    public boolean onBackPressed() {
        // True tells the caller the press was used to go back one page; false lets the caller
        // handle it, for example by closing the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            handleRebuild(savedInstanceState);
        } else {
            init();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uninit();
    }

    @Override
    public void onDestroy() {
        // This runs in onDestroy rather than onDestroyView, so after a view teardown the old
        // WebView lives on until the next init replaces it.
        WebViewUtils.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pausing and resuming follow the fragment's own lifecycle so the WebView does not
            // keep running while the fragment is paused.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @SuppressWarnings("unused")
    public void changedNetStatus(NetStatus netStatus) {
    }


    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    @Override
    public P createPresenter() {
        return null;
    }

    public void setWebTitle(String web_title) {
        // A null or empty title leaves the current title bar text unchanged.
        if (titleBar != null && !TextUtils.isEmpty(web_title)) {
            titleBar.setTitleText(web_title);
        }
    }

    /**
     * web加载进度条
     *
     * @param progress 进度
     */
    public void setProgressBar(int progress) {
        if (progressBar == null) {
            return;
        }
        // Exactly 100 hides the bar. Any other value, for example 40, makes a hidden bar visible
        // again and sets it to 40, so a new load after completion brings the bar back.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (View.GONE == progressBar.getVisibility()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }

    }
}
