/*
 * Copies a configuration's build path, project path and name from Gradle's ConfigurationIdentity
 * into an immutable key that can be hashed, compared and written to a KeyBuilder. All three fields
 * are compared null-safely, so a null project path is a valid key value and two keys both lacking
 * it are equal.
 */
package com.torronix.scan.plugin.internal.transforms;

import java.util.Objects;

import javax.annotation.Nullable;

import org.gradle.operations.dependencies.configurations.ConfigurationIdentity;

import com.torronix.scan.plugin.internal.keys.KeyBuilder;
import com.torronix.scan.plugin.internal.keys.Keyable;

/**
 * A {@link ConfigurationIdentity} equivalent usable as a lookup key; the project path may be null.
 */
public final class ConfigurationKey implements Keyable {
    final String buildPath;
    final @Nullable String projectPath;
    final String name;

    private ConfigurationKey(String buildPath, @Nullable String projectPath, String name) {
        this.buildPath = buildPath;
        this.projectPath = projectPath;
        this.name = name;
    }

    public static ConfigurationKey fromIdentity(ConfigurationIdentity configurationIdentity) {
        return new ConfigurationKey(configurationIdentity.getBuildPath(), configurationIdentity.getProjectPath(), configurationIdentity.getName());
    }

    @Override
    public void writeTo(KeyBuilder spec) {
        // The write order buildPath, projectPath, name is fixed and part of the key; projectPath
        // is passed on even when it is null.
        spec.add(buildPath);
        spec.add(projectPath);
        spec.add(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfigurationKey other = (ConfigurationKey) o;
        return Objects.equals(buildPath, other.buildPath)
            && Objects.equals(projectPath, other.projectPath)
            && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys always share a hash.
        return Objects.hash(buildPath, projectPath, name);
    }

    @Override
    public String toString() {
        // Gives a readable form for diagnostics only; it plays no part in equality or in the
        // written key.
        return "ConfigurationIdentityKey{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", name='" + name + '\'' +
            '}';
    }
}
