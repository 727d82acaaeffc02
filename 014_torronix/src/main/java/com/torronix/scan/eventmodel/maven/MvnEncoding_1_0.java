/*
 * Holds a default charset name as a plain string in immutable event data, passed through
 * checkNotNull on construction.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnEncoding_1_0 implements EventData {
    /**
     * Stored as text rather than as a Charset, so the name is not validated here. Equality is an
     * exact, case-sensitive string match.
     */
    public final String defaultCharset;

    @JsonCreator
    public MvnEncoding_1_0(String defaultCharset) {
        this.defaultCharset = Preconditions.checkNotNull(defaultCharset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnEncoding_1_0 that = (MvnEncoding_1_0) o;
        return Objects.equals(defaultCharset, that.defaultCharset);
    }

    @Override
    public int hashCode() {
        return Objects.hash(defaultCharset);
    }

    @Override
    public String toString() {
        // The name is printed in single quotes so surrounding whitespace stays visible.
        return "MvnEncoding_1_0{" +
                "defaultCharset='" + defaultCharset + '\'' +
                '}';
    }
}
