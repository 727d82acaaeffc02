/*
 * Pairs a registered application's event-model reference with the collection-callback participant
 * built from it; UserCodeTracker stores one per application id.
 */
package com.torronix.scan.plugin.internal.usercode;

import com.torronix.scan.eventmodel.gradle.listener.UserCodeApplicationRef_1_0;

final class UserCodeApplicationEntry {
    final UserCodeApplicationRef_1_0 ref;
    final CollectionCallbackParticipant userCodeRef;

    UserCodeApplicationEntry(UserCodeApplicationRef_1_0 ref, CollectionCallbackParticipant userCodeRef) {
        this.ref = ref;
        this.userCodeRef = userCodeRef;
    }
}
