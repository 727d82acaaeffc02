/*
 * Wraps a build path string as a value object. Equality and the Java hash code follow the string,
 * and hashInto feeds the same string into a HashSink, so equal paths also give equal content
 * hashes.
 */
package com.torronix.scan.plugin.internal.build;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

public final class BuildPath implements Hashable {

    public final String buildPath;

    /**
     * The string must be non-null, because equals and hashCode call methods on it.
     */
    private BuildPath(String buildPath) {
        this.buildPath = buildPath;
    }

    public static BuildPath of(String buildPath) {
        return new BuildPath(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BuildPath that = (BuildPath) o;
        return buildPath.equals(that.buildPath);
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(buildPath);
    }

    @Override
    public int hashCode() {
        return buildPath.hashCode();
    }
}
