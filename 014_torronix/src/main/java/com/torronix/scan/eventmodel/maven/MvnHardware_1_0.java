/*
 * Immutable event with a single int field, numProcessors, and value-based equals, hashCode and
 * toString.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnHardware_1_0 implements EventData {
    public final int numProcessors;

    @JsonCreator
    public MvnHardware_1_0(int numProcessors) {
        // The value is stored as given with no range check, so zero or negative numbers are
        // accepted.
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
        MvnHardware_1_0 that = (MvnHardware_1_0) o;
        return numProcessors == that.numProcessors;
    }

    @Override
    public int hashCode() {
        // Objects.hash of one int is 31 plus that int, so numProcessors 8 hashes to 39.
        return Objects.hash(numProcessors);
    }

    @Override
    public String toString() {
        return "MvnHardware_1_0{" +
            "numProcessors=" + numProcessors +
            '}';
    }
}
