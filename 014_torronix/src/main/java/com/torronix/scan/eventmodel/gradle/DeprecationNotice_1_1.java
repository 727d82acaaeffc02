/*
 * Extends DeprecationNotice_1_0 with an optional documentationUrl, leaving the base constructor's
 * null checks on message, removalDetails and type in force. equals first requires the same runtime
 * class and equal base fields, then compares the URL. hashCode mixes the superclass hash with the
 * URL.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * This is publicly available since Gradle 4.10 and appeared in the 3.3 plugin implementation.
 */
@GradleVersion(since = "4.10")
@PluginVersion(since = "3.3")
public class DeprecationNotice_1_1 extends DeprecationNotice_1_0 {

    public final String documentationUrl;

    @JsonCreator
    public DeprecationNotice_1_1(
        @HashId long id,
        String message,
        String removalDetails,
        String type,
        String advice,
        String documentationUrl
    ) {
        super(id, message, removalDetails, type, advice);
        // No null check: a notice without a documentation URL stores null, and equals treats two
        // null URLs as equal.
        this.documentationUrl = documentationUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DeprecationNotice_1_1 that = (DeprecationNotice_1_1) o;

        return Objects.equals(this.documentationUrl, that.documentationUrl);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the superclass hash and the URL, so a null URL still yields a stable
        // value.
        return Objects.hash(super.hashCode(), documentationUrl);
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
