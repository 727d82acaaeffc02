/*
 * Holds the invalidation reasons for one project, identified by its build path and project path,
 * and is created through the @JsonCreator constructor. Equality, hashing and the text form use all
 * three fields.
 */
package com.torronix.scan.eventmodel.gradle.configuration;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

public class ConfigurationCacheProjectInvalidationReasons_1_0 {

    public final String buildPath;
    public final String projectPath;
    public final List<String> invalidationReasons;

    @JsonCreator
    @SuppressWarnings("unchecked")
    public ConfigurationCacheProjectInvalidationReasons_1_0(String buildPath, String projectPath, List<String> invalidationReasons) {
        this.buildPath = ObjectSerializer.checkNotNull(buildPath);
        this.projectPath = ObjectSerializer.checkNotNull(projectPath);
        // Unlike the build-level holder, this list goes only through ObjectSerializer.checkNotNull
        // and not through ObjectSerializer.copyList.
        this.invalidationReasons = (List<String>) ObjectSerializer.checkNotNull((Object) invalidationReasons);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() test keeps equality symmetric and excludes subclasses.
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationCacheProjectInvalidationReasons_1_0 that = (ConfigurationCacheProjectInvalidationReasons_1_0) o;
        // Objects are equal only when both paths and the ordered reason lists all match.
        return Objects.equals(buildPath, that.buildPath) && Objects.equals(projectPath, that.projectPath) && Objects.equals(invalidationReasons, that.invalidationReasons);
    }

    @Override
    public int hashCode() {
        // The hash covers the same three fields as equals, in the same order.
        return Objects.hash(buildPath, projectPath, invalidationReasons);
    }

    @Override
    public String toString() {
        return "ConfigurationCacheProjectInvalidationReasons_1_0{" +
                "buildPath='" + buildPath + '\'' +
                ", projectPath='" + projectPath + '\'' +
                ", invalidationReasons=" + invalidationReasons +
                '}';
    }

}
