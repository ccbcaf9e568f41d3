/*
 * Holds a place from search, history or saved addresses and converts to and from the map module's
 * AddressBean. Equality and hash code use only placeId, so the same place found twice collapses in
 * a set. The transient flags and collectionAddressId record where an entry came from and come back
 * false or null after deserialization.
 */
package com.ixdatro.common.entity;

import android.text.TextUtils;

import com.ixdatro.base.map.data.AddressBean;
import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.entity.address.City;
import com.ixdatro.common.entity.address.CityList;

import java.io.Serializable;

public class PlaceAutocomplete implements Serializable {
    public String placeId = "";

    public String name = "";
    public String address = "";
    public String country = "";
    public double latitude;
    public double longitude;
    public transient boolean isCurrent = false;
    public transient boolean isHistory = false;
    public transient boolean isCollection = false;
    public transient String collectionAddressId;

    public PlaceAutocomplete() {
    }

    public PlaceAutocomplete(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public PlaceAutocomplete(AddressBean bean) {
        placeId = bean.getId();
        name = bean.getName();
        address = bean.getDetail();
        country = bean.getCountry();
        if (bean.getLatLng() != null) {
            latitude = bean.getLatLng().getLatitude();
            longitude = bean.getLatLng().getLongitude();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An entry with an empty placeId equals only itself, so two places without ids never
        // match, even with the same name.
        if (TextUtils.isEmpty(placeId) || !(obj instanceof PlaceAutocomplete)) {
            return false;
        }
        PlaceAutocomplete body = (PlaceAutocomplete) obj;
        if (placeId.equals(body.placeId)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // If placeId is set to null, through the public field or from a null bean id, this line
        // throws NullPointerException.
        result = 31 * result + placeId.hashCode();
        return result;
    }

    public LatLng getLatLng() {
        // Coordinates of exactly 0,0 count as unset, since the doubles default to 0 when no
        // location was given.
        if (latitude == 0 && longitude == 0) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    public AddressBean getAddressBean() {
        AddressBean bean = new AddressBean();
        bean.setId(placeId);
        bean.setName(name);
        bean.setDetail(address);
        bean.setCountry(country);
        // Unlike getLatLng, this always attaches a LatLng, so an unset location becomes 0,0 here.
        bean.setLatLng(new LatLng(latitude, longitude));
        return bean;
    }

    public String getCityName() {
        if (!TextUtils.isEmpty(address)) {
            // Uses the whole address string as the city name; returns "" when the address is empty
            // or no city matches.
            City city = CityList.getInstance().getCityByName(address);
            if (city != null) {
                return city.getName();
            }
        }
        return "";
    }
}
