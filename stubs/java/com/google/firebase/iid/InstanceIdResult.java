// Stand-in for Firebase's InstanceIdResult (Firebase is not on Maven Central); only what this app calls.
package com.google.firebase.iid;

/**
 * Result of FirebaseInstanceId.getInstanceId: the token this device is reached under.
 */
public interface InstanceIdResult {

    String getToken();
}
