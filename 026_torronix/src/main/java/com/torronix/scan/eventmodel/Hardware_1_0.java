package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Hardware properties of build's host.
 *
 */
@GradleVersion(version = "2.0")
@PluginVersion(a = "1.0")
public class Hardware_1_0 implements EventData {

    public final int numProcessors;

    /**
     * Creates new instance.
     *
     * @param numProcessors number of hardware processors available
     */
    @JsonCreator
    public Hardware_1_0(int numProcessors) {

        // Stored as given; no check is made that the count is positive.
        this.numProcessors = numProcessors;
    }

    @Override
    public String toString() {
        return "Hardware_1_0{"
            + "numProcessors=" + numProcessors
            + '}';
    }

}
