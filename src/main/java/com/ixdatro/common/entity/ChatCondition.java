/*
 * Bundles the two chat participants with an order id and order state so they can be passed around
 * as one Serializable object. Each setter returns this, so the fields can be set in a chain or all
 * at once through the four-argument constructor.
 */
package com.ixdatro.common.entity;

import com.ixdatro.base.im.core.IMUser;

import java.io.Serializable;

public class ChatCondition implements Serializable {

    private IMUser selfUser;        //自身信息
    private IMUser targetUser;      //目标用户信息（订单聊天时是司机和乘客，即对方。客服界面为空）
    private String orderId;         //订单id
    private String orderState;      //订单状态

    /**
     * Leaves every field null until a setter runs.
     */
    public ChatCondition() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public IMUser getSelfUser() {
        return selfUser;
    }

    public IMUser getTargetUser() {
        return targetUser;
    }

    /**
     * Returns this so calls chain, for example new
     * ChatCondition().setOrderId(id).setOrderState(s).
     */
    public ChatCondition setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public ChatCondition setOrderState(String orderState) {
        this.orderState = orderState;
        return this;
    }

    public ChatCondition setSelfUser(IMUser selfUser) {
        this.selfUser = selfUser;
        return this;
    }

    public ChatCondition setTargetUser(IMUser targetUser) {
        this.targetUser = targetUser;
        return this;
    }

    public ChatCondition(IMUser selfUser, IMUser targetUser, String orderId, String orderState) {
        this.selfUser = selfUser;
        this.targetUser = targetUser;
        this.orderId = orderId;
        this.orderState = orderState;
    }
}
