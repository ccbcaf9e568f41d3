/*
 * Marker interface with type parameter V and no members.
 */
package com.ixdatro.common.base.mvp.presenter;

public interface PresenterView<V> {
}
