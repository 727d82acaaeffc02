/*
 * Pairs a user code application ref with the participant that stands for it in collection callback
 * timing; UserCodeTracker stores one per application id.
 */
package com.torronix.scan.plugin.internal.d.usercode;

import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;

final class UserCodeOwner {

    final UserCodeApplicationRef_1_0 applicationRef;
    final CollectionCallbackParticipant userCodeRef;

    UserCodeOwner(UserCodeApplicationRef_1_0 applicationRef, CollectionCallbackParticipant userCodeRef) {
        this.applicationRef = applicationRef;
        this.userCodeRef = userCodeRef;
    }

}
