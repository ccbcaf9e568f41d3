/*
 * Bundles what one request needs: a url or a RequestType, an optional parameter map, a title and a
 * LatLng. These are set through constructors and setters. Each constructor fills only its own
 * arguments, and every other field stays null until its setter runs.
 */
package com.telrobex.person.driver.entity;

import com.ixdatro.base.map.data.LatLng;

import java.io.Serializable;
import java.util.HashMap;

public class RequestParam implements Serializable {
    private HashMap<String, Object> params;
    private RequestType requestType;
    private String title;
    private String url;
    private LatLng latlng;
    public RequestParam(String url) {
        this.url = url;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns true only when url is null; an empty String still counts as present. Instances built
     * from a RequestType start with a null url, so this returns true for them.
     */
    public boolean isUrlEmpty() {
        return this.url == null;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    /**
     * Stores the given map itself, so later puts by the caller show up here. Under Java
     * serialization, every value in the map must also be Serializable.
     */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestParam(RequestType requestType) {
        this.requestType = requestType;
    }

    public RequestParam(RequestType requestType, HashMap<String, Object> params) {
        this.requestType = requestType;
        this.params = params;
    }
}
