/*
 * Holder for an early resolution result: a success flag plus lists of Component_1_0 and
 * ComponentDependency_1_0 values. Both lists are required at construction, and equals and hashCode
 * use their contents.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Models a resolution result.
 */
@PluginVersion(since = "1.0", until = "1.2")
public final class ConfigurationResolutionResult_1_0 {

    public final boolean successful;
    /**
     * Unlike successful, these two fields are not final, and the lists are stored as passed,
     * without an unmodifiable wrapper. equals and hashCode read whatever the fields hold at call
     * time, so changing them alters the hash.
     */
    public List<Component_1_0> components;
    public List<ComponentDependency_1_0> dependencies;

    @JsonCreator
    public ConfigurationResolutionResult_1_0(boolean successful, List<Component_1_0> components, List<ComponentDependency_1_0> dependencies) {
        this.successful = successful;
        // A null list fails here.
        this.components = ObjectSerializer.checkNotNull(components);
        this.dependencies = ObjectSerializer.checkNotNull(dependencies);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigurationResolutionResult_1_0 that = (ConfigurationResolutionResult_1_0) o;

        return successful == that.successful
            && components.equals(that.components)
            && dependencies.equals(that.dependencies);

    }

    @Override
    public int hashCode() {
        // successful seeds the hash as 1 or 0 before both lists are mixed in, each with the factor
        // 31.
        int result = (successful ? 1 : 0);
        result = 31 * result + components.hashCode();
        result = 31 * result + dependencies.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionResult_1_0{" +
            "successful=" + successful +
            ", components=" + components +
            ", dependencies=" + dependencies +
            '}';
    }
}
