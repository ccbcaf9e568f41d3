/*
 * Maps cargo order filter categories to integer codes and back.
 */
package com.telrobex.person.driver.entity;

public enum CargoOrderType {

    All(0),
    Now(4),
    delivery24h(5);

    private int type;
    CargoOrderType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    /**
     * Any code other than 4 or 5, such as 3 or -1, falls back to All, so an unknown code reads the
     * same as 0.
     */
    public static CargoOrderType getOrderType(int type) {
        switch (type) {
            case 0:
                return All;
            case 4:
                return Now;
            case 5:
                return delivery24h;
            default:
                return All;
        }
    }
}
