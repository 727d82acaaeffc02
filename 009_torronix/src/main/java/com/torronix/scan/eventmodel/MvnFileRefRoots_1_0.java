/*
 * Records root path strings keyed by MvnFileRefRootType_1 and enforces one rule about the keys
 * when the object is built.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.fileref.MvnFileRefRootType_1;

import java.util.Map;

import static com.torronix.scan.eventmodel.Preconditions.checkNonNullValues;
import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;
import static com.torronix.scan.eventmodel.Preconditions.checkState;
import static com.torronix.scan.eventmodel.Utils.a;
import static com.torronix.scan.eventmodel.fileref.MvnFileRefRootType_1.ABSOLUTE;

@MavenVersion
@MavenExtensionVersion
public class MvnFileRefRoots_1_0 implements EventData {

    public final Map<MvnFileRefRootType_1, String> rootPaths;

    @JsonCreator
    public MvnFileRefRoots_1_0(Map<MvnFileRefRootType_1, String> rootPaths) {
        // The map must be present, and its values go through checkNonNullValues before the
        // ABSOLUTE check below runs.
        this.rootPaths = checkNonNullValues(checkNotNull(rootPaths));
        // An ABSOLUTE key is refused, because checkState fails when the map contains it. The check
        // reads the argument rather than the field, and the key set is passed as a method
        // reference, to be used as a supplier for the failure.
        checkState(!rootPaths.containsKey(ABSOLUTE), rootPaths::keySet);
    }

    @Override
    public String toString() {
        return "MvnFileRefRoots_1_0{" +
                "rootPaths=" + a(rootPaths) +
                '}';
    }

}
