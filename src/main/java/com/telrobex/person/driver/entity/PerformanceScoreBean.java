/*
 * Carries a total, five separate int counts and an average as a plain holder with getters and
 * setters.
 */
package com.telrobex.person.driver.entity;

public class PerformanceScoreBean {

    /**
     * All counts are ints that default to 0, and no check here stops negative values.
     */
    private int totalorder;
    private int scoreone;
    private int scoretwo;
    private int scorethree;
    private int scorefour;
    private int scorefive;
    /**
     * avgscore is not derived from the five counts anywhere here; it is whatever setAvgscore last
     * stored, 0.0f by default, so it can disagree with the counts if only one side is updated.
     */
    private float avgscore;

    public int getTotalorder() {
        return totalorder;
    }

    public int getScoreone() {
        return scoreone;
    }

    public int getScoretwo() {
        return scoretwo;
    }

    public int getScorethree() {
        return scorethree;
    }

    public int getScorefour() {
        return scorefour;
    }

    public int getScorefive() {
        return scorefive;
    }

    public float getAvgscore() {
        return avgscore;
    }

    public void setTotalorder(int totalorder) {
        this.totalorder = totalorder;
    }

    public void setScoreone(int scoreone) {
        this.scoreone = scoreone;
    }

    public void setScoretwo(int scoretwo) {
        this.scoretwo = scoretwo;
    }

    public void setScorethree(int scorethree) {
        this.scorethree = scorethree;
    }

    public void setScorefour(int scorefour) {
        this.scorefour = scorefour;
    }

    public void setScorefive(int scorefive) {
        this.scorefive = scorefive;
    }

    public void setAvgscore(float avgscore) {
        this.avgscore = avgscore;
    }
}
