/*
 * Holds the data of one cargo order as fields with getters and setters, plus two nested holders,
 * UserBean and GoodTypeBean. Almost every getter returns its field unchanged; the exceptions are
 * getDistanceStartMileage, which substitutes "0" for an empty value, and GoodTypeBean.getName,
 * which chooses among three names by the app's current language. The class and both nested classes
 * implement Serializable, so an instance can be written whole, user and goodType included, by Java
 * serialization; any new field must also be of a serializable type or be transient.
 */
package com.telrobex.person.driver.entity;

import android.text.TextUtils;

import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.locale.LanguageUtil;

import java.io.Serializable;

public class ReceiveOrderCargoBean implements Serializable {

    /**
     * Prices, weights and dates are all kept as Strings, so none are parsed or checked here and an
     * unset one reads as null; callers convert them.
     */
    private String id;
    private String exTime;
    private String exSlon, exSlat, exElon, exElat;
    /**
     * exMileage and distanceStartMileage are separate fields, and nothing here relates one to the
     * other.
     */
    private String exMileage;
    private String exAllPrice;
    private String exCargoWeight;
    private String startPrice;
    private String exPaymentMode;
    private String startArea;
    private String endArea;
    private String startAddress, endAddress;
    private String goodsNum;
    private String remark;
    private String isSign;
    /**
     * downTime, upDoorService, state and orderType are ints and read as 0 until set, unlike the
     * String fields, which read as null.
     */
    private int downTime;
    private int upDoorService;
    private String couponCode;
    private String pickingTime;
    private int state;
    /**
     * This is the value ReceiveOrderBean's cargo constructor copies, so it should be set before
     * that wrapper is built.
     */
    private int orderType;
    private String startLocationAddress, endLocationAddress;
    private String cancelReason;

    public String getId() {
        return id;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getExAllPrice() {
        return exAllPrice;
    }

    public String getExCargoWeight() {
        return exCargoWeight;
    }

    public String getExElat() {
        return exElat;
    }

    public String getExElon() {
        return exElon;
    }

    public String getExMileage() {
        return exMileage;
    }

    public String getExPaymentMode() {
        return exPaymentMode;
    }

    public String getExSlat() {
        return exSlat;
    }

    public String getExSlon() {
        return exSlon;
    }

    public String getExTime() {
        return exTime;
    }

    public String getPickingTime() {
        return pickingTime;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getRemark() {
        return remark;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getStartArea() {
        return startArea;
    }

    public String getEndArea() {
        return endArea;
    }

    public int getDownTime() {
        return downTime;
    }

    public int getUpDoorService() {
        return upDoorService;
    }

    public int getState() {
        return state;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getStartLocationAddress() {
        return startLocationAddress;
    }

    public String getEndLocationAddress() {
        return endLocationAddress;
    }

    /**
     * isSign is a String, not a boolean, so callers compare its text; it reads as null until set.
     */
    public String getIsSign() {
        return isSign;
    }

    /**
     * Like the fields above, these are Strings with no defaults; only distanceStartMileage gets a
     * fallback, in its getter.
     */
    private String distanceStartMileage;
    private String nightPrice;
    private String overWeightPrice;
    private String overWeight;
    private String insuredPrice;
    private String offerPrice;
    private String cancelOrderDate;
    private String acceptOrderDate;
    private String startUserPhone;
    private String endUserPhone;
    private String orderNo;
    private String createOrderDate;
    private String createOrderTime;
    private String startUserName;
    private String startUserCode;
    private String endUserName;
    private String endUserCode;
    private String overMileagePrice;
    private String overMileage;

    public String getStartUserPhone() {
        return startUserPhone;
    }

    public String getEndUserPhone() {
        return endUserPhone;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateOrderDate() {
        return createOrderDate;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public String getStartUserName() {
        return startUserName;
    }

    public String getStartUserCode() {
        return startUserCode;
    }

    public String getEndUserName() {
        return endUserName;
    }

    public String getEndUserCode() {
        return endUserCode;
    }

    public String getOverMileagePrice() {
        return overMileagePrice;
    }

    public String getOverMileage() {
        return overMileage;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both come back as "0", while any other
     * text, even " ", is returned unchanged; e.g. null gives "0" and "3.5" gives "3.5". A caller
     * reading through this getter therefore never sees null.
     */
    public String getDistanceStartMileage() {
        return TextUtils.isEmpty(distanceStartMileage) ? "0" : distanceStartMileage;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public String getOverWeightPrice() {
        return overWeightPrice;
    }

    public String getOverWeight() {
        return overWeight;
    }

    public String getInsuredPrice() {
        return insuredPrice;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getCancelOrderDate() {
        return cancelOrderDate;
    }

    public String getAcceptOrderDate() {
        return acceptOrderDate;
    }

    /**
     * Returns the nested UserBean reference itself, null until setUser is called; getGoodType
     * below behaves the same way.
     */
    public UserBean getUser() {
        return user;
    }

    public GoodTypeBean getGoodType() {
        return goodType;
    }

    /**
     * Setters store values as given, with no trimming or checks.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public void setExSlon(String exSlon) {
        this.exSlon = exSlon;
    }

    public void setExSlat(String exSlat) {
        this.exSlat = exSlat;
    }

    public void setExElon(String exElon) {
        this.exElon = exElon;
    }

    public void setExElat(String exElat) {
        this.exElat = exElat;
    }

    public void setExMileage(String exMileage) {
        this.exMileage = exMileage;
    }

    public void setExAllPrice(String exAllPrice) {
        this.exAllPrice = exAllPrice;
    }

    public void setExCargoWeight(String exCargoWeight) {
        this.exCargoWeight = exCargoWeight;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setExPaymentMode(String exPaymentMode) {
        this.exPaymentMode = exPaymentMode;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    public void setUpDoorService(int upDoorService) {
        this.upDoorService = upDoorService;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setPickingTime(String pickingTime) {
        this.pickingTime = pickingTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStartLocationAddress(String startLocationAddress) {
        this.startLocationAddress = startLocationAddress;
    }

    public void setEndLocationAddress(String endLocationAddress) {
        this.endLocationAddress = endLocationAddress;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setStartUserPhone(String startUserPhone) {
        this.startUserPhone = startUserPhone;
    }

    public void setEndUserPhone(String endUserPhone) {
        this.endUserPhone = endUserPhone;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCreateOrderDate(String createOrderDate) {
        this.createOrderDate = createOrderDate;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public void setStartUserName(String startUserName) {
        this.startUserName = startUserName;
    }

    public void setStartUserCode(String startUserCode) {
        this.startUserCode = startUserCode;
    }

    public void setEndUserName(String endUserName) {
        this.endUserName = endUserName;
    }

    public void setEndUserCode(String endUserCode) {
        this.endUserCode = endUserCode;
    }

    public void setOverMileagePrice(String overMileagePrice) {
        this.overMileagePrice = overMileagePrice;
    }

    public void setOverMileage(String overMileage) {
        this.overMileage = overMileage;
    }

    /**
     * Stores the raw value, null or empty included; the "0" substitution happens only on read.
     */
    public void setDistanceStartMileage(String distanceStartMileage) {
        this.distanceStartMileage = distanceStartMileage;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public void setOverWeightPrice(String overWeightPrice) {
        this.overWeightPrice = overWeightPrice;
    }

    public void setOverWeight(String overWeight) {
        this.overWeight = overWeight;
    }

    public void setInsuredPrice(String insuredPrice) {
        this.insuredPrice = insuredPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setCancelOrderDate(String cancelOrderDate) {
        this.cancelOrderDate = cancelOrderDate;
    }

    public void setAcceptOrderDate(String acceptOrderDate) {
        this.acceptOrderDate = acceptOrderDate;
    }

    /**
     * Keeps the caller's UserBean reference, so later changes to it show through getUser.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setGoodType(GoodTypeBean goodType) {
        this.goodType = goodType;
    }

    /**
     * Declared after the accessors that use them, which Java allows. Both types are the nested
     * Serializable classes below, which keeps the whole object serializable.
     */
    private UserBean user;
    private GoodTypeBean goodType;

    /**
     * A nested record of String fields plus two ints, point and sex, which default to 0 while the
     * Strings default to null.
     */
    public static class UserBean implements Serializable {

        private String areaCode;
        private String id;
        private String image;
        private String name;
        private String phone;
        private int point;
        private int sex;
        private String toke;

        public String getAreaCode() {
            return areaCode;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getPoint() {
            return point;
        }

        public int getSex() {
            return sex;
        }

        public String getToke() {
            return toke;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * No range is enforced on point or sex; any int is stored.
         */
        public void setPoint(int point) {
            this.point = point;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setToke(String toke) {
            this.toke = toke;
        }
    }

    /**
     * A nested record for goodType whose getName is the only accessor in this file that returns a
     * different field depending on state outside the object.
     */
    public static class GoodTypeBean implements Serializable {

        private String content;
        private String id;
        private String language;
        /**
         * maxWeight and minWeight are Strings, and no check here parses or compares them.
         */
        private String maxWeight;
        private String minWeight;
        /**
         * Three name fields coexist; getName reads from one of them, while getNameUs and getNameZh
         * always return their own field.
         */
        private String name;
        private String nameUs;
        private String nameZh;
        private String remark;

        /**
         * These setters store values as given; setName only affects getName when the current
         * language is neither of the two named cases.
         */
        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMaxWeight(String maxWeight) {
            this.maxWeight = maxWeight;
        }

        public void setMinWeight(String minWeight) {
            this.minWeight = minWeight;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameUs(String nameUs) {
            this.nameUs = nameUs;
        }

        public void setNameZh(String nameZh) {
            this.nameZh = nameZh;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        /**
         * language is only stored and returned; getName ignores it and asks LanguageUtil instead.
         */
        public String getLanguage() {
            return language;
        }

        public String getMaxWeight() {
            return maxWeight;
        }

        public String getMinWeight() {
            return minWeight;
        }

        // Picks the localized name matching the app's current language
        public String getName() {
            // Requires CommonApplication.getApplication() to be available at call time. The two
            // named cases return nameZh or nameUs as stored, with no fallback to name, e.g. under
            // ENGLISH with nameUs null and name set, the result is null. Any other language
            // returns name. If getLanguage2 returns null, the enum switch throws
            // NullPointerException.
            switch (LanguageUtil.getLanguage2(CommonApplication.getApplication())) {
                case CHINESE:
                    return nameZh;
                case ENGLISH:
                    return nameUs;
                default:
                    return this.name;
            }
        }

        /**
         * Returns nameUs directly regardless of the current language, unlike getName.
         */
        public String getNameUs() {
            return nameUs;
        }

        public String getNameZh() {
            return nameZh;
        }

        public String getRemark() {
            return remark;
        }
    }
}
