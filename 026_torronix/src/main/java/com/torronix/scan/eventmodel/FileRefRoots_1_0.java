package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.fileref.FileRefRootType_1;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;

/**
 * Root paths for all known file roots.
 *
 */
@GradleVersion(version = "2.0")
@PluginVersion(a = "1.9")
public class FileRefRoots_1_0 implements EventData {

    /** Table of all known file roots' paths, indexed by root type. */
    public final Map<FileRefRootType_1, String> rootPaths;

    /**
     * Creates new instance.
     *
     * @param rootPaths non-absolute root paths, indexed by type
     */
    @JsonCreator
    public FileRefRoots_1_0(Map<FileRefRootType_1, String> rootPaths) {

        // The map is required and goes through Preconditions.b and then Preconditions.a.
        this.rootPaths = Preconditions.a(Preconditions.b(rootPaths));
        // ABSOLUTE must not be a key, as paths of that type need no root; when the check fails,
        // the supplier gives the key set lazily.
        Preconditions.a(!rootPaths.containsKey(FileRefRootType_1.ABSOLUTE), rootPaths::keySet);
    }

    @Override
    public String toString() {
        return "FileRefRoots_1_0{"
            + "rootPaths=" + Utils.a(rootPaths)
            + '}';
    }

}
