/*
 * Value object for a place. It holds English, Chinese and Malay names, a country prefix that
 * defaults to country:my, an id and coordinates. Instances come only through Builder, which fills
 * one City in place and returns that same object from build. forName tries CityList before it
 * builds a new one. Equality and hashing use only the three names.
 */
package com.ixdatro.common.entity.address;

import com.ixdatro.base.map.data.LatLng;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.locale.LanguageUtil;

import java.io.Serializable;

public class City implements Serializable {

    /**
     * 城市id
     */
    public String id = "";

    /**
     * 英文名
     */
    public String nameUs = "";

    /**
     * 中文名
     */
    public String nameZh = "";

    /**
     * Malaysia文名
     */
    public String nameMy = "";

    /**
     * 国家前缀，如 马来西亚：country:my
     */
    public String components = "country:my";

    /**
     * 纬度
     */
    public double latitude = 0;

    /**
     * 经度
     */
    public double longitude = 0;

    /**
     * Returns the first CityList entry whose name occurs in the given text. If none matches, it
     * builds a new City that uses the text as both the English and the Chinese name, with an empty
     * Malay name, an empty id and 0,0 coordinates. For example, "Penang Hill" yields the stored
     * Penang entry, while "Ipoh" yields a new City named Ipoh.
     */
    public static City forName(String name) {
        City city = CityList.getInstance().getCityByName(name);
        return city != null ? city : new Builder().name(name, name).build();
    }

    @Override
    public boolean equals(Object o) {
        // If the object is compared with itself then return true
        if (this == o) {
            return true;
        }
        if (o == null || City.class != o.getClass()) {
            return false;
        }
        City city = (City) o;

        // Only the three names are compared, so id, components and coordinates are ignored. Two
        // cities with equal names but different coordinates count as equal. All three names must
        // be non-null, since equals is called on them.
        if (!nameUs.equals(city.nameUs)) {
            return false;
        }
        if (!nameZh.equals(city.nameZh)) {
            return false;
        }
        if (!nameMy.equals(city.nameMy)) {
            return false;
        }

        return true;

    }

    public LatLng getLatLng() {
        // 0,0 is the default for any city built without latLng and is read as "no coordinates", so
        // callers get null.
        if (latitude == 0 && longitude == 0) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    public String getName() {
        // A Chinese UI gets nameZh and any other language gets nameUs; nameMy is never returned
        // here.
        return LanguageUtil.isChinese(CommonApplication.getApplication()) ? nameZh : nameUs;
    }

    @Override
    public int hashCode() {
        // Hashes the same three names that equals compares, so equal cities hash alike.
        int result = nameUs.hashCode();
        result = 31 * result + nameZh.hashCode();
        result = 31 * result + nameMy.hashCode();
        return result;
    }

    /**
     * Private, so instances can only come from Builder.
     */
    private City() {}

    public static class Builder {
        private City city;

        public Builder() {
            city = new City();
        }

        /**
         * Hands out the object this builder keeps editing, so setter calls made after build still
         * change the returned City.
         */
        public City build() {
            return city;
        }

        public City.Builder components(String components) {
            city.components = components;
            return this;
        }

        public City.Builder id(String id) {
            city.id = id;
            return this;
        }

        public City.Builder latLng(double latitude, double longitude) {
            city.latitude = latitude;
            city.longitude = longitude;
            return this;
        }

        public City.Builder name(String nameUs, String nameZh) {
            // Leaves the Malay name empty, and CityList skips empty names when matching.
            return name(nameUs, nameZh, "");
        }

        public City.Builder name(String nameUs, String nameZh, String nameMy) {
            city.nameUs = nameUs;
            city.nameZh = nameZh;
            city.nameMy = nameMy;
            return this;
        }
    }
}
