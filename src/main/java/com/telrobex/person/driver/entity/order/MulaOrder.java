/*
 * Holds the data of one order as plain fields, with getters and setters for each, and turns some
 * integer codes into yes/no answers, such as 1 for yes and 2 for no, or 1 and 4 for paid. A few
 * getters swap in a fallback when the field is empty: "0" for some prices, "" for the start
 * address and a new empty MulaUser for the user. The int field state is shared by getState,
 * setState, getOrderStatus, setOrderStatus and two constructors, so each of them sees the same
 * status code. To pass between Android components, writeToParcel writes fields in a fixed order
 * and the Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 */
package com.telrobex.person.driver.entity.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telrobex.person.driver.entity.DriverEvaluate;
import com.ixdatro.common.entity.OrderJourney;
import com.ixdatro.common.entity.OrderStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Both Serializable and Parcelable: Java serialization covers every non-transient field, while the
 * Parcel path carries only the fields listed in writeToParcel and the Parcel constructor.
 */
public class MulaOrder implements Serializable, Parcelable {

    /**
     * Starts at 2, so isGirlDriver() is false on a new object until a 1 is set or read from a
     * parcel.
     */
    private int isGirlDriver = 2; //是否为女司机，1是，2否
    private int orderType; //订单类型
    private String id; //订单ID
    private String taskNo; //订单号
    private String appointedDate; //预约时间
    private String startArea; //起点所属地区
    private String startAddress; //起点街道
    private String endArea; //终点所属地区
    private String endAddress; //终点街道
    private String userPhone; //用户手机号码
    private String contactsName; //联系人姓名
    private String contactsPhone; //联系人电话
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    private String paymentPrice; //一口价
    private String startPrice; //起步价
    private String overstepPrice; //超出每公里的价格
    private String nightPrice; //夜间每公里增加的价格
    private String overstepMileage; //超出公里数/公里数
    private String minPrice; //订单最低价
    private String expectedAllPrice; //预估订单的总价
    private String expectedMileage; //预估的距离
    private String expectedTime; //预估的时间
    private String offerPrice; //司机报的价格
    /**
     * Kept as the raw integer code; getState returns it as decimal text and getOrderStatus maps it
     * through OrderStatus.
     */
    private int state; //订单状态
    /**
     * setPaid writes only 1 or 2, so code 4 can only arrive through setIsPayment, serialization or
     * a parcel.
     */
    private int isPayment; //是否已支付 1和4视为已支付
    private int isUserEvaluate; //用户是否已评价 1是，2否
    private int isDriverEvaluate; //司机是否已经评价 1是，2否
    private int peopleNum;
    private String startAddressName;
    private String endAddressName;
    private DriverEvaluate driverEvaluate;
    private String actualTime; //实际用时
    private String paymentMode; //账单类型
    private long createOrderTime; //下单时间
    private long arriveStartTime; //司机到达起点时间
    private long upCarTime; //乘客上车时间
    private String actualAllPrice; //实际价格
    private String cancelPrice; //取消费
    private String createOrderDate; //创建时间
    private String coupon; //是否使用优惠券
    private String remark; //用户订单备注
    private String cancelReason;//取消订单原因
    private String endDate;//结束时间
    /**
     * Reached through two accessor pairs: getmMulaUser returns the field as it is, possibly null,
     * while getMulaUser never returns null.
     */
    private MulaUser mMulaUser;
    private String allPriceRMB;//实际支付
    private String contactsAreaCode;//联系人区号
    private OrderPrice orderPrice;
    private String nowPrice; //司机对订单的现在价格
    private String carTypeName; //车型名称
    private int isEnterprise; //是否是企业派单
    private int paymentType; //支付方式
    private String enterpriseLogo; //企业Logo
    private String baseFee; //综合打包时的基础价格
    private String billingName; //企业名称
    private int billingType; //开票类型

    /**
     * 拼车现在加价
     */
    private String expectedAddFee;

    /**
     * 拼车是否加价
     */
    private int isPeakFloat;
    /**
     * 峰浮值
     */
    private double peakFloatPrice;
    private double peakFloatProportion;

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public int getBillingType() {
        return billingType;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public void setBaseFee(String baseFee) {
        this.baseFee = baseFee;
    }

    /**
     * True only when both checks pass; for example isEnterprise 1 with paymentType 2 gives true,
     * while isEnterprise 1 with paymentType 1, or isEnterprise 0 with any paymentType, gives
     * false.
     */
    public boolean isFixedCharge() {
        return isEnterprice() && paymentType == 2;
    }

    public void setEnterpriseLogo(String enterpriseLogo) {
        this.enterpriseLogo = enterpriseLogo;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public void setIsEnterprise(int isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public int getIsEnterprise() {
        return isEnterprise;
    }

    /**
     * Only the code 1 counts; the default 0 or any other code gives false.
     */
    public boolean isEnterprice() {
        return isEnterprise == 1;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getAllPriceRMB() {
        return allPriceRMB;
    }

    public void setAllPriceRMB(String allPriceRMB) {
        this.allPriceRMB = allPriceRMB;
    }

    public double getPeakFloatPrice() {
        return peakFloatPrice;
    }

    public void setPeakFloatPrice(double peakFloatPrice) {
        this.peakFloatPrice = peakFloatPrice;
    }

    public double getPeakFloatProportion() {
        return peakFloatProportion;
    }

    public void setPeakFloatProportion(double peakFloatProportion) {
        this.peakFloatProportion = peakFloatProportion;
    }

    public int getIsPeakFloat() {
        return isPeakFloat;
    }

    public void setIsPeakFloat(int isPeakFloat) {
        this.isPeakFloat = isPeakFloat;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both return "0"; a stored "5" comes back as
     * "5". Callers can parse the result as a number without a null check.
     */
    public String getExpectedAddFee() {
        if (TextUtils.isEmpty(expectedAddFee))
            return "0";
        return expectedAddFee;
    }

    public void setExpectedAddFee(String expectedAddFee) {
        this.expectedAddFee = expectedAddFee;
    }

    /**
     * Converts the stored int on each call rather than keeping an OrderStatus object, so setState
     * and setOrderStatus both affect what this returns.
     */
    public OrderStatus getOrderStatus() {
        return OrderStatus.getOrderStatus(state);
    }

    /**
     * Stores only the status's integer type, so a null status throws NullPointerException before
     * anything changes.
     */
    public void setOrderStatus(OrderStatus status) {
        this.state = status.getType();
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getEndAddressName() {
        return endAddressName;
    }

    public void setEndAddressName(String endAddressName) {
        this.endAddressName = endAddressName;
    }

    public String getStartAddressName() {
        return startAddressName;
    }

    public void setStartAddressName(String startAddressName) {
        this.startAddressName = startAddressName;
    }

    /**
     * Only orderType 3 counts; the default 0 gives false.
     */
    public boolean isCharterOrder() {
        return orderType == 3;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getIsGirlDriver() {
        return isGirlDriver;
    }

    public void setIsGirlDriver(int isGirlDriver) {
        this.isGirlDriver = isGirlDriver;
    }

    /**
     * Only 1 counts; both the starting 2 and a 0 read from elsewhere give false.
     */
    public boolean isGirlDriver() {
        return isGirlDriver == 1;
    }

    /**
     * Builds a new two-entry list on every call, start name first and end name second; changing
     * the list does not change this order, and later calls do not see those changes.
     */
    public List<OrderJourney> getJourneyList() {
        List<OrderJourney> journeyList = new ArrayList<>();
        journeyList.add(new OrderJourney(startAddressName));
        journeyList.add(new OrderJourney(endAddressName));
        return journeyList;
    }

    public String getActualTime() {
        return actualTime;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public long getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(long createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public long getArriveStartTime() {
        return arriveStartTime;
    }

    public void setArriveStartTime(long arriveStartTime) {
        this.arriveStartTime = arriveStartTime;
    }

    public long getUpCarTime() {
        return upCarTime;
    }

    public void setUpCarTime(long upCarTime) {
        this.upCarTime = upCarTime;
    }

    public String getActualAllPrice() {
        return actualAllPrice;
    }

    public void setActualAllPrice(String actualAllPrice) {
        this.actualAllPrice = actualAllPrice;
    }

    public String getCancelPrice() {
        return cancelPrice;
    }

    public void setCancelPrice(String cancelPrice) {
        this.cancelPrice = cancelPrice;
    }

    public String getCreateOrderDate() {
        return createOrderDate;
    }

    public void setCreateOrderDate(String createOrderDate) {
        this.createOrderDate = createOrderDate;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The placeholder MulaUser is not stored in the field, so each call while the field is null
     * gives a different instance, and changes made to it are lost; use setMulaUser to attach a
     * user.
     */
    public MulaUser getMulaUser() {
        if (mMulaUser == null)
            return new MulaUser();

        return mMulaUser;
    }

    public void setMulaUser(MulaUser mulaUser) {
        this.mMulaUser = mulaUser;
    }

    /**
     * Returns the raw field, so callers must handle null themselves.
     */
    public MulaUser getmMulaUser() {
        return mMulaUser;
    }

    public void setmMulaUser(MulaUser mMulaUser) {
        this.mMulaUser = mMulaUser;
    }

    public DriverEvaluate getDriverEvaluate() {
        return driverEvaluate;
    }

    public void setDriverEvaluate(DriverEvaluate driverEvaluate) {
        this.driverEvaluate = driverEvaluate;
    }

    /**
     * This overload changes the isDriverEvaluate flag, 1 for true and 2 for false, and leaves the
     * driverEvaluate object untouched.
     */
    public void setDriverEvaluate(boolean driverEvaluate) {
        this.isDriverEvaluate = driverEvaluate ? 1 : 2;
    }

    /**
     * Only 1 counts as evaluated; setUserEvaluate writes 1 or 2, and the default 0 also gives
     * false.
     */
    public boolean isUserEvaluate() {
        return isUserEvaluate == 1;
    }

    public void setUserEvaluate(boolean userEvaluate) {
        this.isUserEvaluate = userEvaluate ? 1 : 2;
    }

    /**
     * Reads the same flag that setDriverEvaluate(boolean) and setIsDriverEvaluate write.
     */
    public boolean isDriverEvaluate() {
        return isDriverEvaluate == 1;
    }

    public int getIsDriverEvaluate() {
        return isDriverEvaluate;
    }

    public void setIsDriverEvaluate(int isDriverEvaluate) {
        this.isDriverEvaluate = isDriverEvaluate;
    }

    public int getIsUserEvaluate() {
        return isUserEvaluate;
    }

    public void setIsUserEvaluate(int isUserEvaluate) {
        this.isUserEvaluate = isUserEvaluate;
    }

    /**
     * Two codes count as paid: isPayment 1 or 4 gives true, while 2, the default 0 or any other
     * code gives false.
     */
    public boolean isPaid() {
        return isPayment == 1 || isPayment == 4;
    }

    /**
     * Writes 1 for true and 2 for false, so isPaid agrees with the value just set; it never writes
     * 4.
     */
    public void setPaid(boolean paid) {
        isPayment = paid ? 1 : 2;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    /**
     * A null address comes back as "", so callers can use the result as text without a null check.
     */
    public String getStartAddress() {
        return startAddress != null ? startAddress : "";
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * Unlike getStartAddress, returns the field unchanged, so the result may be null.
     */
    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOverstepMileage() {
        return overstepMileage;
    }

    public void setOverstepMileage(String overstepMileage) {
        this.overstepMileage = overstepMileage;
    }

    /**
     * Returns the int code as text, for example state 3 gives "3"; the setter below takes an int,
     * so a value read here must be parsed before it can be set again.
     */
    public String getState() {
        return String.valueOf(state);
    }

    /**
     * Takes any int; nothing here checks it against the OrderStatus codes.
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getTaskNo() {
        return taskNo;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getExpectedAllPrice() {
        return expectedAllPrice;
    }

    public void setExpectedAllPrice(String expectedAllPrice) {
        this.expectedAllPrice = expectedAllPrice;
    }

    public String getExpectedMileage() {
        return expectedMileage;
    }

    public void setExpectedMileage(String expectedMileage) {
        this.expectedMileage = expectedMileage;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getOverstepPrice() {
        return overstepPrice;
    }

    public void setOverstepPrice(String overstepPrice) {
        this.overstepPrice = overstepPrice;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    /**
     * Null or "" gives "0"; unlike getExpectedAddFee, a string of only spaces is returned as it
     * is.
     */
    public String getOfferPrice() {
        return offerPrice == null || "".equals(offerPrice) ? "0" : offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getAppointedDate() {
        return appointedDate;
    }

    public void setAppointedDate(String appointedDate) {
        this.appointedDate = appointedDate;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public OrderPrice getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(OrderPrice orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getContactsAreaCode() {
        return contactsAreaCode;
    }

    public void setContactsAreaCode(String contactsAreaCode) {
        this.contactsAreaCode = contactsAreaCode;
    }

    /**
     * No file descriptors are written into the parcel, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.orderType);
        dest.writeString(this.id);
        dest.writeString(this.taskNo);
        dest.writeString(this.appointedDate);
        dest.writeString(this.startArea);
        dest.writeString(this.startAddress);
        dest.writeString(this.endArea);
        dest.writeString(this.endAddress);
        dest.writeString(this.userPhone);
        dest.writeString(this.contactsName);
        dest.writeString(this.contactsPhone);
        dest.writeDouble(this.startLongitude);
        dest.writeDouble(this.startLatitude);
        dest.writeDouble(this.endLongitude);
        dest.writeDouble(this.endLatitude);
        dest.writeString(this.paymentPrice);
        dest.writeString(this.startPrice);
        dest.writeString(this.overstepPrice);
        dest.writeString(this.nightPrice);
        dest.writeString(this.overstepMileage);
        dest.writeString(this.minPrice);
        dest.writeString(this.expectedAllPrice);
        dest.writeString(this.expectedMileage);
        dest.writeString(this.expectedTime);
        dest.writeString(this.offerPrice);
        dest.writeInt(this.state);
        dest.writeInt(this.isPayment);
        dest.writeInt(this.isUserEvaluate);
        dest.writeInt(this.isDriverEvaluate);
        dest.writeInt(this.peopleNum);
        dest.writeInt(this.isGirlDriver);
        dest.writeString(this.actualTime);
        dest.writeString(this.paymentMode);
        dest.writeLong(this.createOrderTime);
        dest.writeLong(this.arriveStartTime);
        dest.writeLong(this.upCarTime);
        dest.writeString(this.actualAllPrice);
        dest.writeString(this.cancelPrice);
        dest.writeString(this.createOrderDate);
        dest.writeString(this.coupon);
        dest.writeString(this.remark);
        dest.writeString(this.cancelReason);
        dest.writeString(this.endDate);
        // writeSerializable needs MulaUser to be Serializable, or writing fails at runtime; the
        // same holds for OrderPrice a few lines below.
        dest.writeSerializable(this.mMulaUser);
        dest.writeString(this.allPriceRMB);
        dest.writeString(this.contactsAreaCode);
        dest.writeSerializable(this.orderPrice);
        dest.writeString(this.nowPrice);
        dest.writeString(this.carTypeName);
        dest.writeInt(this.isEnterprise);
        dest.writeInt(this.paymentType);
        // enterpriseLogo and baseFee come last, matching the tail of the Parcel constructor.
        dest.writeString(enterpriseLogo);
        dest.writeString(baseFee);
    }

    /**
     * Leaves every field at its default except isGirlDriver, which starts at 2.
     */
    public MulaOrder() {
    }

    /**
     * Sets only the id, so getState gives "0" and every flag getter gives false until more data is
     * set.
     */
    public MulaOrder(String id) {
        this.id = id;
    }

    /**
     * Sets the id and stores the status's integer type in state; a null orderStatus throws
     * NullPointerException.
     */
    public MulaOrder(String id, OrderStatus orderStatus) {
        this.id = id;
        state = orderStatus.getType();
    }

    /**
     * Stores only the status code, leaving id null.
     */
    public MulaOrder(OrderStatus orderStatus) {
        state = orderStatus.getType();
    }

    /**
     * Reads values in the same order as writeToParcel. Fields that writeToParcel skips keep their
     * defaults here, so isGirlDriver takes the parcel value but the billing, peak-float and
     * address-name fields are left at their defaults. Protected, so other code builds instances
     * from a Parcel through CREATOR.
     */
    protected MulaOrder(Parcel in) {
        this.orderType = in.readInt();
        this.id = in.readString();
        this.taskNo = in.readString();
        this.appointedDate = in.readString();
        this.startArea = in.readString();
        this.startAddress = in.readString();
        this.endArea = in.readString();
        this.endAddress = in.readString();
        this.userPhone = in.readString();
        this.contactsName = in.readString();
        this.contactsPhone = in.readString();
        this.startLongitude = in.readDouble();
        this.startLatitude = in.readDouble();
        this.endLongitude = in.readDouble();
        this.endLatitude = in.readDouble();
        this.paymentPrice = in.readString();
        this.startPrice = in.readString();
        this.overstepPrice = in.readString();
        this.nightPrice = in.readString();
        this.overstepMileage = in.readString();
        this.minPrice = in.readString();
        this.expectedAllPrice = in.readString();
        this.expectedMileage = in.readString();
        this.expectedTime = in.readString();
        this.offerPrice = in.readString();
        this.state = in.readInt();
        this.isPayment = in.readInt();
        this.isUserEvaluate = in.readInt();
        this.isDriverEvaluate = in.readInt();
        this.peopleNum = in.readInt();
        this.isGirlDriver = in.readInt();
        this.actualTime = in.readString();
        this.paymentMode = in.readString();
        this.createOrderTime = in.readLong();
        this.arriveStartTime = in.readLong();
        this.upCarTime = in.readLong();
        this.actualAllPrice = in.readString();
        this.cancelPrice = in.readString();
        this.createOrderDate = in.readString();
        this.coupon = in.readString();
        this.remark = in.readString();
        this.cancelReason = in.readString();
        this.endDate = in.readString();
        // readSerializable returns Object, so the cast must match the type written at the same
        // position in writeToParcel.
        this.mMulaUser = (MulaUser) in.readSerializable();
        this.allPriceRMB = in.readString();
        this.contactsAreaCode = in.readString();
        this.orderPrice = (OrderPrice) in.readSerializable();
        this.nowPrice = in.readString();
        this.carTypeName = in.readString();
        this.isEnterprise = in.readInt();
        this.paymentType = in.readInt();
        this.enterpriseLogo = in.readString();
        this.baseFee = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild MulaOrder objects from a
     * Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<MulaOrder> CREATOR = new Creator<MulaOrder>() {
        @Override
        public MulaOrder createFromParcel(Parcel source) {
            return new MulaOrder(source);
        }

        @Override
        public MulaOrder[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the framework fills in the
            // entries.
            return new MulaOrder[size];
        }
    };
}
