/*
 * An immutable pair of a category string and a log level string, both required at construction,
 * compared and hashed by value.
 */
package com.torronix.scan.eventmodel.gradle.output;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "1.0")
public class OutputEventCommon_1_0 {
    public final String category;
    public final String logLevel;

    /**
     * Jackson deserializes through this constructor. Each argument passes through
     * Preconditions.checkNotNull before it is assigned, so a missing category or level is rejected
     * at creation rather than stored.
     */
    @JsonCreator
    public OutputEventCommon_1_0(String category, String logLevel) {
        this.category = Preconditions.checkNotNull(category);
        this.logLevel = Preconditions.checkNotNull(logLevel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes exactly means an instance of any subclass never equals this base type.
        if (o == null || getClass() != o.getClass()) return false;
        OutputEventCommon_1_0 that = (OutputEventCommon_1_0) o;
        return Objects.equals(category, that.category) &&
            Objects.equals(logLevel, that.logLevel);
    }

    @Override
    public int hashCode() {
        // This hashes the same two fields as equals, which keeps hashing consistent with equality
        // when instances serve as map keys.
        return Objects.hash(category, logLevel);
    }

    @Override
    public String toString() {
        return "OutputEventCommon_1_0{" +
            "category='" + category + '\'' +
            ", logLevel='" + logLevel + '\'' +
            '}';
    }
}
