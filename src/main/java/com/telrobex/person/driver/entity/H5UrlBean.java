package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * Web page addresses handed out by the server; only the help page is read.
 */
public class H5UrlBean implements Serializable {

    private String helpUrl;

    public String getHelpUrl() {
        return helpUrl;
    }
}
