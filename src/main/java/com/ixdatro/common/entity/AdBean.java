/*
 * Holds the launch-ad payload: a cooldown length in minutes and a list of ListBean entries, each
 * with an image, jump settings and a sort value. The whole object is Serializable, so it can be
 * passed or stored as one unit. The exception is each entry's runtime Bitmap and View, which are
 * transient and are not written out.
 */
package com.ixdatro.common.entity;

import android.graphics.Bitmap;
import android.view.View;

import java.io.Serializable;
import java.util.List;

/**
 * app启动时广告数据JavaBean
 */
public class AdBean implements Serializable{

    private long coolDownTime;//广告页冷却时长，单位分钟

    public long getCoolDownTime(){
        return coolDownTime;
    }

    /**
     * Converts the stored minute count to milliseconds in long arithmetic. For example, 5 gives
     * 5*60*1000 = 300000, and 0 gives 0.
     */
    public long getCoolDownTimeMillis(){
        return coolDownTime*60*1000;
    }

    public void setCoolDownTime(long coolDownTime){
        this.coolDownTime = coolDownTime;
    }

    /**
     * Stays null until setList is called. getList hands back the same reference, and nothing here
     * orders the entries by their sort value.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable{

        private String id;

        private String image;
        private int isJump;
        private int jumpType;
        private String jumpUrl;
        private int sort;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIsJump() {
            return isJump;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getSort() {
            return sort;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsJump(int isJump) {
            this.isJump = isJump;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * Both fields are transient, so after deserialization they are null. Any bitmap already
         * loaded or view already built for the entry is lost and has to be made again from image.
         */
        public transient Bitmap bitmap;
        public transient View view;
    }

}
