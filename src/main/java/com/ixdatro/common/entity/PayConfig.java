/*
 * Serializable payment settings: an int flag isMdPay and a list of entries, each with an id, a
 * name, a fee and a fee type string. Fields stay at 0 or null until their setters run, so
 * getPayConfigs can return null.
 */
package com.ixdatro.common.entity;

import java.io.Serializable;
import java.util.List;

public class PayConfig implements Serializable {

    private int isMdPay;
    private List<PayConfigsBean> payConfigs;

    public int getIsMdPay() {
        return isMdPay;
    }

    public List<PayConfigsBean> getPayConfigs() {
        return payConfigs;
    }

    public void setIsMdPay(int isMdPay) {
        this.isMdPay = isMdPay;
    }

    public void setPayConfigs(List<PayConfigsBean> payConfigs) {
        this.payConfigs = payConfigs;
    }

    /**
     * The nested bean is Serializable too, so a filled PayConfig can go through Java serialization
     * whenever its list implementation is Serializable.
     */
    public static class PayConfigsBean implements Serializable {

        private double fee;
        private String feeType;
        private String id;
        private String name;

        public double getFee() {
            return fee;
        }

        public String getFeeType() {
            return feeType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
