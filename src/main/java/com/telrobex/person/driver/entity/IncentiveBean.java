/*
 * Holds one batch of reward items together with remainderPage, an int that reads 0 when unset. The
 * list is stored and returned by reference and stays null until set, so check it before iterating.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName:IncentiveBean
 * @PackageName:com.telrobex.person.driver.entity
 */
public class IncentiveBean implements Serializable{
    private int remainderPage;
    private List<IncentiveItemBean> tmsOrderRewards;

    public int getRemainderPage() {
        return remainderPage;
    }

    public List<IncentiveItemBean> getTmsOrderRewards() {
        return tmsOrderRewards;
    }

    public void setRemainderPage(int remainderPage) {
        this.remainderPage = remainderPage;
    }

    public void setTmsOrderRewards(List<IncentiveItemBean> tmsOrderRewards) {
        this.tmsOrderRewards = tmsOrderRewards;
    }
}
