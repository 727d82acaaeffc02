/*
 * Value key for a plugin's group, artifact and version as read from the Maven model, used for
 * equality, hashing and HashSink input; the static of method is the only way to build one.
 */
package com.torronix.maven.scan.extension.internal.capture.plugin;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.Objects;

import org.apache.maven.model.Plugin;

/**
 * Identifies a plugin by its coordinates; the version is null for a plugin declared without one.
 */
public final class PluginId implements Hashable {

    private final String groupId;
    private final String artifactId;
    private final String version;

    private PluginId(String groupId, String artifactId, String version) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
    }

    public static PluginId of(Plugin plugin) {
        return new PluginId(plugin.getGroupId(), plugin.getArtifactId(), plugin.getVersion());
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public void hashInto(HashSink sink) {
        // The fields are fed in a fixed order: group, artifact, then version.
        sink.hashString(groupId);
        sink.hashString(artifactId);
        sink.hashString(version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class; Objects.equals treats nulls as equal, so two versionless
        // declarations of the same plugin are equal.
        if (o == null || getClass() != o.getClass()) return false;
        PluginId that = (PluginId) o;
        return Objects.equals(groupId, that.groupId) && Objects.equals(artifactId, that.artifactId) && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, artifactId, version);
    }

    @Override
    public String toString() {
        // String concatenation prints a missing version as "null", e.g.
        // org.apache.maven.plugins:maven-compiler-plugin:null.
        return groupId + ":" + artifactId + ":" + version;
    }
}
