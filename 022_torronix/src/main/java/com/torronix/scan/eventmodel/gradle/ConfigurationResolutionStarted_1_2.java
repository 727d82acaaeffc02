/*
 * Extends the 1_1 start event with a list of repository ids. The constructor hands the first seven
 * arguments to the superclass and keeps repositoryIds itself. equals and hashCode chain to the
 * superclass before adding the list, and toString prints the new list ahead of the inherited
 * fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionStarted_1_2 extends ConfigurationResolutionStarted_1_1 {

    @GradleVersion
    public final List<Long> repositoryIds;

    @JsonCreator
    public ConfigurationResolutionStarted_1_2(
        @HashId long id,
        String buildPath,
        String projectPath,
        String configurationName,
        String description,
        boolean visible,
        boolean transitive,
        @HashId List<Long> repositoryIds
    ) {
        super(id, buildPath, projectPath, configurationName, description, visible, transitive);
        // The list is passed through a_2.b first and that result through a_2.a, the same nesting
        // this document uses for other id maps and lists.
        this.repositoryIds = a_2.a(a_2.b(repositoryIds));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The getClass check above makes the cast below safe to perform. super.equals covers every
        // inherited field, so only repositoryIds is compared here.
        if (!super.equals(o)) return false;
        ConfigurationResolutionStarted_1_2 that = (ConfigurationResolutionStarted_1_2) o;
        return Objects.equals(repositoryIds, that.repositoryIds);
    }

    @Override
    public int hashCode() {
        // Folding in super.hashCode keeps the hash consistent with equals, which also depends on
        // the superclass fields.
        return Objects.hash(super.hashCode(), repositoryIds);
    }

    @Override
    public String toString() {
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
