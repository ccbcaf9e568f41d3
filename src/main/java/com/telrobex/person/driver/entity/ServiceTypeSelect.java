package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * A service type (1 carpooling, 2 taxi, 3 ride) picked on the register screen. Its id is sent
 * as businessType.
 */
public class ServiceTypeSelect implements Serializable {

    private int id;
    private String name;
    /**
     * Set by the select screen to tick the row chosen before.
     */
    private boolean selected;

    public ServiceTypeSelect() {
    }

    public ServiceTypeSelect(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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
