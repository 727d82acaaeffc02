package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

/**
 * RPC endpoint at "download-entry/v3": streams the entry of a key (of the project with the given
 * public id, if any) to the controller; the stream's value says whether the entry was found.
 */
@KeepProperties
public final class DownloadEntryV3 extends RpcEndpoint<DownloadEntryV3.DownloadEntryV3Request, RawStream<Boolean>> {

    DownloadEntryV3() {
        super("download-entry/v3");
    }

    @KeepProperties
    public static final class DownloadEntryV3Request {

        @NotBlank
        public final String key;

        @Nullable2
        public final String projectPublicId;

        @JsonCreator
        public DownloadEntryV3Request(String key, @Nullable2 String projectPublicId) {
            this.key = key;
            this.projectPublicId = projectPublicId;
        }
    }
}
