/*
 * Sends the root paths of file references as one event stamped with the build start time.
 */
package com.torronix.scan.plugin.internal.fileref;

import com.torronix.scan.eventmodel.gradle.FileRefRoots_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Map;
import java.util.TreeMap;

public final class FileRefRootsEvents {

    public static void publishRootPaths(EventSink eventSink, Timestamp buildStart, Map<FileRefRootType_1, String> rootPathsByType) {
        // The TreeMap orders the enum keys by declaration order, so the event does not depend on
        // the iteration order of the map passed in.
        eventSink.send(buildStart, new FileRefRoots_1_0(new TreeMap<>(rootPathsByType)));
    }
}
