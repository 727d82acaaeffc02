package com.torronix.ratpack.http.localhost;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.nio.file.Path;

/**
 * LocalHostConnectionDetectionFeature aims to detect connections from an user connecting via localhost.
 * <p>
 * Connections via localhost are detected by the client passing a secret token header.
 */
@KeepName
public interface LocalHostConnectionDetectionFeature extends com.torronix.ratpack.feature.b<LocalHostConnectionDetectionFeature.Config> {
    /**
     * Name of the request header that carries the local token.
     */
    String HEADER_NAME = "X-Local-Token";

    @KeepNameAndProperties
    class Config {
        /**
         * Null when no token file path is configured.
         */
        @Nullable
        final Path tokenPath;

        /**
         * Jackson binds the single constructor argument by property name, tokenPath.
         */
        @JsonCreator(mode = com.fasterxml.jackson.annotation.JsonCreator.Mode.PROPERTIES)
        public Config(@Nullable Path tokenPath) {
            this.tokenPath = tokenPath;
        }
    }
}
