package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Common information about a deprecated feature.
 * <p>
 * A deprecated feature represents the <b>definition</b> of something deprecated, whereas a
 * deprecated usage represents a <b>usage</b> of something deprecated.
 *
 */
@GradleVersion(version = "4.10")
@PluginVersion(a = "1.16", b = "3.2")
public class DeprecationNotice_1_0 implements EventData {

    /** The ID of the deprecated thing. */
    public final long id;

    /** The description of the deprecated thing. */
    public final String message;

    /** Information about the removal of the deprecated thing. */
    public final String removalDetails;

    /** The type of the deprecation notice, indicating the source of the deprecation. */
    public final String type;

    /** Advice about how to deal with the deprecated thing. */
    @Nullable
    public final String advice;

    /**
     * Creates new instance
     * @param id {@link DeprecatedUsage_1_0#notice} ID
     * @param message the description of the deprecated thing
     * @param removalDetails information about the removal of the deprecated thing
     * @param type the type of the deprecation notice, indicating the source of the deprecation
     * @param advice advice about how to deal with the deprecated thing
     */
    @JsonCreator
    public DeprecationNotice_1_0(@HashId long id,
                              String message,
                              String removalDetails,
                              String type,
                              @Nullable String advice
    ) {
        // No equals or hashCode is declared here, so instances compare by identity.
        this.id = id;
        // message, removalDetails and type are required, while advice stays nullable.
        this.message = Preconditions.b(message);
        this.removalDetails = Preconditions.b(removalDetails);
        this.type = Preconditions.b(type);
        // Stored as given, so it may be null.
        this.advice = advice;
    }

    @Override
    public String toString() {
        // A null advice is printed as 'null' inside quotes.
        return "DeprecationNotice_1_0{" +
            "id=" + id +
            ", message='" + message + '\'' +
            ", removalDetails='" + removalDetails + '\'' +
            ", type='" + type + '\'' +
            ", advice='" + advice + '\'' +
            '}';
    }
}
