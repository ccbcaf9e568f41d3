package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * A goods photo taken at pickup: the compressed file that is uploaded (newPath) and the
 * picture it was made from (oldPath).
 */
public class GoodsPicture implements Serializable {

    private String newPath;
    private String oldPath;

    public GoodsPicture(String newPath, String oldPath) {
        this.newPath = newPath;
        this.oldPath = oldPath;
    }

    public String getNewPath() {
        return newPath;
    }

    public String getOldPath() {
        return oldPath;
    }
}
