/*
 * Handle returned by addPolyline, used to restyle the line or remove it.
 */
package com.ixdatro.base.map.ui;

public interface MapPolyline {

    void setWidth(int width);

    void setAlpha(double alpha);

    void setDashPattern(int length, int gap);

    void remove();
}
