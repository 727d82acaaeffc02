/*
 * Reference to a collection callback participant by id and type. It is a nested value, not itself
 * an EventData, and both fields decide equality.
 */
package com.torronix.scan.eventmodel.gradle.collectioncallback;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A participant in a collection callback: its id and type.
 */
public class CollectionCallbackParticipantRef_1_0 {
    public final long id;
    public final CollectionCallbackParticipantRefType_1 type;

    @JsonCreator
    public CollectionCallbackParticipantRef_1_0(long id, CollectionCallbackParticipantRefType_1 type) {
        this.id = id;
        // type must be non-null; a null type throws NullPointerException here.
        this.type = Objects.requireNonNull(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionCallbackParticipantRef_1_0 that = (CollectionCallbackParticipantRef_1_0) o;
        // Two references are equal only when id and type both match; for type, Objects.equals
        // defers to the type's own equals.
        return id == that.id
            && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type);
    }

    @Override
    public String toString() {
        return "CollectionCallbackParticipantRef_1_0{" +
            "id=" + id +
            ", type=" + type +
            '}';
    }
}
