/*
 * Immutable event payload describing one deprecation notice, built by Jackson through the
 * @JsonCreator constructor and printed for diagnostics by toString. Its fields are public and
 * final, so readers use them directly, and a subclass adds further fields on top.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16", until = "3.2")
public class DeprecationNotice_1_0 implements EventData {

    public final long id;
    public final String message;
    public final String removalDetails;
    public final String type;

    @Nullable
    public final String advice;

    /**
     * message, removalDetails and type go through ObjectSerializer.nonNull, while advice is stored
     * exactly as given and may be null.
     */
    @JsonCreator
    public DeprecationNotice_1_0(@HashId long id, String message, String removalDetails, String type, @Nullable String advice) {
        this.id = id;
        this.message = ObjectSerializer.nonNull(message);
        this.removalDetails = ObjectSerializer.nonNull(removalDetails);
        this.type = ObjectSerializer.nonNull(type);
        this.advice = advice;
    }

    @Override
    public String toString() {
        // A null advice prints as advice='null', the same text a literal string "null" would
        // produce.
        return "DeprecationNotice_1_0{" +
            "id=" + id +
            ", message='" + message + '\'' +
            ", removalDetails='" + removalDetails + '\'' +
            ", type='" + type + '\'' +
            ", advice='" + advice + '\'' +
            '}';
    }

}
