/*
 * Declares the driver app's HTTP API as a Retrofit interface, covering login and registration,
 * vehicle and driver verification, passenger and cargo order steps, messages, wallet and bank
 * operations, articles, safety contacts, rewards and statistics. Retrofit turns each annotated
 * method into a request, and the relative paths are resolved against the base URL of the Retrofit
 * instance that creates it. Every method returns a Call wrapping MulaResult, whose type argument
 * is the payload type the response is read into. Nothing is sent until the caller executes or
 * enqueues the returned Call.
 */
package com.telrobex.person.driver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrobex.person.driver.entity.AuthBean;
import com.telrobex.person.driver.entity.BankBean;
import com.telrobex.person.driver.entity.CarBrand;
import com.telrobex.person.driver.entity.ColorSelect;
import com.telrobex.person.driver.entity.DefaultBnakCard;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.DriverReferralBean;
import com.telrobex.person.driver.entity.DriverWalletInfo;
import com.telrobex.person.driver.entity.FeedbackBean;
import com.telrobex.person.driver.entity.H5UrlBean;
import com.telrobex.person.driver.entity.HeatMapBean;
import com.telrobex.person.driver.entity.HomeBean;
import com.telrobex.person.driver.entity.IncentiveBean;
import com.telrobex.person.driver.entity.IncentiveDetailBean;
import com.telrobex.person.driver.entity.NewBookBean;
import com.telrobex.person.driver.entity.OrderQueueBean;
import com.telrobex.person.driver.entity.PerformanceBean;
import com.telrobex.person.driver.entity.PerformanceScoreBean;
import com.telrobex.person.driver.entity.ReceiveOrderBean;
import com.telrobex.person.driver.entity.RegisterBean;
import com.telrobex.person.driver.entity.SafetyContactBean;
import com.telrobex.person.driver.entity.VehicleAuthInfo;
import com.telrobex.person.driver.entity.VersionUpdateInfo;
import com.telrobex.person.driver.entity.WalletConfig;
import com.telrobex.person.driver.entity.WalletExperienceBean;
import com.ixdatro.base.http.result.MulaResult;
import com.telrobex.person.driver.entity.CitySelect;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create builds a proxy for this interface, so callers never implement it. Each Call it
 * returns can be executed only once; clone() gives a fresh one for a retry.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/tms/tmsVehicleHistoricalAddress/addPositionList")
    Call<MulaResult<String>> addPositionList(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("api/tms/tmsVehicle/updateVehicleAuth")
    Call<MulaResult<Boolean>> updateVehicleAuth(@PartMap() Map<String, Object> params);

    @Multipart
    @POST("api/tms/tmsDriver/updateDriverAuth")
    Call<MulaResult<Boolean>> updateDriverAuth(@PartMap() Map<String, Object> params);
    @GET("api/tms/tmsVehicle/getColor")
    Call<MulaResult<List<ColorSelect>>> getColor(@QueryMap Map<String, String> params);

    @GET("api/tms/tmsDriver/login")
    Call<MulaResult<Driver>> login(@QueryMap Map<String, String> params);

    @GET("api/tms/tmsDriver/register")
    Call<MulaResult<Driver>> register(@QueryMap Map<String, String> params);

    @GET("api/tms/tmsDriver/verificationCode")
    Call<MulaResult<Object>> verifyCode(@Query("areaCode") String areaCode, @Query("phone") String phone, @Query("code") String code);

    @GET("api/tms/tmsDriver/registerDateEcho")
    Call<MulaResult<RegisterBean>> registerDateEcho(@QueryMap Map<String, String> params);

    /**
     * This returns the same RegisterBean payload type as registerDateEcho, but is keyed by a
     * single vehicleId query instead of a map.
     */
    @GET("api/tms/tmsVehicle/vehicleAuthDateEcho")
    Call<MulaResult<RegisterBean>> getVehicleAuthDateEcho(@Query("vehicleId") String vehicleId);

    @GET("api/tms/tmsVehicle/vehicleAuthContent")
    Call<MulaResult<VehicleAuthInfo>> getVehicleAuthContent(@Query("vehicleId") String vehicleId);

    /**
     * Takes no arguments, so the request carries no query parameters of its own.
     */
    @GET("api/tms/tmsDriver/getDriverById")
    Call<MulaResult<Driver>> getDriverById();

    @GET("api/v2/driver/getAuthInfo")
    Call<MulaResult<AuthBean>> getAuthInfo();

    @GET("api/tms/tmsCarBrand/findAll")
    Call<MulaResult<List<CarBrand>>> findCarBrandList(@QueryMap Map<String, String> params);

    /**
     * The map values are Integer here, not String, and each is written with its toString form.
     */
    @GET("api/v2/car/getCarTypeList")
    Call<MulaResult<JsonObject>> getCarTypeList(@QueryMap Map<String, Integer> params);

    /**
     * A multipart registration. Any file parts must be placed in the map as values that the
     * converter or RequestBody can stream.
     */
    @Multipart
    @POST("api/tms/tmsDriver/newDriverRegister")
    Call<MulaResult<Object>> newDriverRegister(@PartMap Map<String, Object> params);

    @GET("api/tms/tmsDriver/updateDriverPhone")
    Call<MulaResult<Object>> updateDriverPhone(@QueryMap Map<String, String> params);

    @GET("api/tms/area/getArea")
    Call<MulaResult<List<CitySelect>>> getArea(@QueryMap Map<String, String> params);

    /**
     * A primitive int is always sent, so type=0 still appears in the URL.
     */
    @GET("api/tms/tmsBank/getBankList")
    Call<MulaResult<List<BankBean>>> getBankList(@Query("type") int type);

    @GET("api/tms/mannedOrder/findDriverOrders")
    Call<MulaResult<JsonObject>> findDriverOrders(@QueryMap Map<String, Object> params);

    /**
     * A primitive double is written with Double.toString, so a booster price of 0 is sent as
     * boosterPrice=0.0 and 12.5 is sent as boosterPrice=12.5.
     */
    @GET("api/tms/mannedTask/driverAcceptTask")
    Call<MulaResult<JsonObject>> driverAcceptTask(@Query("taskId") String taskId, @Query("boosterPrice") double boosterPrice);


    /**
     * The query names differ between the two order exits: cancel sends cancelReason, while
     * refuseOrder sends refuseReason.
     */
    @GET("api/tms/mannedOrder/driverCancelOrder")
    Call<MulaResult<String>> cancelOrder(@Query("orderId") String orderId, @Query("cancelReason") String cancelReason);

    @GET("api/tms/mannedOrder/driverRefuseOrder")
    Call<MulaResult<String>> refuseOrder(@Query("orderId") String orderId, @Query("refuseReason") String refuseReason);

    @GET("api/tms/mannedOrder/getOrderById")
    Call<MulaResult<JsonObject>> getOrderById(@Query("orderId") String orderId);


    @GET("api/tms/tmsMessages/messageList")
    Call<MulaResult<JsonObject>> getMessageList(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsDataUpdateRecord/updateApp")
    Call<MulaResult<VersionUpdateInfo>> updateApp(@QueryMap Map<String, Object> params);
    //取消结单
    @GET("api/tms/ApiTmsConfig/driverGetCancelInfo")
    Call<MulaResult<JsonObject>> getCancelInfo(@Query("driverId") String driverId);

    @GET("api/tms/mannedOrder/driverLaunchPay")
    Call<MulaResult<JsonObject>> driverLaunchPay(@QueryMap Map<String, Object> params);

    /**
     * The position arguments run latitude, longitude, direction. They have the same order in
     * driverArriveStart and driverArriveEnd, and swapping them still compiles because all three
     * are double.
     */
    @GET("api/tms/mannedOrder/confirmUserCar")
    Call<MulaResult<String>> confirmUserCar(@Query("orderId") String orderId, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("direction") double direction);


    @GET("api/tms/mannedOrder/driverArriveStart")
    Call<MulaResult<JsonObject>> driverArriveStart(@Query("orderId") String orderId, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("direction") double direction);

    @GET("api/tms/mannedOrder/driverArriveEnd")
    Call<MulaResult<JsonObject>> driverArriveEnd(@Query("orderId") String orderId, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("direction") double direction);

    /**
     * Payment confirmation parameters are supplied as a free-form map, so the keys are not checked
     * at compile time.
     */
    @GET("api/tms/mannedOrder/driverConfirmPay")
    Call<MulaResult<String>> confirmPay(@QueryMap Map<String, Object> params);

    @GET("api/tms/mannedOrder/driverConfirmOrder")
    Call<MulaResult<String>> confirmOrder(@Query("orderId") String orderId);

    @GET("api/tms/tmsDriverEvaluate/addEvaluate")
    Call<MulaResult<String>> addEvaluate(@QueryMap Map<String, Object> params);

    //获取货车单列表
    @GET("api/tms/tmsCargoOrder/getCargoOrderList")
    Call<MulaResult<JsonObject>> getCargoOrderList(@QueryMap Map<String, Object> params);


    /**
     * Paging comes from the single int page argument, which is always sent.
     */
    @GET("api/tms/tmsFeedback/driverGetFeedbackList")
    Call<MulaResult<FeedbackBean>> getFeedbackList(@Query("page") int page);

    @GET("api/tms/tmsArticle/findEmbargo")
    Call<MulaResult<JsonObject>> findEmbargo(@QueryMap Map<String, Object> params);


    @GET("api/tms/tmsMessages/setRead")
    Call<MulaResult<String>> setRead(@Query("messageId") String messageId);

    /**
     * The type argument is a primitive int, so it is always present in the request.
     */
    @GET("api/tms/tmsDriver/sendSms")
    Call<MulaResult<Object>> sendSms(@Query("phone") String phone, @Query("areaCode") String areaCode, @Query("type") int type);

    @GET("api/tms/tmsDriver/forgetPassword")
    Call<MulaResult<Object>> forgetPassword(@QueryMap Map<String, String> params);

    //司机注销账号
    @GET("api/tms/tmsDriver/logout")
    Call<MulaResult<Object>> logout(@Query("driverId") String driverId, @Query("isVerify") String isVerify);

    @GET("api/tms/tmsMessages/delete")
    Call<MulaResult<String>> deleteMessage(@Query("messageId") String messageId);

    @GET("api/tms/tmsDriver/getDriverWorkInfo")
    Call<MulaResult<HomeBean>> getDriverWorkInfo();

    /**
     * The payload is a boxed Integer, so a missing value comes back as null, and unboxing it
     * straight into an int would throw NullPointerException.
     */
    @GET("api/tms/tmsMessages/detectUnread")
    Call<MulaResult<Integer>> detectUnread(@Query("userType") int userType);

    @GET("api/tms/tmsCargoOrder/getCargoById")
    Call<MulaResult<JsonObject>> getCargoById(@Query("cargoOrderId") String cargoOrderId);

    @GET("api/tms/tmsCargoOrder/driverCancelOrder")
    Call<MulaResult<JsonObject>> driverCancelCargoOrder(@Query("cargoOrderId") String cargoOrderId);

    @GET("api/tms/tmsCargoOrder/receiveGoods")
    Call<MulaResult<JsonObject>> receiveGoods(@Query("cargoOrderId") String cargoOrderId, @Query("pickupCode") String pickupCode);

    /**
     * The cargo pickup confirmation is the multipart step of the cargo flow. The neighbouring
     * cargo steps send plain query parameters.
     */
    @Multipart
    @POST("api/tms/tmsCargoOrder/confirmPickup")
    Call<MulaResult<JsonObject>> confirmPickup(@PartMap() Map<String, Object> params);

    @GET("api/tms/tmsCargoOrder/reachStart")
    Call<MulaResult<JsonObject>> reachStart(@QueryMap Map<String, Object> params);

    /**
     * forcePickUp is an int that is always sent, so the caller must choose a value even when it
     * does not force the pickup.
     */
    @GET("api/tms/tmsCargoOrder/goToStart")
    Call<MulaResult<JsonObject>> goToStart(@Query("cargoOrderId") String cargoOrderId, @Query("forcePickUp") int forcePickUp);

    @GET("api/tms/tmsCargoOrder/reachEnd")
    Call<MulaResult<JsonObject>> reachEnd(@QueryMap Map<String, Object> params);

    /**
     * All five prices are primitive doubles written with Double.toString. Values of 10^7 or more
     * switch to exponent form, so 10000000.0 is sent as 1.0E7.
     */
    @GET("api/tms/tmsCargoOrder/launchPayment")
    Call<MulaResult<JsonObject>> launchPayment(@Query("cargoOrderId") String cargoOrderId, @Query("crossingPrice") double crossingPrice, @Query("addPrice") double addPrice, @Query("distantAddPrice") double distantAddPrice, @Query("upDoorServicePrice") double upDoorServicePrice);

    @GET("api/tms/tmsCargoOrder/confirmPayment")
    Call<MulaResult<JsonObject>> confirmPayment(@Query("cargoOrderId") String cargoOrderId);

    @GET("api/tms/tmsCargoTask/acceptTask")
    Call<MulaResult<JsonObject>> acceptTask(@Query("cargoTaskId") String cargoTaskId);

    @GET("api/tms/tmsUser/getUserPoint")
    Call<MulaResult<JsonObject>> getUserPoint(@Query("userId") String userId);

    @GET("api/tms/tmsCargoOrder/sendPickupCode")
    Call<MulaResult<Object>> sendPickupCode(@Query("cargoOrderId") String cargoOrderId);

    /**
     * The v2 endpoints share this interface with the api/tms ones. Only the path prefix separates
     * them.
     */
    @GET("api/v2/order/driverGetNewTaskList")
    Call<MulaResult<NewBookBean>> getNewTaskList(@QueryMap Map<String, Object> params);

    /**
     * The Java parameter is named orderId, but it is sent under the query name taskId. The
     * annotation decides the name on the wire.
     */
    @GET("api/v2/orderPush/addPushNum")
    Call<MulaResult<Object>> addPushNum(@Query("taskId") String orderId, @Query("orderType") int orderType, @Query("closeType") int closeType);

    @GET("api/v2/orderPush/getTaskPushInfo")
    Call<MulaResult<ReceiveOrderBean>> getTaskPushInfo(@QueryMap Map<String, Object> params);

    /**
     * 司机钱包相关
     */
    @GET("api/v2/parcel/driverReplacePayMode")
    Call<MulaResult<JsonObject>> replaceCargoPayMode(@Query("cargoOrderId") String cargoOrderId, @Query("payMode") String payMode);

    @GET("api/v2/order/driverReplacePayMode")
    Call<MulaResult<JsonObject>> replaceOrderPayMode(@Query("orderId") String orderId, @Query("payMode") String payMode);

    /**
     * Both getDriverBankCard and getBankCard return the DefaultBnakCard payload, but from
     * different paths.
     */
    @GET("api/tms/driverWallet/getDriverBankCard")
    Call<MulaResult<DefaultBnakCard>> getDriverBankCard();

    @GET("api/tms/tmsArticle/getDriverWalletClause")
    Call<MulaResult<JsonObject>> getDriverWalletClause(@QueryMap Map<String, Object> params);

    @GET("api/tms/driverWallet/addBank")
    Call<MulaResult<Object>> addBank(@QueryMap Map<String, String> params);

    @GET("api/tms/driverWallet/cashoutToBank")
    Call<MulaResult<Object>> cashoutToBank(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findRecharge")
    Call<MulaResult<JsonObject>> findRecharge(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findLaw")
    Call<MulaResult<JsonObject>> findLaw(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findServiceClauseOfSelfOwnedDriver")
    Call<MulaResult<JsonObject>> findSelfOwnedDriverServiceClause(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findThreePartyDriversServiceTerms")
    Call<MulaResult<JsonObject>> findThreePartyDriversServiceTerms(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/getDriverWithdrawInstructions")
    Call<MulaResult<JsonObject>> getDriverWithdrawInstructions(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/getDriverWalletLegalTerms")
    Call<MulaResult<JsonObject>> getDriverWalletLegalTerms(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/getJomPayRechargeGuide")
    Call<MulaResult<JsonObject>> getJomPayRechargeGuide(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findCharge")
    Call<MulaResult<JsonObject>> findCharge(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findAbout")
    Call<MulaResult<JsonObject>> findAbout(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findChargeStandard")
    Call<MulaResult<JsonObject>> findChargeStandard(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findUserReg")
    Call<MulaResult<JsonObject>> findUserReg(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsArticle/findDriverTerm")
    Call<MulaResult<JsonObject>> findDriverTerm(@QueryMap Map<String, Object> params);

    /**
     * The payload is declared as JsonElement, so it may be an object, an array or null. The
     * endpoints that declare JsonObject expect an object.
     */
    @GET("api/tms/tmsBillDetails/findBillList")
    Call<MulaResult<JsonElement>> findBillList(@QueryMap Map<String, Object> params);

    @GET("api/tms/new/coupon/validationCouponIsAvailableByPayType")
    Call<MulaResult<JsonObject>> validateCouponByPayType(@Query("payType") String payType, @Query("couponCode") String couponCode);




    /**
     * A recharge is sent as multipart, so any proof or image part goes into the same map as the
     * plain fields.
     */
    @Multipart
    @POST("api/tms/driverWallet/driverRecharge")
    Call<MulaResult<Object>> driverRecharge(@PartMap Map<String, Object> params);

    @GET("api/v2/driverApp/getH5Url")
    Call<MulaResult<H5UrlBean>> getH5Url();

    @GET("api/tms/ApiTmsConfig/getConfig")
    Call<MulaResult<WalletConfig>> getConfig();

    /**
     * BigDecimal is sent with its toString form, which can use exponent notation: new
     * BigDecimal("1E+3") is sent as amount=1E+3, whereas new BigDecimal("1000") is sent as
     * amount=1000.
     */
    @GET("api/tms/driverWallet/createFPXTopUpUrl")
    Call<MulaResult<JsonObject>> createFpxTopUpUrl(@Query("amount") BigDecimal amount);

    /**
     * This shares the method name pattern of findBillList but uses the v2 wallet path, and it also
     * returns a JsonElement of any shape.
     */
    @GET("api/v2/driverWallet/findBillList")
    Call<MulaResult<JsonElement>> findWalletBillList(@QueryMap Map<String, Object> params);

    @Multipart
    @POST("api/tms/tmsFeedback/driverAddFeedback")
    Call<MulaResult<Object>> driverAddFeedback(@PartMap Map<String, Object> params);

    @GET("api/tms/driverWallet/getBankCard")
    Call<MulaResult<DefaultBnakCard>> getBankCard();

    @GET("api/tms/tmsAccount/bindingBank")
    Call<MulaResult<JsonObject>> bindBank(@QueryMap Map<String, String> params);

    @GET("api/v2/driverWallet/getAccountInfo")
    Call<MulaResult<DriverWalletInfo>> getAccountInfo(@QueryMap Map<String, String> params);

    /**
     * The new password travels in a form body here instead of the URL query used by
     * forgetPassword.
     */
    @FormUrlEncoded
    @POST("api/tms/tmsDriver/updatePassword")
    Call<MulaResult<Object>> updatePassword(@FieldMap Map<String, String> params);

    @GET("api/v2/driverApp/updateStatus")
    Call<MulaResult<Object>> updateStatus(@QueryMap Map<String, Object> params);


    /**
     * The path segment ends in updateMqPushToke exactly as written, and the token is sent as
     * onlyMark.
     */
    @GET("api/tms/tmsDriver/updateMqPushToke")
    Call<MulaResult<Object>> updateMqPushToken(@Query("onlyMark") String onlyMark);

    @GET("api/tms/statistic/getDriverPerformanceInfo")
    Call<MulaResult<PerformanceBean>> getDriverPerformanceInfo(@QueryMap Map<String, Object> params);

    @GET("api/tms/statistic/getDriverPerformanceEvaluateInfo")
    Call<MulaResult<PerformanceScoreBean>> getDriverPerformanceEvaluateInfo(@QueryMap Map<String, Object> params);


    @GET("api/v2/safety/getSafetyInfo")
    Call<MulaResult<SafetyContactBean>> getSafetyInfo(@Query("type") String type);

    @GET("api/v2/safety/addEmergencyContact")
    Call<MulaResult<Object>> addEmergencyContact(@QueryMap Map<String, Object> params);



    /**
     * This is the only path under api/marketing. It still resolves against the same base URL.
     */
    @GET("api/marketing/dir/activity")
    Call<MulaResult<DriverReferralBean>> getReferralActivity(@QueryMap Map<String, Object> params);

    @GET("api/tms/tmsDriver/setUpOffLineReceipt")
    Call<MulaResult<Object>> setUpOffLineReceipt(@Query("state") int state);

    /**
     * As with createFpxTopUpUrl, the amount goes out through BigDecimal.toString, so callers
     * control the scale and notation that is sent.
     */
    @GET("api/v2/driverWallet/balanceToBalanceFunds")
    Call<MulaResult<Object>> balanceToBalanceFunds(@Query("money") BigDecimal money);

    @GET("api/tms/driverWallet/getFPXMaxTopUpAmount")
    Call<MulaResult<JsonObject>> getFpxMaxTopUpAmount();

    /**
     * The Java parameter contactId is sent as emergencyContactId.
     */
    @GET("api/v2/safety/delEmergencyContact")
    Call<MulaResult<Object>> delEmergencyContact(@Query("emergencyContactId") String contactId);

    /**
     * The query type=6 is fixed in the path, so every call sends it and this method takes no
     * arguments.
     */
    @GET("api/v2/common/getLabelList?type=6")
    Call<MulaResult<JsonObject>> getLabelList();

    @GET("api/tms/new/orderReward/rewardOrderList")
    Call<MulaResult<JsonObject>> getRewardOrderList(@QueryMap Map<String, Object> params);

    /**
     * Unlike the list calls, which take maps, the detail lookup takes a single id.
     */
    @GET("api/tms/new/orderReward/rewardInfo")
    Call<MulaResult<IncentiveDetailBean>> getRewardInfo(@Query("id") String id);

    @GET("api/tms/new/orderReward/rewardList")
    Call<MulaResult<IncentiveBean>> getRewardList(@QueryMap Map<String, Object> params);

    /**
     * The SOS record is written with a query map. sosSms sends its own map to a separate path, so
     * callers that need both must issue two requests.
     */
    @GET("api/tms/sosLog/addSosRecord")
    Call<MulaResult<String>> addSosRecord(@QueryMap Map<String, Object> params);

    @GET("api/v2/safety/sosSms")
    Call<MulaResult<Object>> sosSms(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters and returns a typed WalletExperienceBean rather than raw JSON.
     */
    @GET("api/v2/driverWallet/getExperienceAmountList")
    Call<MulaResult<WalletExperienceBean>> getExperienceAmountList();

    /**
     * The queue and heat map calls both use the v2 driverApp prefix. Only the heat map takes a
     * query map.
     */
    @GET("api/v2/driverApp/getQueueInfo")
    Call<MulaResult<OrderQueueBean>> getQueueInfo();

    //获取热点图
    @GET("api/v2/driverApp/getHeatMapInfo")
    Call<MulaResult<HeatMapBean>> getHeatMapInfo(@QueryMap Map<String, Object> params);
}
