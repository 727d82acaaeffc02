/*
 * Checks which inputs PathSanitizer.sanitize keeps as originals when paths nest.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PathSanitizerTest {

    @Test
    void nestedPathResolvesToItsAncestorWhenASiblingNameSortsBetweenThem() {
        Path lib = Paths.get("/work/lib");
        // As strings, /work/lib-extra sorts between /work/lib and /work/lib/a.jar because '-'
        // comes before '/'. a.jar must still drop out under lib.
        List<Path> originals = PathSanitizer.sanitize(Stream.of(Paths.get("/work/lib/a.jar"), Paths.get("/work/lib-extra"), lib))
            .filter(PathSanitizer.SanitizedPath::isOriginal)
            .map(PathSanitizer.SanitizedPath::getOriginalPath)
            .collect(Collectors.toList());
        assertEquals(List.of(lib, Paths.get("/work/lib-extra")), originals);
    }
}
