/*
 * Adds an optional documentationUrl to the 1_0 deprecation notice and leaves the inherited checks
 * to the superclass constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class DeprecationNotice_1_1 extends DeprecationNotice_1_0 {

    @Nullable
    public final String documentationUrl;

    @JsonCreator
    public DeprecationNotice_1_1(
        @HashId long id,
        String message,
        String removalDetails,
        String type,
        @Nullable String advice,
        @Nullable String documentationUrl
    ) {
        super(id, message, removalDetails, type, advice);
        // Stored as given; null is allowed.
        this.documentationUrl = documentationUrl;
    }

    @Override
    public String toString() {
        // The new field prints last, after the inherited ones, unlike the other subclasses, which
        // print their added fields first.
        return "DeprecationNotice_1_1{" +
            "id=" + id +
            ", message='" + message + '\'' +
            ", removalDetails='" + removalDetails + '\'' +
            ", type='" + type + '\'' +
            ", advice='" + advice + '\'' +
            ", documentationUrl='" + documentationUrl + '\'' +
            '}';
    }

}
