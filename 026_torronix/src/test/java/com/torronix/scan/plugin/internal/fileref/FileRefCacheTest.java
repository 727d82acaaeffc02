/*
 * Checks that a read-only cache given as a relative path starting with ../ still matches files
 * under its resolved location. Here a.jar in the parent directory's ro-cache resolves to that root
 * with the path a.jar.
 */
package com.torronix.scan.plugin.internal.fileref;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.scan.eventmodel.gradle.fileref.FileRefRootType_1;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileRefCacheTest {

    @Test
    void relativeRootWithLeadingParentStepMatchesFilesUnderIt() {
        File parent = new File("").getAbsoluteFile().getParentFile();
        FileRefCache cache = FileRefCache.builder().addReadOnlyCache(new File("../ro-cache")).build();

        FileRef_1_0 ref = cache.getNode(new File(parent, "ro-cache/a.jar")).resolve();

        assertEquals(FileRefRootType_1.READ_ONLY_DEPENDENCY_CACHE, ref.root);
        assertEquals("a.jar", ref.path);
    }
}
