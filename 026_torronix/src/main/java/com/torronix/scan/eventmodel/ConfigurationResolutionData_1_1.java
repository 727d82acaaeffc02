/*
 * Extends the first resolution data version with a list of failure ids in place of the failures
 * map, and always passes null to the parent for that map. equals first relies on the parent's
 * four-map comparison and then compares failureIds. hashCode mixes the parent hash with the list
 * hash in the same way.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.eventmodel.dependencies.ComponentDependency_2_0;
import com.torronix.scan.eventmodel.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.dependencies.Component_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;

import static com.torronix.scan.eventmodel.Preconditions.unmodifiable;

@GradleVersion("2.0")
@PluginVersion(since = "1.14", until = "1.15")
public class ConfigurationResolutionData_1_1 extends ConfigurationResolutionData_1_0 {

    /**
     * Unlike the three maps, this list gets no checkNotNull call, and equals and hashCode both
     * guard against a null value.
     */
    public final List<Long> failureIds;

    @JsonCreator
    public ConfigurationResolutionData_1_1(@HashId Map<Long, ? extends ComponentIdentity> identities,
                                           @HashId Map<Long, ? extends Component_2_0> components,
                                           @HashId Map<Long, ? extends ComponentDependency_2_0> dependencies,
                                           @HashId List<Long> failureIds) {
        super(identities, components, dependencies, null);
        this.failureIds = unmodifiable(failureIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent check covers identities, components, dependencies and failures, and failures
        // is null on both sides for this class, so only failureIds is left to compare.
        if (!super.equals(o)) return false;

        ConfigurationResolutionData_1_1 that = (ConfigurationResolutionData_1_1) o;

        //noinspection SimplifiableIfStatement
        if (failureIds != null ? !failureIds.equals(that.failureIds) : that.failureIds != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a parent hash of 0 and a null failureIds give 31*0 + 0 = 0.
        result = 31 * result + (failureIds != null ? failureIds.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionData_1_1{" +
                "failureIds=" + failureIds +
                ", identities=" + Utils.summarize(identities) +
                ", components=" + Utils.summarize(components) +
                ", dependencies=" + Utils.summarize(dependencies) +
                ", failures=" + Utils.summarize(failures) +
                '}';
    }

}
