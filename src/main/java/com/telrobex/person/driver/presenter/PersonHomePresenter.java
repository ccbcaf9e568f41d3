package com.telrobex.person.driver.presenter;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.telrobex.person.driver.entity.HomeBean;
import com.telrobex.person.driver.entity.HomePersonBean;
import com.telrobex.person.driver.entity.IncentiveBean;
import com.telrobex.person.driver.entity.RegisterBean;
import com.telrobex.person.driver.entity.SafetyContactBean;
import com.telrobex.person.driver.entity.UserEvaluate;
import com.telrobex.person.driver.entity.VersionUpdateInfo;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.entity.order.OrderPrice;
import com.telrobex.person.driver.modules.car.CollectMoneyFragment;
import com.telrobex.person.driver.modules.car.DriverOrderMapFragment;
import com.telrobex.person.driver.modules.car.PaymentStatusFragment;
import com.telrobex.person.driver.modules.comm.OpenFileWebFragment;
import com.telrobex.person.driver.modules.comm.RefuseOrderFragment;
import com.telrobex.person.driver.modules.comm.menu.DriverInfoFragment;
import com.telrobex.person.driver.modules.comm.register.BankCardAuthentiFragment;
import com.telrobex.person.driver.modules.comm.wallet.StepRechargeFragment;
import com.telrobex.person.driver.modules.parcel.CargoOrderMapFragment;
import com.telrobex.person.driver.util.HomeDataCache;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.util.TimerUtil;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.LocationHelper;
import com.ixdatro.common.util.PreferenceUtil;
import com.ixdatro.common.util.StringPairs;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.push.PushHelper;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MessageDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the driver home screen: work status, unread counts, going online or offline, wallet
 * checks and opening order detail pages.
 */
public class PersonHomePresenter extends CommonPresenter<PersonHomePresenter.PersonHomeView> {

    public PersonHomePresenter(PersonHomeView view) {
        attachView(view);
    }

    public void getSafetyContact() {
        addSubscription(apiStores.getSafetyInfo("1"), new HttpCallback<SafetyContactBean>() {
            @Override
            protected void onSuccess(MulaResult<SafetyContactBean> result) {
                mvpView.getSafetyContactSuccess(result.getResult());
            }

            // Failure is silent. The view hears only about success.
            @Override
            protected void onFailure(MulaResult<SafetyContactBean> result) {

            }
        });
    }


    /**
     * On success, the shared area-phone table is replaced only when the server sends a non-empty
     * list. An empty or missing list keeps the old entries.
     */
    public void checkVersionStatus(Map<String, Object> params) {
        addSubscription(apiStores.updateApp(params), new HttpCallback<VersionUpdateInfo>() {
            @Override
            public void onSuccess(MulaResult<VersionUpdateInfo> result) {
                List<VersionUpdateInfo.PhoneListBean> list = result.getResult().getPhoneList();
                if (list != null && list.size() > 0) {
                    // The table is cleared before refilling so that entries from an earlier
                    // response do not linger.
                    StringPairs.entries.clear();
                    for (VersionUpdateInfo.PhoneListBean bean : list) {
                        StringPairs.addPair(bean.getAreaName(), bean.getPhone());
                    }
                }

                mvpView.onCheckUpgradeResult(result.getResult());
            }

            @Override
            public void onFailure(MulaResult<VersionUpdateInfo> result) {
                // On code 2013 the phone list is read from the raw JSON text of the response.
                // Other codes change nothing, and no failure reaches onCheckUpgradeResult or the
                // default failure handling.
                if ("2013".equals(result.getCode())) {
                    JsonParser jsonParse = new JsonParser();
                    JsonElement json = jsonParse.parse(result.getJsonStr());
                    JsonObject jsonObject = json.getAsJsonObject();
                    JsonElement resultJson = jsonObject.get("result");
                    // A response with no result member leaves the table unchanged.
                    if (resultJson != null && resultJson.isJsonObject()) {
                        Gson gson = new Gson();
                        VersionUpdateInfo resultData = gson.fromJson(resultJson.getAsJsonObject(), VersionUpdateInfo.class);
                        List<VersionUpdateInfo.PhoneListBean> list = resultData.getPhoneList();
                        if (list != null && list.size() > 0) {
                            StringPairs.entries.clear();
                            for (VersionUpdateInfo.PhoneListBean bean : list) {
                                StringPairs.addPair(bean.getAreaName(), bean.getPhone());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 360000 ms is 6 minutes, and the first run also waits 6 minutes. The null activity makes
     * every timed refresh silent on failure.
     */
    public void startDriverWorkInfoInterval() {
        //定时刷新司机工作信息，页面暂停时停止
        TimerUtil.scheduleRepeating(() -> getDriverWorkInfo(null), 360000L, 360000L)
                .bindToEvent(mFragment, Lifecycle.Event.ON_PAUSE);
    }

    //获取司机工作状态信息
    public void getDriverWorkInfo(Activity activity) {
        // With a null activity, as in timed and post-confirm refreshes, failures are not reported.
        // Only calls made with an activity get the default handling and getDriverWorkNetError.
        addSubscription(apiStores.getDriverWorkInfo(), activity, new HttpCallback<HomeBean>() {
            @Override
            public void onFailure(MulaResult<HomeBean> result) {
                if (activity != null) {
                    super.onFailure(result);
                    mvpView.getDriverWorkNetError();
                }
            }

            @Override
            public void onFinish() {
                if (mvpView != null) {
                    mvpView.getDriverWorkInfoCompleted();
                }

            }

            @Override
            public void onSuccess(MulaResult<HomeBean> result) {
                // The push token is checked on every successful refresh, before the view gets the
                // data.
                checkPushToke(result.getResult().getToke());
                mvpView.getDriverWorkInfoSuccess(result.getResult());
            }


        });
    }

    //未读 个数接口
    public void getUnReadNum() {
        Driver currentDriver = HomeDataCache.getCurrentDriver();
        // With no cached driver or driver id, zero is reported and no request is sent.
        if (currentDriver == null || TextUtils.isEmpty(currentDriver.getId())) {
            mvpView.getUnReadNumResult(0);

        } else {

            addSubscription(apiStores.detectUnread(1), new HttpCallback<Integer>() {

                // On failure the view keeps whatever count it had.
                @Override
                public void onFailure(MulaResult<Integer> result) {

                }

                @Override
                public void onSuccess(MulaResult<Integer> result) {
                    mvpView.getUnReadNumResult(result.getResult());
                }


            });
        }

    }

    //未读 奖励个数
    public void getUnReadIncentive() {
        // Gated by a preference. When it is not due, there is no request and no callback to the
        // view.
        if (!PreferenceUtil.isRewardTipDue()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Location location = LocationHelper.getInstance().getLocation();
        // Location is optional. Without one, the request goes out without lat and lng.
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        params.put("type", 3);
        params.put("pages", 1);
        addSubscription(apiStores.getRewardList(params), new HttpCallback<IncentiveBean>() {
            @Override
            protected void onFailure(MulaResult<IncentiveBean> result) {

            }

            @Override
            public void onSuccess(MulaResult<IncentiveBean> result) {
                // This is true when the first page holds at least one reward.
                boolean unRead = result.getResult().getTmsOrderRewards().size() > 0;
                mvpView.getUnReadIncentiveResult(unRead);
            }
        });
    }


    /**
     * Once confirmed, home data is refreshed silently and the order's detail page is opened.
     */
    private void driverConfirmOrder(Activity activity, final String orderId) {
        addSubscription(apiStores.confirmOrder(orderId), activity, new HttpCallback<String>() {
            @Override
            public void onSuccess(MulaResult<String> result) {
                ToastUtils.showText(activity.getString(R.string.btn_text_confirmed));
                getDriverWorkInfo(null);
                getPersonOrderInfo(activity, orderId);
            }
        });
    }

    //个人（受托）车单数据
    public void getPersonOrderInfo(Activity activity, String orderId) {
        addSubscription(apiStores.getOrderById(orderId), activity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> result) {
                gotoPersonOrderDetail(activity, result.getResult());
            }
        });
    }

    //货运车单数据
    public void getCargoOrderInfo(Activity activity, String orderId) {
        addSubscription(apiStores.getCargoById(orderId), activity, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(MulaResult<JsonObject> result) {
                gotoCargoOrderDetail(activity, result.getResult());
            }
        });
    }

    //可用余额
    public void getWalletInfo(Activity activity) {
        // This is sent with an empty map, unlike queryWalletStauts, which adds driverId.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        addSubscription(apiStores.getAccountInfo(hashMap), activity, new HttpCallback<DriverWalletInfo>() {
            @Override
            public void onFailure(MulaResult<DriverWalletInfo> result) {
                // Code 2078 opens the bind-bank-card dialog instead of the default failure
                // handling.
                if ("2078".equals(result.getCode())) {
                    showBindDialog(activity);
                } else {
                    super.onFailure(result);
                }
            }

            @Override
            public void onSuccess(MulaResult<DriverWalletInfo> result) {
                mvpView.getWalletInfoSuccess(result.getResult());
            }
        });
    }

    /**
     * 查詢錢包状态
     */
    public void queryWalletStauts(Activity activity) {
        Map<String, String> jsonParams = new HashMap<>();
        // Precondition: a current driver is cached, since getId is called on it directly.
        Driver currentDriver = HomeDataCache.getCurrentDriver();
        jsonParams.put("driverId", currentDriver.getId());
        addSubscription(apiStores.getAccountInfo(jsonParams), activity, new HttpCallback<DriverWalletInfo>() {
            @Override
            public void onFailure(MulaResult<DriverWalletInfo> result) {
                if ("2078".equals(result.getCode())) {
                    showBindDialog(activity);
                } else {
                    super.onFailure(result);
                }
            }

            @Override
            public void onSuccess(MulaResult<DriverWalletInfo> result) {
                // On success the call chains into getWalletConfig, which opens the recharge page.
                getWalletConfig(activity, result.getResult());
            }
        });
    }


    //向用户展示钱包相关参数配置
    public void getWalletConfig(Activity activity, DriverWalletInfo walletInfo) {
        addSubscription(apiStores.getConfig(), activity, new HttpCallback<WalletConfig>() {
            @Override
            public void onSuccess(MulaResult<WalletConfig> result) {

                WalletConfig walletConfig = result.getResult();
                // The wallet info from the earlier call is attached so that the recharge page gets
                // both in one parameter.
                walletConfig.setWalletInfo(walletInfo);
                FragmentLauncher.startFragment(activity, StepRechargeFragment.class, new IFragmentParams(walletConfig));
            }
        });

    }

    /**
     * Confirming opens bank card binding, prefilled from the cached driver, with from set to 2.
     * The cached driver must be present when the button is pressed.
     */
    private void showBindDialog(Activity activity) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.hideTitle();
        dialog.setContentText(activity.getString(R.string.hint_driver_wallet_not_bind_bank_card));
        dialog.setConfirmText(activity.getString(R.string.btn_text_relation));
        dialog.setListener(ok -> {
            if (ok) {
                RegisterBean bean = new RegisterBean();
                Driver driver = HomeDataCache.getCurrentDriver();
                bean.realName = driver.getUsername();
                bean.card = driver.getCard();
                bean.phone = driver.getPhone();
                bean.from = 2;
                FragmentLauncher.startFragment(activity, BankCardAuthentiFragment.class, new IFragmentParams(bean));
            }

        });
        dialog.show();
    }

    private void checkPushToke(String token) {
        // token 应为 clientId_DRIVER，不一致时重新上报
        String clientId = AppUtil.getClientId();
        // An empty token also triggers the update. The server's token is saved locally, then only
        // the bare clientId is sent, and the reply is ignored.
        if (TextUtils.isEmpty(token) || !token.equals(clientId + "_DRIVER")) {
            PushHelper.saveToken(token);
            addSubscription(apiStores.updateMqPushToken(clientId), new HttpCallback<Object>() {
                @Override
                public void onSuccess(MulaResult<Object> result) {

                }
            });
        }

    }


    /**
     * 强制下线
     */
    public void forceOffLine() {
        // A forced offline uses the same request with status 0. The flag only comes back to the
        // view.
        onLine(0, true);
    }

    /**
     * 上下线请求
     *
     * @param status 0：下线
     */
    public void onLine(int status) {
        onLine(status, false);
    }


    /**
     * forceOffLine is never sent to the server; it is handed back through changeOnLineSuccess.
     * mActivity serves both the request and any dialog shown.
     */
    public void onLine(int status, boolean forceOffLine) {
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("status", status);
        addSubscription(apiStores.updateStatus(jsonParams), mActivity, new HttpCallback<Object>() {
            @Override
            public void onFailure(MulaResult<Object> result) {
                if ("2078".equals(result.getCode())) {
                    showBindDialog(mActivity);
                } else if ("2134".equals(result.getCode())) {
                    JsonParser jsonParse = new JsonParser();
                    JsonElement json = jsonParse.parse(result.getJsonStr());
                    JsonObject jsonObject = json.getAsJsonObject();
                    JsonElement resultJson = jsonObject.get("result");

                    if (resultJson.isJsonObject()) {
                        JsonObject helltoWorldJsonObject = resultJson.getAsJsonObject();
                        int type = GsonUtil.getInt(helltoWorldJsonObject, "type");
                        String message = GsonUtil.getString(helltoWorldJsonObject, "message");

                        if (type == 1) {   //展示证件
                            // The url is read once, when the dialog is built, and used when it is
                            // confirmed.
                            String url = GsonUtil.getString(helltoWorldJsonObject, "url");
                            MessageDialog dialog = new MessageDialog(mActivity);
                            dialog.setTitleRes(R.string.title_hint_tips);
                            dialog.setContentText(message);
                            dialog.setContentGravity(Gravity.LEFT);
                            dialog.setContentColor(ContextCompat.getColor(mActivity, R.color.y_9c9fa5));
                            dialog.setConfirmText(mActivity.getString(R.string.btn_text_i_see));
                            dialog.setConfirmColor(R.color.y_efba24);
                            dialog.setListener(confirm -> {
                                if (confirm) {
                                    FragmentLauncher.startFragment(mActivity, OpenFileWebFragment.class, new IFragmentParams(url));
                                }
                            });
                            dialog.show();
                        } else if (type == 3) {    //提示开通钱包
                            MessageDialog dialog = new MessageDialog(mActivity);
                            dialog.setContentText(message);
                            dialog.setConfirmText(mActivity.getString(R.string.btn_text_open_wallet));
                            dialog.setListener(confirm -> {
                                if (confirm) {
                                    // Confirming starts the wallet status query. That leads either
                                    // to the recharge page or to the bind dialog on code 2078.
                                    queryWalletStauts(mActivity);
                                }
                            });
                            dialog.show();
                        } else if (type == 4) {    //提示认证档案
                            MessageDialog dialog = new MessageDialog(mActivity);
                            dialog.setTitleRes(R.string.title_hint_tips);
                            dialog.setContentText(message);
                            dialog.setContentGravity(Gravity.LEFT);
                            dialog.setContentColor(ContextCompat.getColor(mActivity, R.color.y_9c9fa5));
                            dialog.setConfirmText(mActivity.getString(R.string.title_drive_file_info));
                            dialog.setConfirmColor(R.color.y_efba24);
                            dialog.setListener(confirm -> {
                                if (confirm) {
                                    FragmentLauncher.startFragment(mActivity, DriverInfoFragment.class, null);
                                }
                            });
                            dialog.show();
                        } else {       //默认
                            // No listener is set here, so closing this dialog triggers nothing.
                            MessageDialog dialog = new MessageDialog(mActivity);
                            dialog.setTitleRes(R.string.title_hint_tips);
                            dialog.setContentText(message);
                            dialog.setContentColor(ContextCompat.getColor(mActivity, R.color.y_9c9fa5));
                            dialog.hideButtons();
                            dialog.setConfirmText(mActivity.getString(R.string.btn_text_iknow));
                            dialog.setConfirmColor(R.color.y_efba24);

                            dialog.show();
                        }

                    }
                } else {
                    // All other codes get the default failure handling.
                    super.onFailure(result);
                }
            }

            @Override
            public void onSuccess(MulaResult<Object> result) {
                // Only a success tells the view. status and forceOffLine are returned as they were
                // passed in.
                mvpView.changeOnLineSuccess(status, forceOffLine);
            }
        });
    }


    /**
     * This is static, so it needs no presenter instance. It opens the cargo map for any order
     * status.
     */
    public static void gotoCargoOrderDetail(Activity activity, final JsonObject resultObject) {

        JsonObject orderObject = resultObject;
        Gson gson = new Gson();
        CargoOrder cargoOrder = gson.fromJson(orderObject, CargoOrder.class);
        FragmentLauncher.startFragment(activity, CargoOrderMapFragment.class, new IFragmentParams(cargoOrder));
    }


    /**
     * Builds a MulaOrder from the raw object, then fills taskUser and orderPrice from their own
     * members. userEvaluate is read only when taskUser is present, and it is attached to the user,
     * not the order.
     */
    public static void gotoPersonOrderDetail(Activity activity, final JsonObject resultObject) {

        JsonObject orderObject = resultObject;
        Gson gson = new Gson();

        MulaOrder mulaOrder = gson.fromJson(orderObject, MulaOrder.class);

        if (GsonUtil.hasValue(orderObject, "taskUser")) {
            JsonObject helloObj = orderObject.getAsJsonObject("taskUser");
            MulaUser mulaUser = gson.fromJson(helloObj, MulaUser.class);
            if (GsonUtil.hasValue(orderObject, "userEvaluate")) {
                JsonObject oldUserObject = orderObject.getAsJsonObject("userEvaluate");
                UserEvaluate userEvaluate = gson.fromJson(oldUserObject, UserEvaluate.class);
                mulaUser.setUserEvaluate(userEvaluate);
            }

            mulaOrder.setMulaUser(mulaUser);

        }

        if (GsonUtil.hasValue(orderObject, "orderPrice")) {
            JsonObject oldObj = orderObject.getAsJsonObject("orderPrice");
            OrderPrice orderPrice = gson.fromJson(oldObj, OrderPrice.class);
            mulaOrder.setOrderPrice(orderPrice);
        }

        // The four running statuses open the order map. Receipt-money opens the payment status
        // page whether paid or not. Arrived-at-destination opens collect money. Any other status
        // opens nothing.
        if (mulaOrder.getOrderStatus() == OrderStatus.Running_in_service
                || mulaOrder.getOrderStatus() == OrderStatus.Running_accepted_order
                || mulaOrder.getOrderStatus() == OrderStatus.Running_waiting_for_passenger
                || mulaOrder.getOrderStatus() == OrderStatus.Running_order_none_started) {

            FragmentLauncher.startFragment(activity, DriverOrderMapFragment.class, new IFragmentParams(mulaOrder));
        } else if (mulaOrder.getOrderStatus() == OrderStatus.Completed_receipt_money
                && !mulaOrder.isPaid()) {
            FragmentLauncher.startFragment(activity, PaymentStatusFragment.class, new IFragmentParams(mulaOrder));
        } else if (mulaOrder.getOrderStatus() == OrderStatus.Completed_receipt_money
                && mulaOrder.isPaid()) {
            FragmentLauncher.startFragment(activity, PaymentStatusFragment.class, new IFragmentParams(mulaOrder));
        } else {
            if (mulaOrder.getOrderStatus() == OrderStatus.Completed_arrived_the_destination) {
                FragmentLauncher.startFragment(activity, CollectMoneyFragment.class, new IFragmentParams(mulaOrder));
            }
        }
    }

    /**
     * Confirming accepts the order at once, and refusing opens the refusal page for the same order
     * id.
     */
    public void receiveOrRefuseDialog(Activity activity, HomePersonBean homePersonBean) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.hideTitle();
        dialog.setContentText(activity.getString(R.string.hint_customer_entrust_info, homePersonBean.getContactsName()));
        dialog.setCancelText(activity.getString(R.string.btn_text_refuse_order));
        dialog.setConfirmText(activity.getString(R.string.btn_text_receive_order));
        //确认、拒绝回调逻辑
        dialog.setListener(isConfirm -> {
            if (isConfirm) {
                driverConfirmOrder(activity, homePersonBean.getId());

            } else {
                FragmentLauncher.startFragment(activity, RefuseOrderFragment.class, new IFragmentParams(homePersonBean.getId()));
            }
        });
        dialog.show();
    }

    public interface PersonHomeView {
        void getSafetyContactSuccess(SafetyContactBean result);

        void onCheckUpgradeResult(VersionUpdateInfo versionUpdateInfo);

        void getDriverWorkInfoSuccess(HomeBean resultData);

        void getDriverWorkInfoCompleted();

        void getDriverWorkNetError();

        void getUnReadNumResult(int unReadNum);

        void getUnReadIncentiveResult(boolean unRead);

        void getWalletInfoSuccess(DriverWalletInfo walletInfo);

        void changeOnLineSuccess(int status, boolean forceOffLine);
    }

}
