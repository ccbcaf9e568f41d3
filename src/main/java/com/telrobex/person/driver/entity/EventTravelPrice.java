package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * EventBus event carrying the latest journey cost returned by the position upload.
 */
public class EventTravelPrice implements Serializable {

    private String cost;

    public EventTravelPrice(String cost) {
        this.cost = cost;
    }

    public String getCost() {
        return cost;
    }
}
