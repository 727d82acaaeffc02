package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.maven.extension.internal.dep.com.google.common.base.MoreObjects;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "NonSelectionReasonId", generator = "Immutables")
public final class ImmutableNonSelectionReasonId implements NonSelectionReasonId {

    private final int id;

    private ImmutableNonSelectionReasonId() {
        this.id = 0;
    }

    private ImmutableNonSelectionReasonId(int id) {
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
        return another instanceof ImmutableNonSelectionReasonId
                && equalsByValue((ImmutableNonSelectionReasonId) another);
    }

    private boolean equalsByValue(ImmutableNonSelectionReasonId another) {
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
        return MoreObjects.toStringHelper("NonSelectionReasonId")
                .omitNullValues()
                .add("id", id)
                .toString();
    }

    /** @deprecated use {@link #of(int id)} instead. */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableNonSelectionReasonId fromJson(int jsonValue) {
        return (ImmutableNonSelectionReasonId) of(jsonValue);
    }

    /**
     * Construct a new immutable {@code NonSelectionReasonId} instance.
     * @param id The value for the {@code id} attribute
     * @return An immutable NonSelectionReasonId instance
     */
    public static NonSelectionReasonId of(int id) {
        return new ImmutableNonSelectionReasonId(id);
    }

}
