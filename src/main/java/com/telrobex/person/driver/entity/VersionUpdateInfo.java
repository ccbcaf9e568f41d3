/*
 * Describes an available version update: version name and number, whether the update is mandatory,
 * an update type, a list of change lines and a list of area-phone pairs, plus several String
 * fields. Every member is a plain stored value, and the class compares no versions and decides
 * nothing.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.List;

public class VersionUpdateInfo implements Serializable {

    private String connect;
    private String id;
    /**
     * mandatoryUpdating and updateType are stored side by side with nothing linking them, so a
     * caller chooses which one governs behaviour.
     */
    private boolean mandatoryUpdating;
    /**
     * Both lists are kept by reference and stay null until set. Code iterating getPhoneList() or
     * getUpdateContent() must handle null as well as an empty list.
     */
    private List<PhoneListBean> phoneList;
    private String toke;
    private String timeStamp;
    private int updateType;
    private String versionName;
    /**
     * Only versionNumber allows a numeric comparison; versionName is never parsed here.
     */
    private int versionNumber;
    private List<String> updateContent;

    public String getConnect() {
        return connect;
    }

    public String getId() {
        return id;
    }

    public List<PhoneListBean> getPhoneList() {
        return phoneList;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getToke() {
        return toke;
    }

    public List<String> getUpdateContent() {
        return updateContent;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public boolean isMandatoryUpdating() {
        return mandatoryUpdating;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMandatoryUpdating(boolean mandatoryUpdating) {
        this.mandatoryUpdating = mandatoryUpdating;
    }

    public void setPhoneList(List<PhoneListBean> phoneList) {
        this.phoneList = phoneList;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setToke(String toke) {
        this.toke = toke;
    }

    public void setUpdateContent(List<String> updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Static and Serializable, because the outer class holds a List of these and Java
     * serialization walks into each element.
     */
    public static class PhoneListBean implements Serializable {

        private String areaName;
        private String phone;

        public String getAreaName() {
            return areaName;
        }

        public String getPhone() {
            return phone;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
