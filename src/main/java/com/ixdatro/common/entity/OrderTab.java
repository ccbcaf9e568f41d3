/*
 * Holds one tab of an order list: its label, the order type value T it stands for, the Fragment it
 * shows and a flag for showing tips. hasTips and fragment are public fields and also have
 * accessors, so they can be changed either way.
 */
package com.ixdatro.common.entity;

import androidx.fragment.app.Fragment;

/**
 * TAB类，用于存放Tab类型的对象
 */


public class OrderTab<T> {
    private String name=null;
    public boolean hasTips=false;
    public Fragment fragment=null;
    private T orderType;
    public OrderTab(T orderType, String name, Fragment fragment) {
        this.name = name;
        this.orderType=orderType;
        this.fragment = fragment;

    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }
    public T getorderType() { return orderType; }

    public boolean isHasTips() {
        return hasTips;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setHasTips(boolean hasTips) {
        this.hasTips = hasTips;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setorderType(T value) {
        this.orderType = value;
    }

}
