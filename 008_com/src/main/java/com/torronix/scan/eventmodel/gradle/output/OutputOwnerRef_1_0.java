/*
 * Immutable reference to the owner of a piece of build output, made of a required type and id and
 * built by Jackson. Both fields decide equality and appear in the text form.
 */
package com.torronix.scan.eventmodel.gradle.output;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * The owner of a piece of build output: its type and id.
 */
public class OutputOwnerRef_1_0 {
    public final OutputOwnerRefType_1 type;
    public final String id;

    /**
     * A null type or id throws a NullPointerException here, so no instance ever holds a null
     * field.
     */
    @JsonCreator
    public OutputOwnerRef_1_0(OutputOwnerRefType_1 type, String id) {
        this.type = Objects.requireNonNull(type);
        this.id = Objects.requireNonNull(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison keeps subclass instances unequal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        OutputOwnerRef_1_0 that = (OutputOwnerRef_1_0) o;
        return Objects.equals(type, that.type)
            && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override
    public String toString() {
        return "OutputOwnerRef_1_0{" +
            "type=" + type +
            ", id=" + id +
            '}';
    }
}
