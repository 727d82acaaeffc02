/*
 * Wraps a list of Exception_2_0 objects as one value for plugin versions 1.0 to 1.13. Equality and
 * hashing are delegated entirely to that list, so element order matters.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;
import static com.torronix.enterprise.util.ObjectSerializer.unmodifiable;

@PluginVersion(since = "1.0", until = "1.13")
public class ExceptionTree_1_0 {

    /**
     * The wildcard accepts a list of any Exception_2_0 subtype, and Java forbids adding non-null
     * elements through a ? extends reference.
     */
    public final List<? extends Exception_2_0> exceptions;

    @JsonCreator
    public ExceptionTree_1_0(List<? extends Exception_2_0> exceptions) {
        this.exceptions = unmodifiable(requireNonNull(exceptions));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExceptionTree_1_0 that = (ExceptionTree_1_0) o;

        return exceptions.equals(that.exceptions);

    }

    @Override
    public int hashCode() {
        return exceptions.hashCode();
    }

    @Override
    public String toString() {
        return "ExceptionTree_1_0{" +
            "exceptions=" + exceptions +
            '}';
    }

}
