/*
 * Holds a referral summary as plain properties: a top-level amount, an enable flag, a total count,
 * a list of RecordsBean entries and one RewardBean. Every nested type also implements
 * Serializable, so the whole object graph can go through Java serialization as long as the stored
 * List is itself serializable. No method checks or converts values, and each getter returns
 * exactly what was stored, including null.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.List;

public class DriverReferralBean implements Serializable {
    /**
     * Kept as a String, so any number formatting is passed through untouched; callers that compute
     * with it must parse it themselves.
     */
    private String amount;
    /**
     * Defaults to false until set, and is read through isEnable rather than getEnable, following
     * the boolean bean convention.
     */
    private boolean enable;
    /**
     * Stored by reference and may be null; the getter has no empty-list fallback, so callers that
     * iterate it need a null check.
     */
    private List<RecordsBean> records;
    private RewardBean reward;
    /**
     * A String like amount, and nothing in this class ties it to records.size(), so the two can
     * disagree.
     */
    private String totalNum;

    public String getAmount() {
        return amount;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public RewardBean getReward() {
        return reward;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Groups six independent String fields; none is validated or checked against the others.
     */
    public static class RewardBean implements Serializable {
        private String invitationImageUrl;
        private String ruleDescription;
        private String shareDescribe;
        private String shareImageUrl;
        private String shareTitle;
        private String shareUrl;

        public String getInvitationImageUrl() {
            return invitationImageUrl;
        }

        public String getRuleDescription() {
            return ruleDescription;
        }

        public String getShareDescribe() {
            return shareDescribe;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setInvitationImageUrl(String invitationImageUrl) {
            this.invitationImageUrl = invitationImageUrl;
        }

        public void setRuleDescription(String ruleDescription) {
            this.ruleDescription = ruleDescription;
        }

        public void setShareDescribe(String shareDescribe) {
            this.shareDescribe = shareDescribe;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * One entry of the records list; every field except schedule is a String and is returned
     * exactly as stored.
     */
    public  static class RecordsBean implements Serializable {
        private String amount;
        private String beInvitationDriverName;
        private String completeOrderNumber;
        private String invitationDriverName;
        private String rewardCaption;
        /**
         * Primitive int, so an entry that never had it set reads 0 rather than null.
         */
        private int schedule;
        private String status;

        public String getAmount() {
            return amount;
        }

        public String getBeInvitationDriverName() {
            return beInvitationDriverName;
        }

        public String getCompleteOrderNumber() {
            return completeOrderNumber;
        }

        public String getInvitationDriverName() {
            return invitationDriverName;
        }

        public String getRewardCaption() {
            return rewardCaption;
        }

        public int getSchedule() {
            return schedule;
        }

        public String getStatus() {
            return status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBeInvitationDriverName(String beInvitationDriverName) {
            this.beInvitationDriverName = beInvitationDriverName;
        }

        public void setCompleteOrderNumber(String completeOrderNumber) {
            this.completeOrderNumber = completeOrderNumber;
        }

        public void setInvitationDriverName(String invitationDriverName) {
            this.invitationDriverName = invitationDriverName;
        }

        public void setRewardCaption(String rewardCaption) {
            this.rewardCaption = rewardCaption;
        }

        public void setSchedule(int schedule) {
            this.schedule = schedule;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
