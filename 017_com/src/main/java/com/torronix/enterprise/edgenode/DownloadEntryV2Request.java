/*
 * Defines the second download-entry operation, which takes the same single non-blank key request
 * as V1 but answers with a RawStream<Boolean> at segment download-entry/v2.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

/**
 * Downloads an entry for the given key to the node.
 */
@KeepProperties
public final class DownloadEntryV2Request extends Operation2<DownloadEntryV2Request.Request2, RawStream<Boolean>> {

    /**
     * Package-private, so instances come from ControllerRpcRegistry.downloadEntryV2Request.
     */
    DownloadEntryV2Request() {
        super("download-entry/v2");
    }

    @KeepProperties
    public static final class Request2 {
        @NotBlank
        public final String key;

        @JsonCreator
        public Request2(String key) {
            this.key = key;
        }
    }
}
