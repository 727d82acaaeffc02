/*
 * Describes one deprecation notice as a long id with message, removal details, type and advice
 * strings. Message, removal details and type pass through a_2.b. Advice is stored as given and may
 * be null, which the null-safe equals and hashCode handle.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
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
        this.message = a_2.b(message);
        this.removalDetails = a_2.b(removalDetails);
        this.type = a_2.b(type);
        this.advice = advice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeprecationNotice_1_0 that = (DeprecationNotice_1_0) o;
        // The primitive id is compared first, so notices with different ids are rejected before
        // any string comparison.
        return id == that.id &&
            Objects.equals(message, that.message) &&
            Objects.equals(removalDetails, that.removalDetails) &&
            Objects.equals(type, that.type) &&
            Objects.equals(advice, that.advice);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, message, removalDetails, type, advice);
    }

    @Override
    public String toString() {
        // A null advice prints as advice='null', which looks the same as the literal string "null"
        // in the output.
        return "DeprecationNotice_1_0{" +
            "id=" + id +
            ", message='" + message + '\'' +
            ", removalDetails='" + removalDetails + '\'' +
            ", type='" + type + '\'' +
            ", advice='" + advice + '\'' +
            '}';
    }
}
