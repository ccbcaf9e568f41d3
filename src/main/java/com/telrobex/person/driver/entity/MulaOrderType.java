/*
 * Maps integer order-type codes to constants, and getType() maps them back. getOrderType returns
 * All both for 4 and for any unknown code, such as 0 or 7.
 */
package com.telrobex.person.driver.entity;

/**
 * 订单类型 1:immediate,2:scheduled,3:mula_car
 * @ClassName:MulaOrderType
 * @PackageName:com.telrobex.person.driver.entity
 */
public enum  MulaOrderType {
    /**
     * Because All is declared first, ordinal() does not match getType(). Use getType() for the
     * code.
     */
    All(4),
    Now(1),
    Prebook(2),
    Chartered(3);

    private final int type;

    MulaOrderType(int type){
        this.type = type;
    }

    public static MulaOrderType getOrderType(int type){
        switch (type){
            case 1:
                return Now;
            case 2:
                return Prebook;
            case 3:
                return Chartered;
            case 4:
                return All;
        }
        return All;
    }
    public int getType(){
        return this.type;
    }
}
