package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * One model of a CarBrand. Its id is sent as carBrandId.
 */
public class ModelListBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
