/*
 * Base presenter whose field initializer calls ApiClient.create once for each presenter object, so
 * every subclass has an ApiService in apiStores from construction on.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.ApiService;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.common.base.mvp.presenter.MvpPresenter;

public class CommonPresenter<V> extends MvpPresenter<V> {
    public ApiService apiStores = ApiClient.create(ApiService.class);
}
