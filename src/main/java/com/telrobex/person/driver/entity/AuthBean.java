/*
 * Holds one driver's verification state as nine separately typed records, one per kind of
 * credential, collected under a single Serializable wrapper. Every record extends a shared base
 * that carries two image strings, a jump link, a reason and a status. Most records also add one or
 * more kind-specific strings, such as an end date or vehicle details. All values are plain strings
 * with no parsing or validation, and any record or field left unset reads as null.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * None of these classes declares a serialVersionUID, so the JVM derives one from each class's
 * structure. Adding, removing or renaming a field changes that value, and instances serialized
 * earlier then fail to deserialize.
 */
public class AuthBean implements Serializable {

    /**
     * Each of the nine references below starts null and stays null until its setter runs, so
     * callers must null-check a record before reading its base fields.
     */
    private AvatarAuthInfoBean avatarAuthInfo;
    private BusinessInsuranceAuthInfoBean businessInsuranceAuthInfo;
    private EvpAuthInfoBean evpAuthInfo;
    private LicenseAuthInfoBean licenseAuthInfo;
    private PsvAuthInfoBean psvAuthInfo;
    private RealNameAuthInfoBean realNameAuthInfo;
    private TravelcardAuthInfoBean travelcardAuthInfo;
    private VahicleAuthInfoBean vahicleAuthInfo;
    private VehicleInspectionAuthInfoBean vehicleInspectionAuthInfo;

    /**
     * Getters hand back the stored record itself rather than a copy, so setting a field on the
     * returned object changes what this bean holds.
     */
    public AvatarAuthInfoBean getAvatarAuthInfo() {
        return avatarAuthInfo;
    }

    public BusinessInsuranceAuthInfoBean getBusinessInsuranceAuthInfo() {
        return businessInsuranceAuthInfo;
    }

    public EvpAuthInfoBean getEvpAuthInfo() {
        return evpAuthInfo;
    }

    public LicenseAuthInfoBean getLicenseAuthInfo() {
        return licenseAuthInfo;
    }

    public PsvAuthInfoBean getPsvAuthInfo() {
        return psvAuthInfo;
    }

    public RealNameAuthInfoBean getRealNameAuthInfo() {
        return realNameAuthInfo;
    }

    public TravelcardAuthInfoBean getTravelcardAuthInfo() {
        return travelcardAuthInfo;
    }

    public VahicleAuthInfoBean getVahicleAuthInfo() {
        return vahicleAuthInfo;
    }

    public VehicleInspectionAuthInfoBean getVehicleInspectionAuthInfo() {
        return vehicleInspectionAuthInfo;
    }

    public void setAvatarAuthInfo(AvatarAuthInfoBean avatarAuthInfo) {
        this.avatarAuthInfo = avatarAuthInfo;
    }

    public void setBusinessInsuranceAuthInfo(BusinessInsuranceAuthInfoBean businessInsuranceAuthInfo) {
        this.businessInsuranceAuthInfo = businessInsuranceAuthInfo;
    }

    public void setEvpAuthInfo(EvpAuthInfoBean evpAuthInfo) {
        this.evpAuthInfo = evpAuthInfo;
    }

    public void setLicenseAuthInfo(LicenseAuthInfoBean licenseAuthInfo) {
        this.licenseAuthInfo = licenseAuthInfo;
    }

    public void setPsvAuthInfo(PsvAuthInfoBean psvAuthInfo) {
        this.psvAuthInfo = psvAuthInfo;
    }

    public void setRealNameAuthInfo(RealNameAuthInfoBean realNameAuthInfo) {
        this.realNameAuthInfo = realNameAuthInfo;
    }

    public void setTravelcardAuthInfo(TravelcardAuthInfoBean travelcardAuthInfo) {
        this.travelcardAuthInfo = travelcardAuthInfo;
    }

    public void setVahicleAuthInfo(VahicleAuthInfoBean vahicleAuthInfo) {
        this.vahicleAuthInfo = vahicleAuthInfo;
    }

    public void setVehicleInspectionAuthInfo(VehicleInspectionAuthInfoBean vehicleInspectionAuthInfo) {
        this.vehicleInspectionAuthInfo = vehicleInspectionAuthInfo;
    }

    /**
     * Adds nothing to the base, so an avatar record carries only the shared images, link, reason
     * and status.
     */
    public static class AvatarAuthInfoBean extends BaseAuthInfoBean implements Serializable{

    }

    /**
     * The insurance date is kept exactly as supplied; no format is enforced here.
     */
    public static class BusinessInsuranceAuthInfoBean  extends BaseAuthInfoBean implements Serializable{

        private String businessInsuranceDate;

        public String getBusinessInsuranceDate() {
            return businessInsuranceDate;
        }

        public void setBusinessInsuranceDate(String businessInsuranceDate) {
            this.businessInsuranceDate = businessInsuranceDate;
        }
    }

    public static class TravelcardAuthInfoBean extends BaseAuthInfoBean implements Serializable{

        private String travelcardDateE;

        public String getTravelcardDateE() {
            return travelcardDateE;
        }

        public void setTravelcardDateE(String travelcardDateE) {
            this.travelcardDateE = travelcardDateE;
        }
    }

    /**
     * Like the vehicle-inspection, licence and PSV records, this keeps its date as an unparsed
     * string, so any ordering or expiry check needs the caller to parse it in a known format.
     */
    public static class EvpAuthInfoBean extends BaseAuthInfoBean implements Serializable{

        private String evpEndDate;

        public String getEvpEndDate() {
            return evpEndDate;
        }

        public void setEvpEndDate(String evpEndDate) {
            this.evpEndDate = evpEndDate;
        }
    }

    /**
     * Besides the base fields, this holds card, sex and user-name strings. Here sex is a String,
     * while Driver keeps sex as an int, so the two cannot be compared directly.
     */
    public static class RealNameAuthInfoBean extends BaseAuthInfoBean implements Serializable{

        private String card;
        private String sex;
        private String userName;

        public String getCard() {
            return card;
        }

        public String getSex() {
            return sex;
        }

        public String getUserName() {
            return userName;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    public static class VehicleInspectionAuthInfoBean extends BaseAuthInfoBean implements Serializable{

        private String vehicleInspectionEndDate;

        public String getVehicleInspectionEndDate() {
            return vehicleInspectionEndDate;
        }

        public void setVehicleInspectionEndDate(String vehicleInspectionEndDate) {
            this.vehicleInspectionEndDate = vehicleInspectionEndDate;
        }
    }

    public static class LicenseAuthInfoBean extends BaseAuthInfoBean implements Serializable{

        private String licenseDate;

        public String getLicenseDate() {
            return licenseDate;
        }

        public void setLicenseDate(String licenseDate) {
            this.licenseDate = licenseDate;
        }
    }

    public static class PsvAuthInfoBean extends BaseAuthInfoBean implements Serializable{

        private String psvEndDate;

        public String getPsvEndDate() {
            return psvEndDate;
        }

        public void setPsvEndDate(String psvEndDate) {
            this.psvEndDate = psvEndDate;
        }
    }

    /**
     * Carries six vehicle descriptors as free-form strings. None of them is required, so a record
     * may have a plate number with no area or colour.
     */
    public static class VahicleAuthInfoBean extends BaseAuthInfoBean implements Serializable{

        private String areaName;
        private String carColor;
        private String carType;
        private String parentName;
        private String plateNumber;
        private String vehicleThePerson;

        public String getAreaName() {
            return areaName;
        }

        public String getCarColor() {
            return carColor;
        }

        public String getCarType() {
            return carType;
        }

        public String getParentName() {
            return parentName;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getVehicleThePerson() {
            return vehicleThePerson;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setVehicleThePerson(String vehicleThePerson) {
            this.vehicleThePerson = vehicleThePerson;
        }
    }

    /**
     * Shared by every nested record. Status is a String rather than a number, so any check against
     * it must compare text, and an unset status is null rather than a default value.
     */
    public static class BaseAuthInfoBean  implements Serializable{

        /**
         * imageE and imageS are two separate image strings per record; nothing here requires
         * either of them to be present.
         */
        private String imageE;
        private String imageS;
        private String jumpUrl;
        private String reason;
        private String status;

        public String getImageE() {
            return imageE;
        }

        public String getImageS() {
            return imageS;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }

        public void setImageE(String imageE) {
            this.imageE = imageE;
        }

        public void setImageS(String imageS) {
            this.imageS = imageS;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
