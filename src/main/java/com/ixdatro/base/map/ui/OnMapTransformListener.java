/*
 * Reports camera movement in three phases: START, ING and END.
 */
package com.ixdatro.base.map.ui;

public interface OnMapTransformListener {

    enum Status {
        START, ING, END
    }

    void onMapTransform(Status status);

}
