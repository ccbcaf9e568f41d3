// Stand-in for Firebase's InstanceIdResult (Google's messaging service, a sign-in bound cloud service, can't be had here); only what this app calls.
package com.google.firebase.iid;

/**
 * Result of FirebaseInstanceId.getInstanceId: the token this device is reached under.
 */
public interface InstanceIdResult {

    String getToken();
}
