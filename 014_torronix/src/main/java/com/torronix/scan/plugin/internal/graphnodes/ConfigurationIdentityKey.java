/*
 * Holds the build path, the optional project path and the name of a configuration as an immutable
 * value for hashing and map lookup, built by the of factory from a configuration identity. equals,
 * hashCode and toString all read the same three fields, so keys made from two distinct identity
 * objects with equal strings match each other.
 */
package com.torronix.scan.plugin.internal.graphnodes;

import java.util.Objects;

import javax.annotation.Nullable;

import org.gradle.operations.dependencies.configurations.ConfigurationIdentity;

import com.torronix.scan.plugin.internal.hashing.Hashable;
import com.torronix.scan.plugin.internal.hashing.HashSink;

public final class ConfigurationIdentityKey implements Hashable {
    private ConfigurationIdentityKey(String buildPath, @Nullable String projectPath, String name) {
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.name = name;
    }

    public static ConfigurationIdentityKey of(ConfigurationIdentity configurationIdentity) {
        return new ConfigurationIdentityKey(
            configurationIdentity.getBuildPath(),
            configurationIdentity.getProjectPath(),
            configurationIdentity.getName()
        );
    }

    final String buildPath;
    /**
     * Null when the identity carries no project path; equals and hashCode treat two null project
     * paths as equal.
     */
    @Nullable
    final String projectPath;
    final String name;

    @Override
    public void hashInto(HashSink spec) {
        // The order is build path, project path, name; swapping any two calls changes the hash
        // this key produces.
        spec.hashString(buildPath);
        spec.hashString(projectPath);
        spec.hashString(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}
        ConfigurationIdentityKey that = (ConfigurationIdentityKey) o;
        return Objects.equals(buildPath, that.buildPath) &&
            Objects.equals(projectPath, that.projectPath) &&
            Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(buildPath, projectPath, name);
    }

    @Override
    public String toString() {
        return "ConfigurationIdentityKey{" + "buildPath='" + buildPath + '\'' + ", projectPath='" + projectPath + '\'' + ", name='" + name + '\'' + '}';
    }
}
