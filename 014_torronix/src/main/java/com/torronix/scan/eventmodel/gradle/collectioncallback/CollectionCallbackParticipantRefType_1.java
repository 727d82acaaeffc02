/*
 * Fixed set of four reference kinds for collection callback participants, with no per-constant
 * version tags.
 */
package com.torronix.scan.eventmodel.gradle.collectioncallback;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "2.2")
public enum CollectionCallbackParticipantRefType_1 {
    SCRIPT,
    PLUGIN,
    COLLECTION_CALLBACK,
    LIFECYCLE_LISTENER
}
