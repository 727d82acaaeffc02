/*
 * Contract for recording publish requests and flags and deciding, for each build, whether a scan
 * is published.
 */
package com.torronix.scan.plugin.internal.publishing2;

import com.torronix.scan.agent.common.http.ConnectionSpec;

public interface PublishArbiter {

    /**
     * UNSPECIFIED defers to the configured settings; YES and NO override them.
     */
    enum RequestOverride {
        UNSPECIFIED,
        YES,
        NO
    }

    RequestOverride getRequestOverride();

    void setRequestOverride(RequestOverride invocationTimeRequest);

    void disable();

    boolean isDisabled();

    void force();

    boolean isForced();

    boolean shouldPublish(boolean buildFailed, ConnectionSpec finalConnectionSpec, PublishSettings finalPublishSettings);

}
