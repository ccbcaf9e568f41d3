package com.ixdatro.base.map.data;

import java.io.Serializable;

/**
 * A place as the map layer describes it: id, name, detail address, country and position.
 * PlaceAutocomplete converts to and from it.
 */
public class AddressBean implements Serializable {

    private String id;
    private String name;
    private String detail;
    private String country;
    private LatLng latLng;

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
