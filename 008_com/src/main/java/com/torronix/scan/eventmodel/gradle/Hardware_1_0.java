/*
 * Event payload recording a processor count as a primitive int; the constructor stores it
 * unchecked, so zero or negative values are kept as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class Hardware_1_0 implements EventData {

    public final int numProcessors;

    @JsonCreator
    public Hardware_1_0(int numProcessors) {
        this.numProcessors = numProcessors;
    }

    @Override
    public String toString() {
        return "Hardware_1_0{" +
            "numProcessors=" + numProcessors +
            '}';
    }

}
