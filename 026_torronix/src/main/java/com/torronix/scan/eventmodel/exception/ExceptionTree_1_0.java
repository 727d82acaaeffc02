/*
 * Wraps a list of Exception_2_0 entries as one value. The JSON creator passes the list through
 * Preconditions calls, and that list alone then drives equality, hashing and the text form.
 */
package com.torronix.scan.eventmodel.exception;

import com.torronix.scan.eventmodel.PluginVersion;
import com.torronix.scan.eventmodel.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * @since 1.0
 */
@PluginVersion(a = "1.0", b = "1.13")
public class ExceptionTree_1_0 {

    public final List<? extends Exception_2_0> exceptions;

    @JsonCreator
    public ExceptionTree_1_0(List<? extends Exception_2_0> exceptions) {
        this.exceptions = Preconditions.a(Preconditions.b(exceptions));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExceptionTree_1_0 that = (ExceptionTree_1_0) o;

        // List equality is element-wise and ordered, so the same exceptions in another order make
        // a different tree.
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
