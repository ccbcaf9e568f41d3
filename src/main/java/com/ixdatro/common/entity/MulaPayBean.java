/*
 * Holds one payment option for display: an int image value, a mode label and whether that mode is
 * supported.
 */
package com.ixdatro.common.entity;

public class MulaPayBean {
    private int payModeImg;
    private String payMode;
    private boolean isSupportPay;

    /**
     * This constructor leaves isSupportPay at its default false, so the option counts as
     * unsupported until setSupportPay(true) is called.
     */
    public MulaPayBean(int payModeImg, String payMode) {
        this.payModeImg = payModeImg;
        this.payMode = payMode;
    }
    public MulaPayBean(int payModeImg, String payMode, boolean isSupportPay) {
        this.payModeImg = payModeImg;
        this.payMode = payMode;
        this.isSupportPay = isSupportPay;
    }

    public String getPayMode() {
        return payMode;
    }

    public int getPayModeImg() {
        return payModeImg;
    }

    public boolean isSupportPay() {
        return isSupportPay;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setPayModeImg(int payModeImg) {
        this.payModeImg = payModeImg;
    }

    public void setSupportPay(boolean supportPay) {
        isSupportPay = supportPay;
    }
}
