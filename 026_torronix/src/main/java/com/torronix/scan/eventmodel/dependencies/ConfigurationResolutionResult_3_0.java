/*
 * Result of resolving one configuration from plugin version 3.2, using int values in place of the
 * earlier long hash ids: a failure flag, the root, a list of components, a nested map of
 * dependency failures and a list of attributes. Jackson builds it through the annotated
 * constructor. Attributes are stored but left out of equals, hashCode and toString, so two results
 * differing only in attributes compare equal and hash alike.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.eventmodel.Utils;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@PluginVersion("3.2")
public class ConfigurationResolutionResult_3_0 {

    public final boolean failed;
    public final List<Integer> components;
    public final Map<Integer, Map<Integer, Integer>> dependencyToFailures;
    public final int root;

    // not part of equals, hashCode or toString
    public final List<Integer> attributes;

    @JsonCreator
    public ConfigurationResolutionResult_3_0(boolean failed,
                                             int root,
                                             List<Integer> components,
                                             List<Integer> attributes,
                                             Map<Integer, Map<Integer, Integer>> dependencyToFailures) {
        this.failed = failed;
        this.root = root;
        this.components = Preconditions.a(Preconditions.b(components));
        // Attributes go through Preconditions.a alone, while components and the failure map also
        // pass through Preconditions.b.
        this.attributes = Preconditions.a(attributes);
        this.dependencyToFailures = Preconditions.a(Preconditions.b(dependencyToFailures));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigurationResolutionResult_3_0 that = (ConfigurationResolutionResult_3_0) o;

        if (failed != that.failed) return false;
        if (!components.equals(that.components)) return false;
        if (!Objects.equals(dependencyToFailures, that.dependencyToFailures)) return false;
        return root == that.root;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order components, failures, flag, root, which differs from the
        // constructor order; changing this order changes hash values but not equality.
        int result = components.hashCode();
        result = 31 * result + Objects.hashCode(dependencyToFailures);
        result = 31 * result + (failed ? 1 : 0);
        result = 31 * result + root;
        return result;
    }

    @Override
    public String toString() {
        return "ConfigurationResolutionResult_3_0{" +
            "components=" + components +
            ", dependencyToFailures=" + Utils.a(dependencyToFailures) +
            ", failed=" + failed +
            ", root=" + root +
            '}';
    }
}
