/*
 * Extends the started-resolution event with repositoryIds, a list of Long values, on top of the
 * build path and the fields of version 1_0. Construction runs through the parent constructors
 * before the list is stored. Equality, hashing and string output each build on the parent's
 * result.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.16", until = "2.3")
public class ConfigurationResolutionStarted_1_2 extends ConfigurationResolutionStarted_1_1 {

    @JsonCreator
    public ConfigurationResolutionStarted_1_2(@HashId long id,
                                              String buildPath,
                                              String projectPath,
                                              String configurationName,
                                              String description,
                                              boolean visible,
                                              boolean transitive,
                                              @HashId List<Long> repositoryIds) {
        // The seven inherited arguments are forwarded in the order the parent constructor declares
        // them. repositoryIds then goes through Preconditions.checkNotNull, unlike buildPath and
        // projectPath in the parents.
        super(id, buildPath, projectPath, configurationName, description, visible, transitive);
        this.repositoryIds = Preconditions.checkNotNull(repositoryIds);
    }

    /**
     * This field carries its own GradleVersion since value, later than the class-level one.
     */
    @GradleVersion(since = "4.10")
    public final List<Long> repositoryIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ConfigurationResolutionStarted_1_2 that = (ConfigurationResolutionStarted_1_2) o;
        // List equality is positional, so the same repository ids in a different order make two
        // events unequal.
        return Objects.equals(repositoryIds, that.repositoryIds);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. The hashes for [1, 2] and [2, 1] will generally differ,
        // which fits the order-sensitive equals.
        return Objects.hash(super.hashCode(), repositoryIds);
    }

    @Override
    public String toString() {
        // repositoryIds is printed through the list's own toString, ahead of the inherited fields.
        return "ConfigurationResolutionStarted_1_2{" +
                "repositoryIds=" + repositoryIds +
                ", buildPath='" + buildPath + '\'' +
                ", id=" + id +
                ", projectPath='" + projectPath + '\'' +
                ", configurationName='" + configurationName + '\'' +
                ", description='" + description + '\'' +
                ", visible=" + visible +
                ", transitive=" + transitive +
                '}';
    }
}
