/*
 * Presenter for vehicle authentication: loading the city list, fetching previously stored data for
 * a mobile number, registering a new driver and updating the authentication. Every request reports
 * only success to VehicleAuthentiView. The city list call takes no Context, while the others pass
 * the caller's.
 */
package com.telrobex.person.driver.presenter;

import android.content.Context;

import com.telrobex.person.driver.entity.RegisterBean;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.telrobex.person.driver.entity.CitySelect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleAuthentiPresenter extends CommonPresenter<VehicleAuthentiPresenter.VehicleAuthentiView> {

    public VehicleAuthentiPresenter(VehicleAuthentiView presenter){
        attachView(presenter);
    }

    /**
     * 获取城市列表结果
     */
    public void getCityList(){

        // An empty map is sent, so getArea receives no parameters.
        HashMap<String, String> maps = new HashMap<>();

        addSubscription(apiStores.getArea(maps), new HttpCallback<List<CitySelect>>() {

                    @Override
                    public void onSuccess(MulaResult<List<CitySelect>> mulaResult) {
                        // The parsed city list is handed over as is.
                        mvpView.getCityListResult(mulaResult.getResult());

                    }
                });
    }


    public void getVehicleAuthData(Context context, String mobileNo){

        // Fetches the stored data for mobileNo as a RegisterBean and hands it to
        // VehicleAuthDataResult unchanged.
        addSubscription(apiStores.getVehicleAuthDateEcho(mobileNo), context, new HttpCallback<RegisterBean>() {

                    @Override
                    public void onSuccess(MulaResult<RegisterBean> mulaResult) {
                        mvpView.VehicleAuthDataResult(mulaResult.getResult());

                    }
                });
    }


    public void register(Context context, Map<String, Object> map){

        // The map is sent to newDriverRegister as given; the response body is ignored.
        addSubscription(apiStores.newDriverRegister(map), context, new HttpCallback<Object>() {

                    @Override
                    public void onSuccess(MulaResult mulaResult) {
                        mvpView.registerResult();
                    }
                });

    }

    public void updataVehicleAuthenti(Context context, Map<String, Object> map) {

        addSubscription(apiStores.updateVehicleAuth(map), context, new HttpCallback<Boolean>() {

                    // The raw MulaResult parameter means the Boolean result is never read; only
                    // success is reported.
                    @Override
                    public void onSuccess(MulaResult mulaResult) {
                        mvpView.updataAuthentiResult();
                    }
                });

    }

    /**
     * Each method matches one request above and is called only when that request succeeds.
     */
    public interface VehicleAuthentiView{

        void VehicleAuthDataResult(RegisterBean mData);

        void getCityListResult(List<CitySelect> mCitySelectList);

        void registerResult();

        void updataAuthentiResult();
    }
}
