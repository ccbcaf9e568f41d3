package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * A vehicle colour offered on the register screens. Its id is sent as vehicleColorId.
 */
public class ColorSelect implements Serializable {

    private String id;
    private String name;
    /**
     * Not sent by the server; the select screens set it to tick the row chosen before.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
