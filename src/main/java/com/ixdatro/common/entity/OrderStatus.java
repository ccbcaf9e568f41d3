/*
 * Lists ride and cargo order states, each carrying its numeric code, plus the list filters All,
 * Running, Completed, Cancelled and Evaluate in the same number space. getOrderStatus turns a
 * numeric status into a constant, and getOrderStatusByPushType turns a push message type string
 * into one. Both return All for any code they don't know, so a caller can't tell an unknown code
 * from the real All filter. getType returns the constant's own code.
 */
package com.ixdatro.common.entity;

/**
 * Completed_arrived_the_destination 订单状态：（101:等待司机接单 、102:无未开始的订单、103:已接单、104:等待乘客上车、105:司机运送途中、106:到达目的地、
 * 107:完成收款、111:乘客取消行程、112:司机取消行程、116:未接单取消、117:重新派单失败）
 */
public enum OrderStatus {
    Running_waiting_driver_receiving_order(101), //等待司机接单
    Running_order_none_started(102),// 无未开始的订单
    Running_accepted_order(103), //已接单
    Running_waiting_for_passenger(104), // 等待乘客上车
    Running_in_service(105), //司机运送途中
    Completed_arrived_the_destination(106), // 到达目的地
    Completed_receipt_money(107), // 完成收款
    Waiting_for_confirmation(113), //  等待确认
    Driver_refused_order(114), // 司机拒绝改单
    cargo_waiting_driver_receiving_order(121), //等待司机接单
    cargo_order_none_started(129),// 无未开始的订单
    cargo_accepted_order(122), //已接单
    cargo_arrival_delivery_point(123), // 到达目的地
    cargo_initiate_payment(124), // 发起支付
    cargo_passenger_paid(125), //乘客已支付
    cargo_driver_picked_up(126), //司机开始配送
    cargo_arrival_receipt_point(127), //司机到达收获点
    cargo_signed_goods(128), //司机已签收
    Cancelled_by_user(111), //乘客取消行程
    Cancelled_by_driver(112), //司机取消行程
    /**
     * getOrderStatus has no case for 202, so this constant is reached only through push type
     * "228".
     */
    Reassignment_by_driver(202), //重新改单
    Cancelled_by_system(116), //未接单取消
    Reassignment_order_failed(117), // 重新派单失败
    All(1),
    Running(2),
    Evaluate(5),
    Completed(3),
    Cancelled(4);
    private final int type;

    OrderStatus(int type) {
        this.type = type;
    }

    /**
     * Most cases map a code to the constant carrying that same code, so
     * getOrderStatus(c).getType() == c for those codes.
     */
    public static OrderStatus getOrderStatus(int status) {
        switch (status) {
            case 101:
                return Running_waiting_driver_receiving_order;
            case 102:
                return Running_order_none_started;
            case 103:
                return Running_accepted_order;
            // Status 115 has no constant of its own and is read as an accepted order, so getType
            // on the result gives 103, not 115.
            case 115:
                return Running_accepted_order;
            case 104:
                return Running_waiting_for_passenger;
            case 105:
                return Running_in_service;
            case 106:
                return Completed_arrived_the_destination;
            case 107:
                return Completed_receipt_money;
            case 111:
                return Cancelled_by_user;
            case 112:
                return Cancelled_by_driver;
            case 113:
                return Waiting_for_confirmation;
            case 114:
                return Driver_refused_order;
            case 116:
                return Cancelled_by_system;
            case 117:
                return Reassignment_order_failed;
            case 121:
                return cargo_waiting_driver_receiving_order;
            case 129:
                return cargo_order_none_started;
            case 122:
                return cargo_accepted_order;
            case 123:
                return cargo_arrival_delivery_point;
            case 124:
                return cargo_initiate_payment;
            case 125:
                return cargo_passenger_paid;
            case 126:
                return cargo_driver_picked_up;
            case 127:
                return cargo_arrival_receipt_point;
            case 128:
                return cargo_signed_goods;
            case 1:
                return All;
            case 2:
                return Running;
            case 5:
                return Evaluate;
            case 3:
                return Completed;
            case 4:
                return Cancelled;
        }
        // Any other code, for example 0, 118 or 202, falls through to All.
        return All;
    }

    /**
     * Push types use a separate numbering from status codes: push "202" means an accepted order,
     * while status 202 is the code of Reassignment_by_driver. Five different push types all
     * collapse to Completed_receipt_money.
     */
    public static OrderStatus getOrderStatusByPushType(String pushType) {
        // A null pushType throws NullPointerException, because a String switch calls hashCode.
        switch (pushType) {
            case "207":
            case "208":
            case "209":
            case "212":
            case "206":
                return Completed_receipt_money;
            case "215":
            case "225":
            case "202":
                return Running_accepted_order;
            case "203":
                return Running_waiting_for_passenger;
            case "204":
                return Running_in_service;
            case "205":
                return Completed_arrived_the_destination;
            case "210":
                return Cancelled_by_driver;
            case "211":
                return Cancelled_by_user;
            case "228":
                return Reassignment_by_driver;
            case "226":
                return Cancelled_by_system;
        }
        // Push types not listed, such as "201", return All.
        return All;
    }


    public int getType() {
        return type;
    }

}
