/*
 * Holds the invalidation reasons for one build, identified by its build path, as a list of
 * strings, and is created through the @JsonCreator constructor. Both fields are final. Equality,
 * hashing and the text form are all derived from the pair (path, list).
 */
package com.torronix.scan.eventmodel.gradle.configuration;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

public class ConfigurationCacheBuildInvalidationReasons_1_0 {

    public final String buildPath;
    public final List<String> invalidationReasons;

    @JsonCreator
    @SuppressWarnings("unchecked")
    public ConfigurationCacheBuildInvalidationReasons_1_0(String buildPath, List<String> invalidationReasons) {
        // buildPath is passed through ObjectSerializer.checkNotNull before it is stored.
        this.buildPath = ObjectSerializer.checkNotNull(buildPath);
        // The list goes through ObjectSerializer.copyList and then ObjectSerializer.checkNotNull. The
        // unchecked cast back to List<String> is why the warning is suppressed.
        this.invalidationReasons = (List<String>) ObjectSerializer.checkNotNull((Object) ObjectSerializer.copyList(invalidationReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this compares getClass(), an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationCacheBuildInvalidationReasons_1_0 that = (ConfigurationCacheBuildInvalidationReasons_1_0) o;
        // The list comparison follows List.equals, which checks element by element in order. So
        // ["a","b"] and ["b","a"] are not equal.
        return Objects.equals(buildPath, that.buildPath) && Objects.equals(invalidationReasons, that.invalidationReasons);
    }

    @Override
    public int hashCode() {
        // The hash takes both fields in the same order that equals uses, so equal objects hash
        // alike.
        return Objects.hash(buildPath, invalidationReasons);
    }

    @Override
    public String toString() {
        return "ConfigurationCacheBuildInvalidationReasons_1_0{" +
                "buildPath='" + buildPath + '\'' +
                ", invalidationReasons=" + invalidationReasons +
                '}';
    }
}
