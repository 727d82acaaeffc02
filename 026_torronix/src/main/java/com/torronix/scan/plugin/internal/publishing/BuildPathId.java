/*
 * Wraps a build path string as an identity key: two instances are equal exactly when their paths
 * are equal, and the fingerprint written to a BuildSpec is that same path, so equality and
 * fingerprint always agree.
 */
package com.torronix.scan.plugin.internal.publishing;

import com.torronix.scan.plugin.internal.idstore.BuildSpec;
import com.torronix.scan.plugin.internal.idstore.Fingerprinted;

public final class BuildPathId implements Fingerprinted {

    /**
     * Must not be null, since equals and hashCode call methods on it directly.
     */
    public final String buildPath;

    private BuildPathId(String buildPath) {
        this.buildPath = buildPath;
    }

    public static BuildPathId forPath(String buildPath) {
        return new BuildPathId(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BuildPathId that = (BuildPathId) o;
        return buildPath.equals(that.buildPath);
    }

    @Override
    public void writeTo(BuildSpec buildSpec) {
        buildSpec.add(buildPath);
    }

    @Override
    public int hashCode() {
        return buildPath.hashCode();
    }
}
