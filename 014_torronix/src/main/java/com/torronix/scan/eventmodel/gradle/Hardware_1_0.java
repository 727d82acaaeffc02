/*
 * Immutable event payload carrying one int, numProcessors. The Jackson creator constructor stores
 * it as given with no range check, so zero or negative values pass through unchanged.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
public class Hardware_1_0 implements EventData {

    public final int numProcessors;

    @JsonCreator
    public Hardware_1_0(int numProcessors) {
        this.numProcessors = numProcessors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Hardware_1_0 that = (Hardware_1_0) o;
        return numProcessors == that.numProcessors;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the int into a one-element array, so the result is 31 plus the int
        // itself; for example, 8 processors gives 39.
        return Objects.hash(numProcessors);
    }

    @Override
    public String toString() {
        return "Hardware_1_0{" +
            "numProcessors=" + numProcessors +
            '}';
    }
}
