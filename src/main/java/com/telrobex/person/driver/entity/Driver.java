/*
 * Carries a driver's profile as one Serializable object. It holds identity and contact strings,
 * credential numbers and image references, and location as latitude, longitude and coordinate
 * strings. It also holds an account balance, rating, status codes and order-acceptance settings.
 * Nearly every member is a plain field with accessors; the email getter alone normalizes what it
 * returns, and a nested DriverEvaluate holds the rating detail. Two fields are transient and are
 * dropped whenever the object goes through Java serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class Driver implements Serializable {

    /**
     * Fixed, so adding or removing fields keeps older serialized drivers readable; any missing
     * fields take their defaults.
     */
    private static final long serialVersionUID = -8891196965959259380L;

    private String email;
    private String name;
    private int sex;
    private String id;
    private String phone;
    /**
     * Transient: Java serialization skips this field, so a deserialized Driver has lrAccount null
     * until it is set again.
     */
    private transient String lrAccount;
    private String username;
    private String secret;
    private String image;
    private String point;
    private String card;
    private String cardImage1;
    private String cardImage2;
    private String license;
    private String licenseImage1;
    private String licenseImage2;
    private String licenseDate;
    private String psvNo;
    /**
     * Latitude, longitude and coordinate are strings with no parsing here. Code that needs numbers
     * must convert them and handle null.
     */
    private String latitude;
    private String longitude;

    private double balance;
    /**
     * Also transient, so the payment password never goes into Java-serialized output and comes
     * back null after deserialization.
     */
    private transient String payPassword; // 支付密码
    private int status;
    private String personalNote;// 个人说明


    /**
     * usersAuth, businessType and drivierGarde are int codes whose unset value is 0, and
     * drivierScore is a double that defaults to 0.0.
     */
    private int usersAuth;
    private double drivierScore;
    /**
     * Holds a nested rating record; the getter returns it by reference, and it may be null.
     */
    private DriverEvaluate driverEvaluate;
    private String authentication;
    private int businessType;
    private int drivierGarde;


    private String areaCode;
    private String areaId;
    private String coordinate;

    /**
     * A primitive boolean, so an absent value reads as false. Its accessors are isIsLocked and
     * setIsLocked.
     */
    private boolean isLocked  ;
    private long auditTime;

    private int nomOfOrders;

    /**
     * evpImg, psvImgE, psvImgS, psvEndDate, evpStatus, psvNo, psvStatus and psvUpdateUrl have
     * getters but no setters in this class. They are filled only by code that writes fields
     * directly, such as Java deserialization, and otherwise read null or 0.
     */
    private String evpImg;
    private String psvImgE;
    private String psvImgS;

    private String psvEndDate;
    private int evpStatus;
    private int vehicleAuth;

    /**
     * driverType and the two offlineReceive settings are int codes whose meaning is not decoded
     * here; when unset they read 0.
     */
    private int driverType;
    private int offlineReceiveCharter;
    private int offlineReceivePreBook;
    private String psvUpdateUrl;
    private String tmsVehicle;
    private String type;
    private int psvStatus;


    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaId() {
        return areaId;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public String getAuthentication() {
        return authentication;
    }

    public double getBalance() {
        return balance;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getCard() {
        return card;
    }

    public String getCardImage1() {
        return cardImage1;
    }

    public String getCardImage2() {
        return cardImage2;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public DriverEvaluate getDriverEvaluate() {
        return driverEvaluate;
    }

    public int getDriverType() {
        return driverType;
    }

    public int getDrivierGarde() {
        return drivierGarde;
    }

    public double getDrivierScore() {
        return drivierScore;
    }

    /**
     * Normalizes before returning: surrounding whitespace is trimmed and an empty result becomes
     * null. For example, "  " yields null and " x " yields "x". The cleaned value is written back
     * into the field, so this getter changes state, and later calls return the same result.
     */
    public String getEmail() {
        if (email!=null){
            email = email.trim();
        }
        // Calling equals on the literal keeps this null-safe when email was null to begin with.
        if ("".equals(email)){
            email = null;
        }
        return email;
    }

    public String getEvpImg() {
        return evpImg;
    }

    public int getEvpStatus() {
        return evpStatus;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public String getLicenseImage1() {
        return licenseImage1;
    }

    public String getLicenseImage2() {
        return licenseImage2;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLrAccount() {
        return lrAccount;
    }

    public String getName() {
        return name;
    }

    public int getNomOfOrders() {
        return nomOfOrders;
    }

    public int getOfflineReceiveCharter() {
        return offlineReceiveCharter;
    }

    public int getOfflineReceivePreBook() {
        return offlineReceivePreBook;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getPersonalNote() {
        return personalNote;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoint() {
        return point;
    }

    public String getPsvEndDate() {
        return psvEndDate;
    }

    public String getPsvImgE() {
        return psvImgE;
    }

    public String getPsvImgS() {
        return psvImgS;
    }

    public String getPsvNo() {
        return psvNo;
    }

    public int getPsvStatus() {
        return psvStatus;
    }

    public String getPsvUpdateUrl() {
        return psvUpdateUrl;
    }

    public String getSecret() {
        return secret;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getTmsVehicle() {
        return tmsVehicle;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public int getUsersAuth() {
        return usersAuth;
    }

    public int getVehicleAuth() {
        return vehicleAuth;
    }

    public boolean isIsLocked() {
        return isLocked;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardImage1(String cardImage1) {
        this.cardImage1 = cardImage1;
    }

    public void setCardImage2(String cardImage2) {
        this.cardImage2 = cardImage2;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Stores the reference as given, so later changes to that DriverEvaluate object show through
     * this Driver.
     */
    public void setDriverEvaluate(DriverEvaluate driverEvaluate) {
        this.driverEvaluate = driverEvaluate;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public void setDrivierGarde(int drivierGarde) {
        this.drivierGarde = drivierGarde;
    }

    public void setDrivierScore(double drivierScore) {
        this.drivierScore = drivierScore;
    }

    /**
     * Stores the raw value untouched; trimming and blank-to-null happen only when getEmail is
     * called.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public void setLicenseImage1(String licenseImage1) {
        this.licenseImage1 = licenseImage1;
    }

    public void setLicenseImage2(String licenseImage2) {
        this.licenseImage2 = licenseImage2;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLrAccount(String lrAccount) {
        this.lrAccount = lrAccount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNomOfOrders(int nomOfOrders) {
        this.nomOfOrders = nomOfOrders;
    }

    public void setOfflineReceiveCharter(int offlineReceiveCharter) {
        this.offlineReceiveCharter = offlineReceiveCharter;
    }

    public void setOfflineReceivePreBook(int offlineReceivePreBook) {
        this.offlineReceivePreBook = offlineReceivePreBook;
    }

    /**
     * Set this again after any deserialization, since the transient field comes back null.
     */
    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setPersonalNote(String personalNote) {
        this.personalNote = personalNote;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTmsVehicle(String tmsVehicle) {
        this.tmsVehicle = tmsVehicle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsersAuth(int usersAuth) {
        this.usersAuth = usersAuth;
    }

    public void setVehicleAuth(int vehicleAuth) {
        this.vehicleAuth = vehicleAuth;
    }
}
