/*
 * Records the start of a configuration resolution with a long id, project path, configuration
 * name, description and the two flags visible and transitive. Only configurationName passes
 * through a_2.b. The other strings are stored as given and may be null, which equals, hashCode and
 * toString all tolerate.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ConfigurationResolutionStarted_1_0 implements EventData {

    public final long id;
    public final String projectPath;
    public final String configurationName;
    public final String description;
    public final boolean visible;
    public final boolean transitive;

    @JsonCreator
    public ConfigurationResolutionStarted_1_0(
        @HashId long id,
        String projectPath,
        String configurationName,
        String description,
        boolean visible,
        boolean transitive
    ) {
        this.id = id;
        this.projectPath = projectPath;
        this.configurationName = a_2.b(configurationName);
        this.description = description;
        this.visible = visible;
        this.transitive = transitive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationResolutionStarted_1_0 that = (ConfigurationResolutionStarted_1_0) o;
        // The primitive fields (id and both booleans) are compared with == before the null-safe
        // Objects.equals string comparisons.
        return id == that.id &&
            visible == that.visible &&
            transitive == that.transitive &&
            Objects.equals(projectPath, that.projectPath) &&
            Objects.equals(configurationName, that.configurationName) &&
            Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the booleans, and Boolean.hashCode gives 1231 for true and 1237 for
        // false. Flipping visible alone therefore always changes the hash.
        return Objects.hash(id, projectPath, configurationName, description, visible, transitive);
    }

    @Override
    public String toString() {
        // A null description prints as description='null'; the booleans print as true or false
        // without quotes.
        return "ConfigurationResolutionStarted_1_0{" +
            "id=" + id +
            ", projectPath='" + projectPath + '\'' +
            ", configurationName='" + configurationName + '\'' +
            ", description='" + description + '\'' +
            ", visible=" + visible +
            ", transitive=" + transitive +
            '}';
    }
}
