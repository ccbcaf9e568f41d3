/*
 * Wraps a count and a list of FeedbackListBean entries, each a flat Serializable record of strings
 * and ints with plain getters and setters. The count is stored separately from the list, so it
 * need not equal feedbackList.size(), and nothing here keeps the two in step.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {

    private int count;
    /**
     * Stored by reference and may be null; the getter has no empty-list fallback.
     */
    private List<FeedbackListBean> feedbackList;

    public int getCount() {
        return count;
    }

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFeedbackList(List<FeedbackListBean> feedbackList) {
        this.feedbackList = feedbackList;
    }

    /**
     * Every field starts as null or 0 until set, so the int fields feedbackType and seeFlag read 0
     * when absent, which callers cannot tell apart from an explicit 0.
     */
    public static class FeedbackListBean implements Serializable {
        private String bankCode;
        private String channel;
        private String email;
        private String feedbackContent;
        private int feedbackType;
        /**
         * A single String rather than a list, and the class does no splitting or parsing of it.
         */
        private String image;
        private int seeFlag;
        /**
         * Kept as text, so no date parsing or time-zone handling happens here.
         */
        private String submitDate;
        private String treatmentResult;

        public String getBankCode() {
            return bankCode;
        }

        public String getChannel() {
            return channel;
        }

        public String getEmail() {
            return email;
        }

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public int getFeedbackType() {
            return feedbackType;
        }

        public String getImage() {
            return image;
        }

        public int getSeeFlag() {
            return seeFlag;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public String getTreatmentResult() {
            return treatmentResult;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFeedbackContent(String feedbackContent) {
            this.feedbackContent = feedbackContent;
        }

        public void setFeedbackType(int feedbackType) {
            this.feedbackType = feedbackType;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSeeFlag(int seeFlag) {
            this.seeFlag = seeFlag;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public void setTreatmentResult(String treatmentResult) {
            this.treatmentResult = treatmentResult;
        }
    }
}
