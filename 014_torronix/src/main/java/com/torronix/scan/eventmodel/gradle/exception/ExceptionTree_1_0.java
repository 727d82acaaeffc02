/*
 * Immutable wrapper around a list of Exception_2_0 values, built by Jackson through the
 * @JsonCreator constructor, whose equality, hash and string form simply delegate to that list.
 */
package com.torronix.scan.eventmodel.gradle.exception;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@PluginVersion(since = "1.0", until = "1.13")
public class ExceptionTree_1_0 {

    /**
     * The wildcard accepts lists of any Exception_2_0 subtype; list equality compares elements in
     * order, so two trees holding the same exceptions in a different order are unequal.
     */
    public final List<? extends Exception_2_0> exceptions;

    @JsonCreator
    public ExceptionTree_1_0(List<? extends Exception_2_0> exceptions) {
        this.exceptions = Preconditions.checkNotNull(exceptions);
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
