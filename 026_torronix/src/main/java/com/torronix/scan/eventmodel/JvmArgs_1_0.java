package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * JVM-specific arguments used in the build.
 *
 */
@GradleVersion(version = "2.0")
@PluginVersion(a = "1.0")
public class JvmArgs_1_0 implements EventData {

    /** Effective set of JVM arguments. */
    public final List<String> effective;

    /**
     * Creates new instance.
     * @param effective JVM args, in order they were passed to the given JVM.
     */
    @JsonCreator
    public JvmArgs_1_0(List<String> effective) {
        // The list is required; Preconditions.b and then Preconditions.a are applied to it.
        this.effective = Preconditions.a(Preconditions.b(effective));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final JvmArgs_1_0 that = (JvmArgs_1_0) o;

        // List equality, so the order of the arguments matters.
        return effective.equals(that.effective);
    }

    @Override
    public int hashCode() {
        // Uses the list hash so it agrees with equals.
        return effective.hashCode();
    }

    @Override
    public String toString() {
        return "JvmArgs_1_0{"
            + "effective=" + effective
            + '}';
    }

}
