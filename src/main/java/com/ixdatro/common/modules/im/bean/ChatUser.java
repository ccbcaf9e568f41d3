/*
 * Carries one chat participant's profile. Only the username is required at construction; the rest
 * is filled in through setters, so any other field may still be unset.
 */
package com.ixdatro.common.modules.im.bean;

import java.io.Serializable;

/**
 * One side of an order chat. Passed to ChatActivity as a Serializable extra, so every field must
 * stay serializable.
 */
public class ChatUser implements Serializable {

    private String id;
    private String username;
    private String avatar;
    private String areaCode;
    private String phone;
    private String email;
    /**
     * Stays 0 until setSex runs, since an int field has no null.
     */
    private int sex;
    /**
     * "1" for a driver, "2" for a passenger.
     */
    private String userType;

    /**
     * id, avatar, areaCode, phone, email and userType all start as null here, so readers of getId,
     * getAvatar or getUserType must handle null.
     */
    public ChatUser(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
