/*
 * Lists the four kinds of participant a collection-callback reference can name, tagged with plugin
 * version 2.2.
 */
package com.torronix.scan.eventmodel.collectioncallback;

import com.torronix.scan.eventmodel.PluginVersion;

@PluginVersion("2.2")
public enum CollectionCallbackParticipantRefType_1 {
    SCRIPT,
    PLUGIN,
    COLLECTION_CALLBACK,
    LIFECYCLE_LISTENER
}
