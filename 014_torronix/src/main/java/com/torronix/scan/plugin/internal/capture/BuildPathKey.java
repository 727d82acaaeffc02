/*
 * Key for an id store that identifies a build by its path alone. equals, hashCode and hashInto all
 * use only buildPath, so two keys with the same path are interchangeable. buildPath must be
 * non-null, because equals and hashCode dereference it.
 */
package com.torronix.scan.plugin.internal.capture;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

public final class BuildPathKey implements Hashable {
    public final String buildPath;

    private BuildPathKey(String buildPath) {
        this.buildPath = buildPath;
    }

    public static BuildPathKey of(String buildPath) {
        return new BuildPathKey(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final BuildPathKey that = (BuildPathKey) o;
        return buildPath.equals(that.buildPath);
    }

    @Override
    public int hashCode() {
        return buildPath.hashCode();
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(buildPath);
    }
}
