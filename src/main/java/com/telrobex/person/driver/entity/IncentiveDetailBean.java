/*
 * Gathers one reward item and the driver's figures for it. Score, online time, rejection rate and
 * turnover rate are each stored as text next to a boolean status flag, and fence data is kept
 * alongside them. The flags default to false, so a detail built without them reads every flag as
 * false. Unlike the IncentiveItemBean it wraps, this class does not implement Serializable, so
 * Java serialization of an instance throws NotSerializableException.
 */
package com.telrobex.person.driver.entity;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * @ClassName:IncentiveDetailBean
 * @PackageName:com.telrobex.person.driver.entity
 */
public class IncentiveDetailBean {
    private String driverScore;
    private boolean driverScoreStatus;
    /**
     * fenceType is a string, so compare it as text, for example "2".equals(getFenceType()), not as
     * a number.
     */
    private String fenceType; //是否经过围栏，0不满足，2满足 1同时满足
    /**
     * Fences are kept as raw Gson JsonElement values, so their shape is not fixed here. Check each
     * element's kind (object, array or primitive) before reading it. The list is null until set.
     */
    private List<JsonElement> fences;
    private String onlineTime;
    private boolean onlineTimeStatus;
    private String rejectionRate;
    private boolean rejectionRateStatus;
    /**
     * The reward item this detail belongs to. Being Serializable itself does not make this holder
     * serializable.
     */
    private IncentiveItemBean tmsOrderReward;
    private String turnoverRate;
    /**
     * Each of the four status flags is a plain boolean with no link to its text value. Setting a
     * rate does not update its flag.
     */
    private boolean turnoverRateStatus;

    public String getDriverScore() {
        return driverScore;
    }

    public String getFenceType() {
        return fenceType;
    }

    public List<JsonElement> getFences() {
        return fences;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getRejectionRate() {
        return rejectionRate;
    }

    public IncentiveItemBean getTmsOrderReward() {
        return tmsOrderReward;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public boolean isDriverScoreStatus() {
        return driverScoreStatus;
    }

    public boolean isOnlineTimeStatus() {
        return onlineTimeStatus;
    }

    public boolean isRejectionRateStatus() {
        return rejectionRateStatus;
    }

    public boolean isTurnoverRateStatus() {
        return turnoverRateStatus;
    }

    public void setDriverScore(String driverScore) {
        this.driverScore = driverScore;
    }

    public void setDriverScoreStatus(boolean driverScoreStatus) {
        this.driverScoreStatus = driverScoreStatus;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    public void setFences(List<JsonElement> fences) {
        this.fences = fences;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOnlineTimeStatus(boolean onlineTimeStatus) {
        this.onlineTimeStatus = onlineTimeStatus;
    }

    public void setRejectionRate(String rejectionRate) {
        this.rejectionRate = rejectionRate;
    }

    public void setRejectionRateStatus(boolean rejectionRateStatus) {
        this.rejectionRateStatus = rejectionRateStatus;
    }

    public void setTmsOrderReward(IncentiveItemBean tmsOrderReward) {
        this.tmsOrderReward = tmsOrderReward;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setTurnoverRateStatus(boolean turnoverRateStatus) {
        this.turnoverRateStatus = turnoverRateStatus;
    }
}
