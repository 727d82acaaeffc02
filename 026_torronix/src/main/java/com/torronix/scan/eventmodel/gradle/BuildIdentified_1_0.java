/*
 * Event record carrying a single build path string; the constructor passes it through
 * requireNonNull into a final public field, and toString prints it in single quotes.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class BuildIdentified_1_0 implements EventData {
    public final String buildPath;

    @JsonCreator
    public BuildIdentified_1_0(String buildPath) {
        this.buildPath = Preconditions.requireNonNull(buildPath);
    }

    @Override
    public String toString() {
        return "BuildIdentified_1_0{" +
            "buildPath='" + buildPath + '\'' +
            '}';
    }
}
