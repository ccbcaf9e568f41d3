/*
 * Drives the driver's task list and task details. It fetches either dated driver orders or reward
 * orders and flattens the grouped response into one TaskInfo per order. It also loads a single
 * order with its user, evaluation and price, and shows the accept-or-refuse dialog. Both public
 * getOrderList overloads build a parameter map and pass it to the private getOrderList, whose
 * callback runs precessTaskInfo and reports success, failure and completion to MyTaskView.
 * Accepting an order goes through driverConfirmOrder, which needs the view to be a MyTaskFragment.
 */
package com.telrobex.person.driver.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.MulaOrderType;
import com.telrobex.person.driver.entity.UserEvaluate;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.entity.order.OrderPrice;
import com.telrobex.person.driver.entity.order.TaskInfo;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.modules.comm.RefuseOrderFragment;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskPresenter extends CommonPresenter<MyTaskPresenter.MyTaskView> {

    public MyTaskPresenter(MyTaskView mvpView) {
        this.attachView(mvpView);
    }

    public interface MyTaskView {
        void getOrderListSuccess(List<TaskInfo> results);

        void getOrderListCompleted();

        void getOrderListFailure();

        void loadTaskInfoResult(MulaOrder mulaOrder);
    }


    /**
     * 获取订单列表
     */
    public void getOrderList( MulaOrderType orderType,int page, String orderDateStart, String orderDateEnd,int entranceType) {
        Map<String, Object> mapParam = new HashMap<>();
        // orderType must be non-null, since its getType() value is sent as "type".
        mapParam.put("type", orderType.getType());
        mapParam.put("page", page);
        mapParam.put("entranceType", entranceType);
        // The dates are sent only as a pair; if either is null, neither is sent, and
        // precessTaskInfo then uses the per-group labels from the response.
        if (orderDateStart != null && orderDateEnd != null) {
            mapParam.put("startDate", orderDateStart);
            mapParam.put("endDate", orderDateEnd);
        }
        // allowEmpty false selects findDriverOrders.
        getOrderList(mapParam, orderDateStart, orderDateEnd, false);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(String id, int pages) {
        Map<String, Object> mapParam = new HashMap<>();
        // This overload sends "id" and "pages" instead of "type"/"page", sends no dates, and sets
        // allowEmpty true, which selects getRewardOrderList.
        mapParam.put("id", id);
        mapParam.put("pages", pages);
        getOrderList(mapParam, null, null, true);
    }

    public void getTaskInfo(Activity activity, MulaOrder order) {
        addSubscription(apiStores.getOrderById(order.getId()), activity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                JsonObject result=mulaResult.getResult();
                // The whole result is parsed as a MulaOrder first; the nested objects are then
                // parsed separately and set on it.
                MulaOrder mulaOrder=new Gson().fromJson(result,MulaOrder.class);
                MulaUser taskUser=null;
                if(GsonUtil.hasValue(result,"taskUser")){
                    taskUser = new Gson().fromJson(result.getAsJsonObject("taskUser"), MulaUser.class);
                }

                if(taskUser!=null) {
                    // userEvaluate is read only when a taskUser exists, because it is stored on
                    // that user.
                    if (GsonUtil.hasValue(result, "userEvaluate")) {
                        UserEvaluate userEvaluate = new Gson().fromJson(result.getAsJsonObject("userEvaluate"), UserEvaluate.class);
                        taskUser.setUserEvaluate(userEvaluate);
                    }
                }
                // mulaUser is always set here, to null when the result has no taskUser.
                mulaOrder.setMulaUser(taskUser);
                if(GsonUtil.hasValue(result,"orderPrice")){
                    OrderPrice orderPrice=new Gson().fromJson(result.getAsJsonObject("orderPrice"),OrderPrice.class);
                    mulaOrder.setOrderPrice(orderPrice);
                }
                mvpView.loadTaskInfoResult(mulaOrder);
            }
        });
    }

    public void receiveOrRefuseDialog(final Activity activity, final MulaOrder order) {//接取或者拒单
        MessageDialog dialog = new MessageDialog(activity);
        dialog.hideTitle();
        // refuse_dialog_content is used as a format pattern with the contact's name as its
        // argument. The cancel button reads "refuse" and the confirm button reads "receive".
        dialog.setContentText(String.format(activity.getString(R.string.refuse_dialog_content), order.getContactsName()));
        dialog.setCancelText(activity.getString(R.string.refuse));
        dialog.setConfirmText(activity.getString(R.string.receive));
        dialog.setListener(confirm -> {
            // Confirming accepts the order on the server. Cancelling opens RefuseOrderFragment
            // with the order id, where the refusal continues.
            if (confirm) {
                driverConfirmOrder(activity, order);
            } else {//拒单
                FragmentLauncher.startFragment(activity, RefuseOrderFragment.class, new IFragmentParams(order.getId()));
            }
        });
        dialog.show();
    }

    private void getOrderList(Map<String, Object> mapParam, String orderDateStart, String orderDateEnd, boolean allowEmpty) {
        // allowEmpty only picks the endpoint, getRewardOrderList when true and findDriverOrders
        // when false. Both responses go through the same callback and the same parsing.
        addSubscription(allowEmpty ? apiStores.getRewardOrderList(mapParam) : apiStores.findDriverOrders(mapParam), new HttpCallback<JsonObject>() {
            @Override
            protected void onFinish() {
                mvpView.getOrderListCompleted();
            }

            @Override
            public void onSuccess(MulaResult<JsonObject> mulaResult) {
                mvpView.getOrderListSuccess(precessTaskInfo(mulaResult, orderDateStart, orderDateEnd));
            }

            @Override
            public void onFailure(MulaResult<JsonObject> mulaResult) {
                // The base failure handling runs before the view is told of the failure.
                super.onFailure(mulaResult);
                mvpView.getOrderListFailure();
            }
        });
    }



    /**
     * 司机确认任务
     */
    private void driverConfirmOrder(Activity activity, MulaOrder order) {
        addSubscription(apiStores.confirmOrder(order.getId()), activity, new HttpCallback<String>() {
            @Override
            public void onSuccess(MulaResult<String> mulaResult) {
                ToastUtils.showText(activity.getString(R.string.confirm_receive_success));
                // The status is changed locally to Running_order_none_started before the order is
                // handed to the detail page. mvpView must be a MyTaskFragment, or the cast that
                // follows throws.
                order.setOrderStatus(OrderStatus.Running_order_none_started);
                ((MyTaskFragment)mvpView).toDetailPage(order);
            }
        });
    }

    private List<TaskInfo> precessTaskInfo(MulaResult<JsonObject> mulaResult, String orderDateStart, String orderDateEnd) {
        // The localised "to" string joins range labels such as "start to end".
        String to= CommonApplication.getApplication().getString(R.string.to);
        JsonObject myTaskInfo = mulaResult.getResult();
        JsonArray orderListData = myTaskInfo.getAsJsonArray("orderList");
        List<TaskInfo> res = new ArrayList<>();
        // The count falls back to "count" when completeCount reads as zero or less; for example,
        // completeCount 0 with count 7 gives 7.
        int getBeforeOrdersCount = GsonUtil.getInt(myTaskInfo, "completeCount");//已完成的订单总数，如果没有就从count获取
        if (getBeforeOrdersCount <= 0) {
            getBeforeOrdersCount = GsonUtil.getInt(myTaskInfo, "count");
        }
        double incomeBeforeFee;
        // A JSON null allMulaFee gives 0.0, which String.valueOf later shows as "0.0".
        if (myTaskInfo.get("allMulaFee").isJsonNull()) {
            incomeBeforeFee = (double) 0;
        } else {
            incomeBeforeFee = myTaskInfo.get("allMulaFee").getAsDouble();
        }
        for (int i = 0; i < orderListData.size(); i++) {
            JsonObject orderListObj = orderListData.get(i).getAsJsonObject();
            TaskInfo info = new TaskInfo();
            // There are three labelling cases. A real range (start differs from end) labels every
            // row "start to end" with the overall totals. A single day (start equals end) labels
            // every row with that date and the same totals. Otherwise each group's own dates,
            // money, mulaFee and orderCount are used, and mulaFee is set only in this last case.
            if (orderDateStart != null && orderDateEnd != null && !orderDateStart.equals(orderDateEnd)) {
                info.setDates(orderDateStart + " "+ to + " " + orderDateEnd);
                info.setMoney(String.valueOf(incomeBeforeFee));
                info.setOrderCount(getBeforeOrdersCount);
            } else if (orderDateStart != null && orderDateEnd != null && orderDateStart.equals(orderDateEnd)) {
                info.setDates(orderDateStart);
                info.setMoney(String.valueOf(incomeBeforeFee));
                info.setOrderCount(getBeforeOrdersCount);
            } else {
                info.setDates(GsonUtil.getString(orderListObj, "dates"));
                info.setMoney(GsonUtil.getString(orderListObj, "money"));
                info.setMulaFee(GsonUtil.getString(orderListObj, "mulaFee"));
                info.setOrderCount(GsonUtil.getInt(orderListObj, "orderCount"));
            }
            JsonArray orderArray = orderListObj.getAsJsonArray("orders");
            //把当前的完成所有任务拆解到单个对象，然后添加到List中去
            List<MulaOrder> taskList = new Gson().fromJson(orderArray, new TypeToken<List<MulaOrder>>() {
            }.getType());
            // Each order in a group gets its own clone of the group's TaskInfo, with orderNum set
            // to its position in the group. Groups of 3 and 2 orders give 5 rows numbered 0, 1, 2,
            // 0, 1. If cloning throws, the exception is logged and that order is left out.
            for (int j = 0; j < taskList.size(); j++) {
                try {
                    TaskInfo taskInfo = (TaskInfo) info.clone();
                    taskInfo.setOrderNum(j);
                    taskInfo.setMulaOrder(taskList.get(j));
                    res.add(taskInfo);
                } catch (Exception ex) {
                    LogUtil.logException(ex);
                }
            }
        }
        return res;
    }
}
