/*
 * Describes one deprecation notice by its id: a message, removal details and a type, all required,
 * plus optional advice. equals and hashCode are not overridden, so two notices with the same
 * values are still unequal.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class DeprecationNotice_1_0 implements EventData {

    public final long id;
    public final String message;
    public final String removalDetails;
    public final String type;

    @Nullable
    public final String advice;

    @JsonCreator
    public DeprecationNotice_1_0(
        @HashId long id,
        String message,
        String removalDetails,
        String type,
        @Nullable String advice
    ) {
        // id is a primitive long and needs no check. message, removalDetails and type each go
        // through requireNonNull, while advice may be null.
        this.id = id;
        this.message = Preconditions.requireNonNull(message);
        this.removalDetails = Preconditions.requireNonNull(removalDetails);
        this.type = Preconditions.requireNonNull(type);
        this.advice = advice;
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
