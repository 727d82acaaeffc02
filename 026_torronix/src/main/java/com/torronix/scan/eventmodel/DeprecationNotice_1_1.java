package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Common information about a deprecated feature.
 * Nullable `documentationUrl` since 3.3.
 * <p>
 * A deprecated feature represents the <b>definition</b> of something deprecated, whereas a
 * deprecated usage represents a <b>usage</b> of something deprecated.
 *
 */
@GradleVersion(version = "4.10")
@PluginVersion(a = "3.3")
public class DeprecationNotice_1_1 extends DeprecationNotice_1_0 {

    /** Link to documentation of the deprecated feature for the build's Gradle version. */
    @Nullable(a = "for < Gradle 6.2 and when the deprecation notice does not include a documentation URL")
    public final String documentationUrl;

    /**
     * Creates new instance
     *
     * @param id              {@link DeprecatedUsage_1_0#notice} ID
     * @param message         the description of the deprecated thing
     * @param removalDetails  information about the removal of the deprecated thing
     * @param type            the type of the deprecation notice, indicating the source of the deprecation
     * @param advice          advice about how to deal with the deprecated thing
     * @param documentationUrl url to documentation of the deprecated feature
     */
    @JsonCreator
    public DeprecationNotice_1_1(@HashId long id,
                                 String message,
                                 String removalDetails,
                                 String type,
                                 @Nullable String advice,
                                 @Nullable String documentationUrl
    ) {
        // The base constructor still applies its checks to message, removalDetails and type.
        super(id, message, removalDetails, type, advice);
        // May be null, for builds older than Gradle 6.2 or when the notice carries no
        // documentation URL.
        this.documentationUrl = documentationUrl;
    }

    @Override
    public String toString() {
        // Lists every field, inherited ones included; a null documentationUrl prints as 'null'
        // inside quotes.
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
