/*
 * Presenter that fetches the driver's order list page by page and also loads the details of a
 * single order. getOrderList builds the query map. Its success handler passes the JSON result
 * through precessTaskInfo, which flattens it into one row per order, each carrying a date label,
 * an amount and a count. The list request also reports completion and failure to TruckTaskView,
 * while the detail request reports only success.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.CargoOrderType;
import com.telrobex.person.driver.entity.order.TruckTaskInfo;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TruckTaskPresenter extends CommonPresenter<TruckTaskPresenter.TruckTaskView> {

    public TruckTaskPresenter(TruckTaskView presenter) {
        attachView(presenter);
    }


    /**
     * Each element of datas is a group with its own orders, and every order becomes its own
     * TruckTaskInfo cloned from the group's header, so rows of one group share dates, money and
     * count. When both dates are given, the header uses the response-wide totals; otherwise it
     * uses the group's own daily values. A group with an empty orders array adds no rows.
     */
    private List<TruckTaskInfo> precessTaskInfo(MulaResult<JsonObject> mulaResult,String startDate,String endDate) {
        // Localized word placed between the start and end dates in a range label.
        String date=CommonApplication.getApplication().getString(R.string.to);
        JsonObject data = mulaResult.getResult();
        JsonArray jsonArray = data.getAsJsonArray("datas");
        List<TruckTaskInfo> list_alldata = new ArrayList<>();
        // count and allPrice are totals for the whole response. A JSON null allPrice is read as
        // 0.0, which String.valueOf later turns into "0.0".
        int allcount = data.get("count").getAsInt();
        double allprice ;
        if (data.get("allPrice").isJsonNull()) {
            allprice = 0.0;
        } else {
            allprice = data.get("allPrice").getAsDouble();

        }

        for (int i = 0; i < jsonArray.size(); i++) {

            JsonObject temp = jsonArray.get(i).getAsJsonObject();
            TruckTaskInfo truckTaskInfo = new TruckTaskInfo();
            // Distinct dates give a label of the start date, the localized word and the end date
            // joined by single spaces; money comes from allprice, so 12.5 becomes "12.5".
            if (startDate != null && endDate != null && !startDate.equals(endDate)) {

                truckTaskInfo.setDates(startDate+" "+date+" "+endDate);
                truckTaskInfo.setMoney(String.valueOf(allprice));
                truckTaskInfo.setOrderCount(allcount);

            }else if (startDate != null && endDate != null && startDate.equals(endDate)) {

                // Equal start and end dates: the label is just that one date, and the same
                // response-wide totals are used.
                truckTaskInfo.setDates(startDate);
                truckTaskInfo.setMoney(String.valueOf(allprice));
                truckTaskInfo.setOrderCount(allcount);
            } else {
                truckTaskInfo.setDates(temp.get("dates").getAsString());
                truckTaskInfo.setMoney(temp.get("dayPrice").getAsString());
                truckTaskInfo.setOrderCount(temp.get("daycount").getAsInt());
            }

            JsonArray ordersArray = temp.getAsJsonArray("orders");

            Gson gson = new Gson();
            // The TypeToken keeps the CargoOrder element type, so Gson builds a typed list.
            List<CargoOrder> list = gson.fromJson(ordersArray, new TypeToken<List<CargoOrder>>() {
            }.getType());

            for (int j = 0; j < list.size(); j++) {
                try {
                    //数组的话会指向一个地址
                    TruckTaskInfo item = (TruckTaskInfo) truckTaskInfo.clone();
                    // Each order gets its own clone so setOrderNum and setMulaOrder don't
                    // overwrite a shared object. orderNum is the order's index within its group,
                    // starting at 0.
                    item.setOrderNum(j);

                    item.setMulaOrder(list.get(j));
                    list_alldata.add(item);


                } catch (Exception e) {
                    // A failure for one order is logged and only that row is skipped; the
                    // remaining orders still get built.
                    LogUtil.logException(e);
                }
            }
        }
        return list_alldata;
    }


    /**
     * 获取订单列表
     *
     * @param cargoOrderType
     * @param page
     */
    public void getOrderList(CargoOrderType cargoOrderType, int page, final String startDate, final String endDate) {
        // orderType and page are always sent. The date pair is added only when both dates are
        // non-null, which matches the branches in precessTaskInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("orderType",  cargoOrderType.getType());
        map.put("page", page);
        if (startDate != null && endDate != null) {
            map.put("startDate", startDate);
            map.put("endDate", endDate);
        }

        addSubscription(apiStores.getCargoOrderList(map), new HttpCallback<JsonObject>() {

            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                // startDate and endDate are final so this callback can reuse them to build the row
                // labels.
                mvpView.getOrderListSuccess(precessTaskInfo(mulaResult, startDate, endDate));

            }

            // Reported apart from success and failure; when it fires relative to them is decided
            // by HttpCallback.
            @Override
            public void onFinish() {
                mvpView.getOrderListCompleted();
            }

            @Override
            public void onFailure(MulaResult<JsonObject> mulaResult) {
                // The base failure handling runs first, then the view is notified.
                super.onFailure(mulaResult);
                mvpView.getOrderListFailure();
            }
        });
    }

    /**
     * 订单详情
     *
     * @param cargoOrder
     */
    public void getOrderInfo(Activity activity, CargoOrder cargoOrder) {
        addSubscription(apiStores.getCargoById(cargoOrder.getId()), activity, new HttpCallback<JsonObject>() {

                    @Override
                    public void onSuccess(MulaResult<JsonObject> mulaResult) {
                        JsonObject shopPaybackJsonObject = mulaResult.getResult();
                        Gson gson = new Gson();
                        // Gson maps the result object straight onto CargoOrder; fields with no
                        // matching JSON name keep their default values.
                        CargoOrder order = gson.fromJson(shopPaybackJsonObject, CargoOrder.class);
                        mvpView.loadTaskInfoResult(order);
                    }
                });
    }

    /**
     * Success carries the flattened rows, and loadTaskInfoResult carries the details of one order.
     */
    public interface TruckTaskView {
        void getOrderListSuccess(List<TruckTaskInfo> datas);

        void getOrderListCompleted();

        void getOrderListFailure();

        void loadTaskInfoResult(CargoOrder cargoOrder);
    }
}
