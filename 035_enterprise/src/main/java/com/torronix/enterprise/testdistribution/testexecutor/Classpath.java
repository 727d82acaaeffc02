/*
 * Ordered list of classpath entries that can be rendered as one platform path string; equality and
 * hashing follow the entries and their order.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class Classpath {
    private final List<Path> entries = new ArrayList<>();

    public static Classpath of(Iterable<? extends Path> elements) {
        return new Classpath(elements);
    }

    private Classpath(Iterable<? extends Path> elements) {
        // The elements are copied in iteration order into this object's own list, so later changes
        // to the source Iterable do not reach this Classpath.
        elements.forEach(this.entries::add);
    }

    public List<Path> getEntries() {
        return entries;
    }

    public String toPathString() {
        // Joins the entries with File.pathSeparator, e.g. [a.jar, b.jar] gives a.jar:b.jar on Unix
        // and a.jar;b.jar on Windows; no entries give an empty string.
        return entries.stream()
            .map(Path::toString)
            .collect(Collectors.joining(File.pathSeparator));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Classpath classpath = (Classpath) o;
        return Objects.equals(entries, classpath.entries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entries);
    }

    @Override
    public String toString() {
        return "Classpath{" + toPathString() + '}';
    }
}
