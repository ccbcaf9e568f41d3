package com.telrobex.person.driver.entity.order;

import com.telrobex.person.driver.entity.UserEvaluate;

import java.io.Serializable;

/**
 * The passenger of a ride order, parsed from the order's "taskUser" object. The user's rating of
 * the trip comes separately as "userEvaluate" and is attached with setUserEvaluate.
 */
public class MulaUser implements Serializable {

    private String id;
    private String name;
    private String image;
    private String areaCode;
    private String phone;
    private int sex;
    private UserEvaluate userEvaluate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setUserEvaluate(UserEvaluate userEvaluate) {
        this.userEvaluate = userEvaluate;
    }
}
