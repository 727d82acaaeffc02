/*
 * Immutable event payload recording a default charset name as a string, with equality and hashing
 * based only on that name.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * This is publicly available since Gradle 2.0 and appeared in the 1.10 plugin implementation.
 */
@GradleVersion(since = "2.0")
@PluginVersion(since = "1.10")
public class Encoding_1_0 implements EventData {

    public final String defaultCharset;

    @JsonCreator
    public Encoding_1_0(String defaultCharset) {
        // Null is rejected here. The text itself is not validated as a charset name, so any
        // non-null string is accepted.
        this.defaultCharset = Preconditions.checkNotNull(defaultCharset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Encoding_1_0 that = (Encoding_1_0) o;

        return Objects.equals(this.defaultCharset, that.defaultCharset);
    }

    @Override
    public int hashCode() {
        // Objects.hash of a single value equals 31 plus that string's hash code.
        return Objects.hash(defaultCharset);
    }

    @Override
    public String toString() {
        return "Encoding_1_0{" +
            "defaultCharset='" + defaultCharset + '\'' +
            '}';
    }
}
