/*
 * Carries a rejection reason as a JSON property; the reason may be null, so callers must handle a
 * rejection without text.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.registration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public final class Rejection {

    @Nullable
    public final String rejectionReason;

    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public Rejection(@Nullable String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

}
