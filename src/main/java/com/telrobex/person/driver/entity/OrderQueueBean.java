/*
 * Holds one queue entry for a driver who can take orders: its name, its description, its type as
 * text, and queueNum, an int that reads 0 when unset. Unlike most beans in this package, it does
 * not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.telrobex.person.driver.entity;

/**
 * 可接单状态下得司机列队信息
 * @ClassName:OrderQueueBean
 * @PackageName:com.telrobex.person.driver.entity
 */
public class OrderQueueBean {

    private String queueDesc;
    private String queueName;
    private int queueNum;
    private String queueType;

    public String getQueueDesc() {
        return queueDesc;
    }

    public String getQueueName() {
        return queueName;
    }

    public int getQueueNum() {
        return queueNum;
    }

    public String getQueueType() {
        return queueType;
    }

    public void setQueueDesc(String queueDesc) {
        this.queueDesc = queueDesc;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public void setQueueNum(int queueNum) {
        this.queueNum = queueNum;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }
}
