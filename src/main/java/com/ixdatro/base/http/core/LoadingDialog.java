/*
 * Contract for a loading indicator that callers show and later dismiss.
 */
package com.ixdatro.base.http.core;

public interface LoadingDialog {
    void show();
    void dismiss();
}
