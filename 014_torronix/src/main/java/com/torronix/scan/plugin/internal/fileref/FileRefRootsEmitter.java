/*
 * Sends one FileRefRoots_1_0 event, stamped with the build start time, that holds the root paths
 * in enum order.
 */
package com.torronix.scan.plugin.internal.fileref;

import com.torronix.scan.eventmodel.gradle.FileRefRoots_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.Map;
import java.util.TreeMap;

public final class FileRefRootsEmitter {
    public static void emit(EventSink eventSink, Timestamp buildStartTime, Map<FileRefRootType_1, String> rootedPaths) {
        // A TreeMap sorts the keys by enum declaration order, so the event's order does not depend
        // on the order of the input map.
        Map<FileRefRootType_1, String> sortedRootedPaths = new TreeMap<>(rootedPaths);
        eventSink.send(buildStartTime, new FileRefRoots_1_0(sortedRootedPaths));
    }
}
