/*
 * At server start, when the trusted-local feature is enabled, writes the token from the shared
 * TokenHolder as UTF-8 bytes to the configured token path. Local clients can then read that file
 * and send the value in the token header that DefaultTrustedLocalDetector checks. The detector and
 * this service receive the same singleton holder, so both use one value.
 */
package com.torronix.ratpack.http.trustedlocal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.file.FileIo;
import ratpack.service.Service;
import ratpack.service.StartEvent;

@Singleton
final class TokenFileService implements Service {

    private static final Logger LOG = LoggerFactory.getLogger(TokenFileService.class);

    private final TrustedLocalRequestFeature feature;
    private final TokenHolder tokenHolder;

    @Inject
    TokenFileService(TrustedLocalRequestFeature feature, TokenHolder token) {
        this.feature = feature;
        tokenHolder = token;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        if (feature.isEnabled()) {
            // The module makes the feature available only when tokenPath is set; if it is enabled
            // with a null path anyway, this throws NullPointerException and start fails.
            Path filePath = Objects.requireNonNull(feature.conf().tokenPath);
            LOG.info("Creating token file {}", filePath);
            ByteBuf buf = Unpooled.wrappedBuffer(tokenHolder.tokenGenerator.getValue().getBytes(StandardCharsets.UTF_8));
            // CREATE plus TRUNCATE_EXISTING replaces any earlier, longer token rather than leaving
            // old trailing bytes; then() subscribes to the write, and onStart does not wait for
            // it.
            FileIo.write(buf, FileIo.open(filePath, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING,
                StandardOpenOption.CREATE)).then();
        }
    }
}
