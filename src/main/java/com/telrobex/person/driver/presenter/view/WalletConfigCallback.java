/*
 * Delivers the WalletConfig and a CitySelect list for the implementer's adapter, as two
 * independent calls.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.entity.CitySelect;

import java.util.List;

public interface WalletConfigCallback {
    void getConfigInfoResult(WalletConfig walletConfig);
    void updateAdapter(List<CitySelect> citySelectList);
}
