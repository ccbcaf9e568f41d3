/*
 * Returns the compressed goods photos as a GoodsPicture list, and the CargoOrder updated after
 * pickup confirmation.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.GoodsPicture;
import com.ixdatro.common.entity.CargoOrder;

import java.util.List;

public interface PickupCallback {
    void compressPhotosResult(List<GoodsPicture> result);
    void confirmPickupResult(CargoOrder cargoOrder);
}
