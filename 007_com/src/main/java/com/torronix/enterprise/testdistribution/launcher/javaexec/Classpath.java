/*
 * Keeps an ordered list of classpath paths as an immutable value, renders it as one string joined
 * with the platform path separator, and derives a copy with one more entry appended at the end.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public interface Classpath {

    static Classpath of(Iterable<? extends Path> elements) {
        return ClasspathValue.of(elements);
    }

    List<Path> getPaths();

    default String toClasspathString() {
        return getPaths().stream()
            .map(Path::toString)
            .collect(Collectors.joining(File.pathSeparator));
    }

    default Classpath withEntry(Path entry) {
        return ClasspathValue.builder().from(this).addPath(entry).build();
    }

}
