/*
 * Groups a brand name with its list of models for serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.List;

public class CarBrand implements Serializable {

    /**
     * Fixed, so that changes which keep the fields compatible can still deserialize older
     * instances.
     */
    private static final long serialVersionUID = 621361772115241230L;

    private String brandName;
    private List<ModelListBean> modelList;

    public String getBrandName() {
        return brandName;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if the list was never set.
     */
    public List<ModelListBean> getModelList() {
        return modelList;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setModelList(List<ModelListBean> modelList) {
        this.modelList = modelList;
    }


}
