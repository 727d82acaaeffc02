/*
 * Holds dependency resolution data as four maps keyed by long ids: identities, components,
 * dependencies and failures, with values drawn from the dependency and exception model types. The
 * object is immutable and built from JSON. It is compared and hashed over all four maps, while
 * toString prints each map through Utils.summarize rather than in full.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.Component_2_0;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Map;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.3", until = "1.13")
public class ConfigurationResolutionData_1_0 implements EventData {

    public final Map<Long, ? extends ComponentIdentity> identities;
    public final Map<Long, ? extends Component_2_0> components;
    public final Map<Long, ? extends ComponentDependency_2_0> dependencies;
    public final Map<Long, ? extends ExceptionTree_1_0> failures;

    @JsonCreator
    public ConfigurationResolutionData_1_0(
        @HashId Map<Long, ? extends ComponentIdentity> identities,
        @HashId Map<Long, ? extends Component_2_0> components,
        @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @HashId Map<Long, ? extends ExceptionTree_1_0> failures
    ) {
        // The first three maps go through Preconditions.defaultEmpty, but failures is passed to
        // checkNotNull instead, so it follows that helper's rule for a null argument.
        this.identities = Preconditions.defaultEmpty(identities);
        this.components = Preconditions.defaultEmpty(components);
        this.dependencies = Preconditions.defaultEmpty(dependencies);
        this.failures = Preconditions.checkNotNull(failures);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfigurationResolutionData_1_0 that = (ConfigurationResolutionData_1_0) o;
        // Map equality ignores entry order, so two events with the same id-to-value pairs compare
        // equal however their maps were filled.
        return Objects.equals(identities, that.identities) &&
               Objects.equals(components, that.components) &&
               Objects.equals(dependencies, that.dependencies) &&
               Objects.equals(failures, that.failures);
    }

    @Override
    public int hashCode() {
        // Hashes all four maps, matching the fields that equals compares; map hashing is also
        // independent of entry order.
        return Objects.hash(identities, components, dependencies, failures);
    }

    @Override
    public String toString() {
        // Every map goes through Utils.summarize here instead of being printed whole.
        return "ConfigurationResolutionData_1_0{" +
               "identities=" + Utils.summarize(identities) +
               ", components=" + Utils.summarize(components) +
               ", dependencies=" + Utils.summarize(dependencies) +
               ", failures=" + Utils.summarize(failures) +
               '}';
    }

}
