/*
 * Name-value pair describing a variant attribute; both strings are required and both decide
 * equality.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A variant attribute: name and value.
 */
public class Attribute_1_0 {
    public final String name;
    public final String value;

    @JsonCreator
    public Attribute_1_0(String name, String value) {
        // Either string being null throws NullPointerException, so instances always hold two
        // non-null strings.
        this.name = Objects.requireNonNull(name);
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Attribute_1_0 that = (Attribute_1_0) o;
        // Compares both strings by content, so separately built attributes with the same name and
        // value are equal and hash alike.
        return Objects.equals(name, that.name)
            && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }

    @Override
    public String toString() {
        return "Attribute_1_0{" +
            "name=" + name +
            ", value=" + value +
            '}';
    }
}
