/*
 * Describes one reward activity for drivers. It holds a title, image, notice and share text, and
 * the date ranges for the activity, data collection and car use. It also holds numeric figures for
 * acceptance rate, cancellation rate, score, online time and order count, plus the reward amount
 * and two status codes. Each accessor only reads or writes its field. IncentiveBean holds
 * instances in a list and IncentiveDetailBean holds one, and implementing Serializable lets them
 * go through Java serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * @ClassName:IncentiveItemBean
 * @PackageName:com.telrobex.person.driver.entity
 */
public class IncentiveItemBean implements Serializable{
    /**
     * Rates, score and online time are doubles, so an absent value reads 0.0 and cannot be told
     * apart from a real zero.
     */
    private double acceptanceRate;
    private String activityNotice;
    private double cancellationRate;
    /**
     * dataCollectionEnd and haveFence are plain booleans that default to false when unset.
     */
    private boolean dataCollectionEnd; //是否已到数据收集的结束时间
    /**
     * All dates and times are plain strings, and this class does no parsing or ordering. Comparing
     * a start with an end needs a parse on the caller's side, in whatever format the values
     * arrive.
     */
    private String dataCollectionEndTime;
    private String dataCollectionStartTime;
    private double driverScore;
    private String endDate;
    private boolean haveFence; //是否需要围栏数据
    private String id;
    private String imageUrl;
    private double onlineTime; //目前在线时长
    private String orderConditionalDescription; //接单模式
    /**
     * orderCount is an int that reads 0 when unset.
     */
    private int orderCount;
    private String remarks; //分享内容
    /**
     * rewardAmount is text, so totals or numeric formatting need a parse first.
     */
    private String rewardAmount; //当前奖励金额
    private String rewardStandard;
    /**
     * rewardStatus and status are strings, so checks must use string equality such as
     * "1".equals(getRewardStatus()) or "20".equals(getStatus()). Comparing them with == or against
     * an int does not match.
     */
    private String rewardStatus; //奖励状态 1完成 0未完成
    private String startDate;
    private String status; // 状态:10-未发放 20-已发放
    private String title;
    private String useCarIntervaEndTime;
    private String useCarIntervalStartTime;

    public double getAcceptanceRate() {
        return acceptanceRate;
    }

    public String getActivityNotice() {
        return activityNotice;
    }

    public double getCancellationRate() {
        return cancellationRate;
    }

    public String getDataCollectionEndTime() {
        return dataCollectionEndTime;
    }

    public String getDataCollectionStartTime() {
        return dataCollectionStartTime;
    }

    public double getDriverScore() {
        return driverScore;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getOnlineTime() {
        return onlineTime;
    }

    public String getOrderConditionalDescription() {
        return orderConditionalDescription;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardStandard() {
        return rewardStandard;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUseCarIntervaEndTime() {
        return useCarIntervaEndTime;
    }

    public String getUseCarIntervalStartTime() {
        return useCarIntervalStartTime;
    }

    public boolean isDataCollectionEnd() {
        return dataCollectionEnd;
    }

    public boolean isHaveFence() {
        return haveFence;
    }

    public void setAcceptanceRate(double acceptanceRate) {
        this.acceptanceRate = acceptanceRate;
    }

    public void setActivityNotice(String activityNotice) {
        this.activityNotice = activityNotice;
    }

    public void setCancellationRate(double cancellationRate) {
        this.cancellationRate = cancellationRate;
    }

    public void setDataCollectionEnd(boolean dataCollectionEnd) {
        this.dataCollectionEnd = dataCollectionEnd;
    }

    public void setDataCollectionEndTime(String dataCollectionEndTime) {
        this.dataCollectionEndTime = dataCollectionEndTime;
    }

    public void setDataCollectionStartTime(String dataCollectionStartTime) {
        this.dataCollectionStartTime = dataCollectionStartTime;
    }

    public void setDriverScore(double driverScore) {
        this.driverScore = driverScore;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHaveFence(boolean haveFence) {
        this.haveFence = haveFence;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOnlineTime(double onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOrderConditionalDescription(String orderConditionalDescription) {
        this.orderConditionalDescription = orderConditionalDescription;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardStandard(String rewardStandard) {
        this.rewardStandard = rewardStandard;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseCarIntervaEndTime(String useCarIntervaEndTime) {
        this.useCarIntervaEndTime = useCarIntervaEndTime;
    }

    public void setUseCarIntervalStartTime(String useCarIntervalStartTime) {
        this.useCarIntervalStartTime = useCarIntervalStartTime;
    }
}
