/*
 * Holds a single rating: a label string, an integer score and a comment.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

public class DriverEvaluate implements Serializable {
    private String lable;
    /**
     * A primitive int, so an unset score reads 0 and cannot be told apart from a real zero.
     */
    private int score;
    private String comment;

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
