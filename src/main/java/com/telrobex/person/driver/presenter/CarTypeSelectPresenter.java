/*
 * Loads the selectable car types for a given type id: it builds the query map, requests the list,
 * and converts the "carTypeList" array in the response into CarSelect objects for the attached
 * view's adapter.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telrobex.person.driver.entity.CarSelect;
import com.telrobex.person.driver.presenter.view.CarSelectCallback;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTypeSelectPresenter extends CommonPresenter<CarSelectCallback> {

  public CarTypeSelectPresenter(CarSelectCallback carSelectCallback) {
    attachView(carSelectCallback);
  }

  public void carTypeList(Activity activity, int id) {
    // The caller's id goes under "type", while "driverType" is fixed at 1 for every request from
    // this presenter.
    Map<String, Integer> params = new HashMap<>();
      params.put("type", id);
    params.put("driverType", 1);
    addSubscription(apiStores.getCarTypeList(params), activity, new HttpCallback<JsonObject>() {
      @Override
      public void onSuccess(MulaResult<JsonObject> response) {
        // The response must contain a "carTypeList" array.
        JsonArray jsonArray = response.getResult().getAsJsonArray("carTypeList");
        // The anonymous TypeToken subclass keeps the element type List<CarSelect> past erasure, so
        // Gson builds CarSelect objects instead of generic maps.
        List<CarSelect> list = new Gson().fromJson(jsonArray, new TypeToken<List<CarSelect>>(){}.getType());
        mvpView.updateAdapter(list);
      }
    });
  }
}
