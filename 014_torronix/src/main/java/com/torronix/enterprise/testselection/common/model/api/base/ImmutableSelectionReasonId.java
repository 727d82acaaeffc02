package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "SelectionReasonId", generator = "Immutables")
public final class ImmutableSelectionReasonId implements SelectionReasonId {

    private final int id;

    private ImmutableSelectionReasonId() {
        this.id = 0;
    }

    private ImmutableSelectionReasonId(int id) {
        this.id = id;
    }

    /**
     * The integer representation of the identifier.
     * @return The id
     */
    @JsonProperty(value = "id", required = true)
    @JsonValue
    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        return another instanceof ImmutableSelectionReasonId
                && equalsByValue((ImmutableSelectionReasonId) another);
    }

    private boolean equalsByValue(ImmutableSelectionReasonId another) {
        return id == another.id;
    }

    @Override
    public int hashCode() {
        int hash = 0x1505;
        hash += (hash << 5) + id;
        return hash;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("SelectionReasonId")
                .omitNullValues()
                .add("id", id)
                .toString();
    }

    /** @deprecated use {@link #of(int id)} instead. */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableSelectionReasonId fromJson(int jsonValue) {
        return (ImmutableSelectionReasonId) of(jsonValue);
    }

    /**
     * Construct a new immutable {@code SelectionReasonId} instance.
     * @param id The value for the {@code id} attribute
     * @return An immutable SelectionReasonId instance
     */
    public static SelectionReasonId of(int id) {
        return new ImmutableSelectionReasonId(id);
    }

}
