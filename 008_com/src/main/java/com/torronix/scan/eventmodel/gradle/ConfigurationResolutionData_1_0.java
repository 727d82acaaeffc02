/*
 * Event record of a configuration's dependency resolution result, made of four maps keyed by Long:
 * component identities, components, dependencies and optional failure trees. The first three are
 * required and pass through checkNotNull before wrapping. failures is wrapped without a check and
 * is marked @Nullable. equals and hashCode cover all four maps, and each subclass in this package
 * chains to them through super rather than replacing them.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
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

    /**
     * The ? extends wildcards let later versions pass maps of newer component and dependency types
     * into this constructor, as ConfigurationResolutionData_1_2 and
     * ConfigurationResolutionData_1_3 do.
     */
    public final Map<Long, ? extends ComponentIdentity> identities;
    public final Map<Long, ? extends Component_2_0> components;
    public final Map<Long, ? extends ComponentDependency_2_0> dependencies;
    @Nullable
    public final Map<Long, ? extends ExceptionTree_1_0> failures;

    @JsonCreator
    public ConfigurationResolutionData_1_0(
        @HashId
        Map<Long, ? extends ComponentIdentity> identities,
        @HashId
        Map<Long, ? extends Component_2_0> components,
        @HashId
        Map<Long, ? extends ComponentDependency_2_0> dependencies,
        @Nullable
        @HashId
        Map<Long, ? extends ExceptionTree_1_0> failures
    ) {
        this.identities = ObjectSerializer.unmodifiableMap(ObjectSerializer.checkNotNull(identities));
        this.components = ObjectSerializer.unmodifiableMap(ObjectSerializer.checkNotNull(components));
        this.dependencies = ObjectSerializer.unmodifiableMap(ObjectSerializer.checkNotNull(dependencies));
        // failures alone skips checkNotNull, and ConfigurationResolutionData_1_1 passes null for
        // it.
        this.failures = ObjectSerializer.unmodifiableMap(failures);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationResolutionData_1_0 that = (ConfigurationResolutionData_1_0) o;

        // The three required maps are dereferenced directly. Objects.equals handles a null
        // failures map on either side, so two records whose failures are both null match on that
        // field.
        return identities.equals(that.identities)
            && components.equals(that.components)
            && dependencies.equals(that.dependencies)
            && Objects.equals(failures, that.failures);

    }

    @Override
    public int hashCode() {
        // Fields are combined with the multiplier 31 in the same order equals compares them, and
        // Objects.hashCode contributes 0 for a null failures map.
        int result = identities.hashCode();
        result = 31 * result + components.hashCode();
        result = 31 * result + dependencies.hashCode();
        result = 31 * result + Objects.hashCode(failures);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_0{"
            + "identities=" + Utils.formatMap(identities)
            + ", components=" + Utils.formatMap(components)
            + ", dependencies=" + Utils.formatMap(dependencies)
            + ", failures=" + Utils.formatMap(failures)
            + '}';
    }

}
