/*
 * Configures the shared ApiClient HTTP layer and supplies both its loading dialogs and its request
 * handling. initHttp sets debug mode, the base URL and a SignUtil converter, then registers one
 * instance for both roles; the private constructor leaves initHttp as the only place that creates
 * one. The handler methods supply per-request values such as language, app version, identifiers
 * read from the cached driver and device info. They also react to token expiry and turn results
 * into toasts.
 */
package com.telrobex.person.driver.setup;

import android.content.Context;
import android.text.TextUtils;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.modules.comm.ConflictLoginActivity;
import com.telrobex.person.driver.util.AppLifecycleObserver;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.http.core.HttpConfig.DialogFactory;
import com.ixdatro.base.http.core.HttpConfig.RequestHandler;
import com.ixdatro.base.http.core.LoadingDialog;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.sign.SignUtil;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.CommonLoadingDialog;

import app.build.config.ApiConfig;

public class HttpConfig implements DialogFactory, RequestHandler {
    private HttpConfig() {
    }

    /**
     * Package-private, so only code in this setup package, such as AppInitializer, can call it.
     */
    static void initHttp() {
        HttpConfig config = new HttpConfig();
        com.ixdatro.base.http.core.HttpConfig httpConfig = ApiClient.getConfig();
        httpConfig.setDebug(DebugConfig.DEBUG);
        httpConfig.setBaseUrl(ApiConfig.BASE_URL);
        httpConfig.setConverter(new SignUtil());
        httpConfig.setDialogFactory(config);
        httpConfig.setRequestHandler(config);
    }

    @Override
    public LoadingDialog createDialog(Context context) {
        return new CommonLoadingDialog(context, "", true);
    }

    @Override
    public String getLanguage() {
        return DebugConfig.getLanguage();
    }

    @Override
    public String getAppVersion() {
        return ContactUtil.getVersionName(CommonApplication.getApplication());
    }

    @Override
    public String getUserAgent() {
        // The user agent, auth token and device id all read HomeDataCache.getCurrentDriver() at
        // call time, not at setup. A driver id of X gives the user agent "X_DRIVER".
        return HomeDataCache.getCurrentDriver().getId() + "_DRIVER";
    }

    @Override
    public String getAuthToken() {
        return HomeDataCache.getCurrentDriver().getId();
    }

    @Override
    public String getDeviceId() {
        return HomeDataCache.getCurrentDriver().getSecret();
    }

    @Override
    public String getSessionId() {
        return ContactUtil.getDeviceInfo(CommonApplication.getApplication());
    }

    @Override
    public void onTokenExpired() {
        // This is the same call PushConfig makes for a TYPE_221 push.
        ConflictLoginActivity.startIfConflict();
    }

    @Override
    public <T> void onResult(MulaResult<T> result) {
        // Toasts appear only while isBackground is false. Network and other errors use fixed
        // texts; any other result shows the server message if it is non-empty.
        if (!AppLifecycleObserver.isBackground) {
            // The checks run in order, so ERROR_NET and ERROR_OTHER never show the server message,
            // even when one is present.
            if (result.getStatus() == MulaResult.Status.ERROR_NET) {
                ToastUtils.showResource(R.string.error_net);
            } else if (result.getStatus() == MulaResult.Status.ERROR_OTHER) {
                ToastUtils.showResource(R.string.key_server_exception);
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.showText(result.getMessage());
            }
        }
    }

    @Override
    public String getUserIdKey() {
        return "driverId";
    }
}
