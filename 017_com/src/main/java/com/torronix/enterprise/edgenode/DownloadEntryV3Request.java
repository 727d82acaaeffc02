package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

/**
 * Downloads an entry for the given key to the node.
 *
 * The request also carries the project public id, if any.
 */
@KeepProperties
public final class DownloadEntryV3Request extends Operation2<DownloadEntryV3Request.Request2, RawStream<Boolean>> {

    /**
     * Package-private; the single instance lives in ControllerRpcRegistry.
     */
    DownloadEntryV3Request() {
        super("download-entry/v3");
    }

    @KeepProperties
    public static final class Request2 {
        @NotBlank
        public final String key;
        /**
         * May be null when the entry has no project; only the key is required.
         */
        @Nullable2
        public final String projectPublicId;

        @JsonCreator
        public Request2(@NotBlank String key, @Nullable2 String projectPublicId) {
            this.key = key;
            this.projectPublicId = projectPublicId;
        }

    }
}
