/*
 * Web page screen that chooses the URL to show from the RequestParam passed in its arguments. If
 * the param carries a URL, it is loaded at once. Otherwise the request type selects a presenter
 * call that fetches the URL and hands it back through getUrlComplete, the UrlCallback method. A
 * title given in the param stays fixed for the page, and a title reported through setWebTitle is
 * shown only when no title was given.
 */
package com.telrobex.person.driver.modules.comm;

import android.os.Bundle;
import android.text.TextUtils;

import app.build.config.ApiConfig;

import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.presenter.DriverWebPresenter;
import com.telrobex.person.driver.presenter.view.UrlCallback;
import com.ixdatro.common.base.fragment.BaseWebFragment;
import com.ixdatro.common.util.jump.IFragmentParams;

/**
 * Description：网页
 */

public class DriverWebFragment extends BaseWebFragment<DriverWebPresenter> implements UrlCallback {

    private RequestParam requestParam;
    private String mTitle;

    /**
     * Puts the params of the IFragmentParams into the arguments bundle under "RequestParam", the
     * key initView reads back, so RequestParam has to be Serializable.
     */
    public static DriverWebFragment newInstance(IFragmentParams<RequestParam> iFragmentParams) {
        DriverWebFragment fragment = new DriverWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("RequestParam", iFragmentParams.params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131427415;
    }

    @Override
    public void getUrlComplete(String url) {
        // A relative path is joined onto ApiConfig.BASE_URL. Any value starting with "http", https
        // included, is loaded unchanged.
        if (!url.startsWith("http")) {
            url = ApiConfig.BASE_URL + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void setWebTitle(String title) {
        // A title from the request param takes precedence; the page's own title is used only when
        // none was given.
        if (TextUtils.isEmpty(mTitle)) {
            titleBar.setTitleText(title);
        }
    }

    @Override
    protected void initView() {
        // Expects the bundle built by newInstance; if the fragment has no arguments this line
        // throws.
        requestParam = (RequestParam) getArguments().getSerializable("RequestParam");
        mTitle = requestParam.getTitle();
        if (!TextUtils.isEmpty(mTitle)) {
            titleBar.setTitleText(mTitle);
        }
        String url = requestParam.getUrl();
        if (!TextUtils.isEmpty(url)) {
            getUrlComplete(url);
        } else {
            // Each case asks the presenter for a page URL, and the result arrives later through
            // getUrlComplete. ChargingStandard and ParcelChargeStandard also pass the request
            // param along. A request type not listed here leads to no load at all.
            switch (requestParam.getRequestType()) {
                case LegalProvision:
                    mvpPresenter.loadLegalProvisionUrl(mActivity);
                    break;
                case RegistrationProtocol:
                    mvpPresenter.loadRegistrationProtocolUrl(mActivity);
                    break;
                case AboutWe:
                    mvpPresenter.loadAboutWeUrl(mActivity);
                    break;
                case ChargingStandard:
                    mvpPresenter.loadChargingStandard(mActivity, requestParam);
                    break;
                case RechargeExplain:
                    mvpPresenter.loadFindRecharge(mActivity);
                    break;
                case Consignment:
                    mvpPresenter.loadFindConsignment(mActivity);
                    break;
                case Embargo:
                    mvpPresenter.loadFindEmbargo(mActivity);
                    break;
                case ParcelChargeStandard:
                    mvpPresenter.loadParcelChargeStandard(mActivity, requestParam);
                    break;
                case ThirdDriver:
                    mvpPresenter.loadThirdDriver(mActivity);
                    break;
                case OwnDriver:
                    mvpPresenter.loadOwnDriver(mActivity);
                    break;
                case JompayGuide:
                    mvpPresenter.loadJompayGuide();
                    break;
                case WalletAgreement:
                    mvpPresenter.loadWalletAgreement(mActivity);
                    break;
                case WithdrawalsExplain:
                    mvpPresenter.loadWithdrawalsExplain(mActivity);
                    break;
                case RegisterServiceAgreement:
                    mvpPresenter.loadServiceAgreement(mActivity);
                    break;
                case HelpCenter:
                    mvpPresenter.getHelpUrl(mActivity);
                    break;
            }
        }
    }

    @Override
    public DriverWebPresenter createPresenter() {
        return new DriverWebPresenter(this);
    }
}
