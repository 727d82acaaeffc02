/*
 * Result of resolving one configuration for plugin versions 1.0 to 1.2: a success flag, the list
 * of resolved components and the list of dependency edges. Jackson builds it through the annotated
 * constructor, and equals, hashCode and toString cover all three fields.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(value = "1.0", end = "1.2")
public final class ConfigurationResolutionResult_1_0 {
    public final boolean successful;
    /**
     * Unlike successful, these two fields are not final, so they can be reassigned after
     * construction; equals and hashCode read their current values.
     */
    public List<Component_1_0> components;
    public List<ComponentDependency_1_0> dependencies;

    @JsonCreator
    public ConfigurationResolutionResult_1_0(boolean successful,
                                             List<Component_1_0> components,
                                             List<ComponentDependency_1_0> dependencies) {
        this.successful = successful;
        // Both lists pass only through Preconditions.b, without the added Preconditions.a step the
        // newer records apply.
        this.components = Preconditions.b(components);
        this.dependencies = Preconditions.b(dependencies);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationResolutionResult_1_0 that = (ConfigurationResolutionResult_1_0) o;

        return successful == that.successful
            && components.equals(that.components)
            && dependencies.equals(that.dependencies);
    }

    @Override
    public int hashCode() {
        // The flag seeds the hash with 1 or 0; a successful result with two empty lists (each
        // hashing to 1) gives 31*1+1 = 32, then 31*32+1 = 993.
        int result = successful ? 1 : 0;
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
