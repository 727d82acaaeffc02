/*
 * Immutable reference to an application of user code, keyed by a numeric id and a required type.
 * Jackson builds it, and both parts decide equality.
 */
package com.torronix.scan.eventmodel.gradle.listener;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A reference to an application of user code (a script or plugin).
 */
public class UserCodeApplicationRef_1_0 {
    /**
     * A primitive long, so no null check is needed; only the type is checked in the constructor.
     */
    public final long id;
    public final UserCodeApplicationRefType_1 type;

    @JsonCreator
    public UserCodeApplicationRef_1_0(long id, UserCodeApplicationRefType_1 type) {
        this.id = id;
        this.type = Objects.requireNonNull(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserCodeApplicationRef_1_0 that = (UserCodeApplicationRef_1_0) o;
        return id == that.id
            && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal references always hash alike.
        return Objects.hash(id, type);
    }

    @Override
    public String toString() {
        return "UserCodeApplicationRef_1_0{" +
            "id=" + id +
            ", type=" + type +
            '}';
    }
}
