/*
 * Holds the category and log level shared by output events as two final strings, built by Jackson
 * and compared by value.
 */
package com.torronix.scan.eventmodel.gradle.output;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion
public class OutputEventCommon_1_0 {
    public final String category;
    public final String logLevel;

    /**
     * Both arguments pass through a_2.b before they are stored.
     */
    @JsonCreator
    public OutputEventCommon_1_0(String category, String logLevel) {
        this.category = a_2.b(category);
        this.logLevel = a_2.b(logLevel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so a subclass instance with the same category and level
        // does not count as equal.
        if (o == null || getClass() != o.getClass()) return false;
        OutputEventCommon_1_0 that = (OutputEventCommon_1_0) o;
        return Objects.equals(category, that.category) &&
                Objects.equals(logLevel, that.logLevel);
    }

    @Override
    public int hashCode() {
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
