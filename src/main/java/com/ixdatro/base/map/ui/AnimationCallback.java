/*
 * Completion hook passed to MapController's fitRoute and animateCamera camera moves.
 */
package com.ixdatro.base.map.ui;

public interface AnimationCallback {

    void onFinish();
}
