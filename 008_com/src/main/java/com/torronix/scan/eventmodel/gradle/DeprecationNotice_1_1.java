/*
 * Extends the deprecation notice payload with an optional documentation URL; its PluginVersion
 * range starts at 3.3, directly after the parent's range ends at 3.2.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.10")
@PluginVersion(since = "3.3")
public class DeprecationNotice_1_1 extends DeprecationNotice_1_0 {

    @Nullable(description = "for < Gradle 6.2 and when the deprecation notice does not include a documentation URL")
    public final String documentationUrl;

    /**
     * The parent constructor applies the nonNull step to message, removalDetails and type, while
     * documentationUrl is kept as given and is null when no URL is supplied.
     */
    @JsonCreator
    public DeprecationNotice_1_1(@HashId long id, String message, String removalDetails, String type, @Nullable String advice, @Nullable String documentationUrl) {
        super(id, message, removalDetails, type, advice);
        this.documentationUrl = documentationUrl;
    }

    @Override
    public String toString() {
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
