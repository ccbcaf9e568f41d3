/*
 * Fetches a vehicle's authorization content by vehicle id and passes only its plate number to the
 * nested PlateNumberView.
 */
package com.telrobex.person.driver.presenter;

import com.telrobex.person.driver.entity.VehicleAuthInfo;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

public class QrCodePresenter extends CommonPresenter<QrCodePresenter.PlateNumberView> {
    public QrCodePresenter(PlateNumberView view) {
        attachView(view);
    }

    //车牌号
    public void getVehicleAuthInfo(String vehicleId) {
        addSubscription(apiStores.getVehicleAuthContent(vehicleId), new HttpCallback<VehicleAuthInfo>() {
            @Override
            public void onSuccess(MulaResult<VehicleAuthInfo> result) {
                // The rest of VehicleAuthInfo is dropped here, and failures get no handling beyond
                // the base callback.
                mvpView.getPlateNumberSuccess(result.getResult().getPlateNumber());
            }


        });
    }

    public interface PlateNumberView {
        void getPlateNumberSuccess(String plateNumber);
    }

}
