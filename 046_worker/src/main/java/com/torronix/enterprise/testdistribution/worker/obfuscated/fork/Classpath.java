/*
 * Holds an ordered list of classpath entries and renders it as a single path string for a -cp
 * argument. Equality and hash compare the entries in order, so the same paths in a different order
 * give unequal values.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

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
        // Entries are copied once, in iteration order, and duplicates are kept.
        elements.forEach(entries::add);
    }

    public String asPathString() {
        // Joins with the platform separator, so [a.jar, lib/b.jar] becomes a.jar:lib/b.jar on
        // Unix; an empty list gives an empty string.
        return entries.stream().map(Path::toString).collect(Collectors.joining(File.pathSeparator));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        Classpath classpath = (Classpath) other;
        return Objects.equals(entries, classpath.entries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entries);
    }

    @Override
    public String toString() {
        return "Classpath{" + asPathString() + '}';
    }
}
