/*
 * Trip-progress callbacks: origin arrival reports success plus an error string, destination
 * arrival and status refresh carry a MulaOrder, and journey start passes an order id.
 */
package com.telrobex.person.driver.presenter.view;

import com.telrobex.person.driver.entity.order.MulaOrder;

public interface ArrivalCallback {
    void arrivedOriginAddress(boolean isArrived, String errMsg);
    void orderJourneyBegan(String orderId);
    void updateCharteredTime(String start);
    void arrivedDestinationAddress(boolean isArrived, MulaOrder outBean);
    void obtainOrderStatusResult(MulaOrder orderDetail);
}
