/*
 * Contract for tracking disabled and published state and deciding, per build outcome and
 * connection, whether to publish; PublishRequest carries a per-invocation override.
 */
package com.torronix.scan.plugin.internal.config.publish;

import com.torronix.scan.agent.transport.connection.ConnectionSpec;

public interface PublishDecider {

    void setInvocationTimeRequest(PublishRequest request);

    boolean isDisabled();

    void markPublished();

    boolean isPublished();

    boolean shouldPublish(boolean hasFailures, ConnectionSpec connectionSpec, PublishSettings settings);

    enum PublishRequest {
        UNSPECIFIED,
        YES,
        NO,
    }

}
