package com.torronix.scan.plugin.internal.publishing;

import com.torronix.nullability.Nullable;

/**
 * Adds per-build controls (request, disable, skip) on top of the publish settings.
 */
public interface PublishArbiter extends PublishSettings {

    void setInvocationTimeRequest(PublishDecision invocationTimeRequest);

    void disable();

    boolean isDisabled();

    void skip();

    boolean isSkipped();

    /**
     * The build can't be captured whole: the scan is discarded and the message is its reason.
     */
    void reportIncompatible(String message);

    @Nullable
    String getReason();

    boolean shouldPublish(boolean hasFailures);

    enum PublishDecision {
        UNSPECIFIED,
        YES,
        NO;
    }

}
