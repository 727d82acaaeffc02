/*
 * Immutable event payload for a deprecation notice, keyed by an id and holding a message, removal
 * details, a type and optional advice. The constructor rejects null message, removalDetails and
 * type but accepts null advice. Equality and hashing cover all five fields with null-safe Objects
 * helpers.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * This is publicly available since Gradle 4.10 and appeared in the 1.16 plugin implementation.
 *
 * It is superseded by {@link DeprecationNotice_1_1}.
 */
@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16", until = "3.2")
public class DeprecationNotice_1_0 implements EventData {

    public final long id;

    public final String message;

    public final String removalDetails;

    public final String type;

    public final String advice;

    @JsonCreator
    public DeprecationNotice_1_0(
        @HashId long id,
        String message,
        String removalDetails,
        String type,
        String advice
    ) {
        this.id = id;
        this.message = Preconditions.checkNotNull(message);
        this.removalDetails = Preconditions.checkNotNull(removalDetails);
        this.type = Preconditions.checkNotNull(type);
        // advice is not checked, so it is the only string field here that can be null.
        this.advice = advice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeprecationNotice_1_0 that = (DeprecationNotice_1_0) o;

        // Objects.equals tolerates null, which matters for advice; the other three strings are
        // never null after construction.
        return this.id == that.id &&
            Objects.equals(this.message, that.message) &&
            Objects.equals(this.removalDetails, that.removalDetails) &&
            Objects.equals(this.type, that.type) &&
            Objects.equals(this.advice, that.advice);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes id and hashes all five values in order, with a null advice
        // contributing 0.
        return Objects.hash(id, message, removalDetails, type, advice);
    }

    @Override
    public String toString() {
        return "DeprecationNotice_1_0{" +
            "id=" + id +
            ", message='" + message + '\'' +
            ", removalDetails='" + removalDetails + '\'' +
            ", type='" + type + '\'' +
            ", advice='" + advice + '\'' +
            '}';
    }
}
