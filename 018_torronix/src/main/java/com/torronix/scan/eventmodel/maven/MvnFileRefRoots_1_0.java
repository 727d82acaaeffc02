/*
 * Maps file-reference root types to their root path strings, taking a required map in the Jackson
 * creator and refusing any map that contains the ABSOLUTE root type.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;

import java.util.Map;

@MavenVersion
@MavenExtensionVersion
public class MvnFileRefRoots_1_0 implements EventData {

    public final Map<MvnFileRefRootType_1, String> rootPaths;

    @JsonCreator
    public MvnFileRefRoots_1_0(Map<MvnFileRefRootType_1, String> rootPaths) {
        this.rootPaths = Preconditions.immutableMap(Preconditions.checkNotNull(rootPaths));
        // The check reads the parameter after the field is set; if ABSOLUTE is a key the
        // constructor fails, and the key-set supplier provides the failure message.
        Preconditions.checkArgument(!rootPaths.containsKey(MvnFileRefRootType_1.ABSOLUTE), rootPaths::keySet);
    }

    @Override
    public String toString() {
        return "MvnFileRefRoots_1_0{" +
                "rootPaths=" + Utils.describe(rootPaths) +
                '}';
    }
}
