/*
 * Event payload holding a processor count, filled by Jackson through the annotated constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class Hardware_1_0 implements EventData {
    public final int numProcessors;

    @JsonCreator
    public Hardware_1_0(int numProcessors) {
        // The count is stored as given with no range check, so zero or negative values are
        // accepted.
        this.numProcessors = numProcessors;
    }

    @Override
    public String toString() {
        return "Hardware_1_0{" +
                "numProcessors=" + numProcessors +
                '}';
    }
}
