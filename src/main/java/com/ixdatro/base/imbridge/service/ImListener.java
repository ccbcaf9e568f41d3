/*
 * Type with no methods, passed to ImService to add or remove listeners.
 */
package com.ixdatro.base.imbridge.service;

public interface ImListener {
}
