/*
 * Declares the purge-artifact/v1 controller request. The body names an artifact key, and the reply
 * reports whether that entry was purged or not found.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

@KeepProperties
public final class PurgeArtifact extends ControllerApiRequest<PurgeArtifact.ArtifactKey, PurgeArtifact.PurgeResponse> {

    @KeepProperties
    public static class ArtifactKey {

        /**
         * NotEmpty rejects a null or empty key when the request is validated.
         */
        @NotEmpty
        public final String key;

        @JsonCreator
        public ArtifactKey(String key) {
            this.key = key;
        }

    }

    @KeepProperties
    public static class PurgeResponse {

        /**
         * purged and notFound are fixed-status factories, one per PurgeStatus constant.
         */
        public static PurgeResponse purged() {
            return new PurgeResponse(PurgeStatus.PURGED);
        }

        public static PurgeResponse notFound() {
            return new PurgeResponse(PurgeStatus.NOT_FOUND);
        }

        /**
         * NotNull: a response must always carry a status.
         */
        @NotNull
        public final PurgeStatus status;

        @JsonCreator
        public PurgeResponse(PurgeStatus status) {
            this.status = status;
        }

        public enum PurgeStatus {

            PURGED,
            NOT_FOUND,

        }

    }

    PurgeArtifact() {
        super("purge-artifact/v1");
    }

}
