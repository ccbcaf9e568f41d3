/*
 * Holds one evaluation: an int score given at construction, plus an optional comment and lable
 * that stay null until set. No range is enforced on score, and setScore can replace it later.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class UserEvaluate implements Serializable {

    private int score;
    private String comment;
    private String lable;

    public UserEvaluate(int score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public String getLable() {
        return lable;
    }

    public int getScore() {
        return score;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
