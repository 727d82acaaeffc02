/*
 * Immutable value for an upgrade reply: status code, optional MIME type and encoding, and body
 * bytes; create delegates to UpgradeResponseImpl, which clones the array.
 */
package com.torronix.enterprise.testdistribution.common.client.websocket.transport;

import com.torronix.annotations.Nullable;

import org.immutables.value.Value;

@Value.Immutable
public interface UpgradeResponse {
    static UpgradeResponse create(int statusCode, @Nullable String mimeType, @Nullable String encoding, byte[] content) {
        return UpgradeResponseImpl.create(statusCode, mimeType, encoding, content);
    }

    int statusCode();

    @Nullable
    String mimeType();

    @Nullable
    String encoding();

    byte[] content();
}
