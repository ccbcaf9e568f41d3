package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * A recharge channel offered on the feedback screen. The name is shown and the type (ATM, CDM,
 * JOMPAY, ONLINEBANKING) is sent as "channel".
 */
public class FeedbackChannelBean implements Serializable {

    private String name;
    private String type;

    public FeedbackChannelBean() {
    }

    public FeedbackChannelBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
