/*
 * Builds one client SSL context from the given trust settings and sets it on requests that have
 * none of their own.
 */
package com.torronix.enterprise.edgenode;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.InsecureTrustManagerFactory;

import java.nio.file.Path;
import java.util.Optional;

import javax.net.ssl.SSLException;

import ratpack.http.client.RequestSpec;
import ratpack.util.Exceptions;

public final class SslContextAction implements RequestSpecAction {

    /**
     * Built once in create and shared by every request this action configures.
     */
    private final SslContext sslContext;

    private SslContextAction(SslContext sslContext) {
        this.sslContext = sslContext;
    }

    /**
     * A context already on the request is kept, so a per-request setting takes precedence over
     * this shared one.
     */
    public void applySslContext(RequestSpec requestSpec) throws Exception {
        if (requestSpec.getSslContext() == null) {
            requestSpec.sslContext(sslContext);
        }
    }

    public static SslContextAction create(boolean disableCertificateVerification, Optional<Path> additionalCertificateChain, @Nullable String endpointIdentificationAlgorithm) {
        SslContextBuilder builder = SslContextBuilder.forClient();
        builder.endpointIdentificationAlgorithm(endpointIdentificationAlgorithm);

        if (disableCertificateVerification) {
            builder.trustManager(InsecureTrustManagerFactory.INSTANCE);
        } else {
            // Without an extra certificate chain, the builder keeps its default trust
            // configuration.
            additionalCertificateChain.map(Path::toFile).ifPresent(builder::trustManager);
        }

        try {
            return new SslContextAction(builder.build());
        } catch (SSLException e) {
            // A failed build surfaces as an unchecked exception, so callers of create need no
            // throws clause.
            throw Exceptions.uncheck(e);
        }
    }

    @Override
    public void execute(RequestSpec requestSpec) throws Exception {
        applySslContext(requestSpec);
    }
}
