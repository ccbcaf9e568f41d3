// Stand-in for Google Maps' Polygon (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polygon its map keeps, in the list it was added to, until it is removed. */
public final class Polygon {
    private final List<Polygon> owner;
    private final List<LatLng> points;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth = 10;

    public Polygon(List<Polygon> owner, PolygonOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void remove() {
        owner.remove(this);
    }
}
