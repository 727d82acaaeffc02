/*
 * Builds one Netty client SslContext up front and applies it to outgoing requests that have no SSL
 * context of their own.
 */
package com.torronix.ratpack.http.client;

import ratpack.util.Exceptions;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.InsecureTrustManagerFactory;

import java.nio.file.Path;
import java.util.Optional;

import javax.net.ssl.SSLException;

import ratpack.http.client.RequestSpec;

public final class SslRequestConfigurer implements RequestSpecAction {

    private final SslContext sslContext;

    private SslRequestConfigurer(SslContext sslContext) {
        this.sslContext = sslContext;
    }

    @Override
    public void execute(RequestSpec requestSpec) throws Exception {
        // A context already set on the request wins; this one only fills the gap.
        if (requestSpec.getSslContext() == null) {
            requestSpec.sslContext(sslContext);
        }
    }

    public static SslRequestConfigurer create(boolean allowUntrusted, Optional<Path> x509PemCertificateSetPath) {
        SslContextBuilder builder = SslContextBuilder.forClient();
        // Untrusted mode takes precedence and ignores the certificate path; with neither set, the
        // builder keeps its default trust.
        if (allowUntrusted) {
            builder.trustManager(InsecureTrustManagerFactory.INSTANCE);
        } else {
            x509PemCertificateSetPath.map(Path::toFile).ifPresent(builder::trustManager);
        }

        try {
            return new SslRequestConfigurer(builder.build());
        } catch (SSLException e) {
            // An SSLException from building the context is rethrown unchecked, so create declares
            // no checked exception.
            throw Exceptions.uncheck(e);
        }
    }
}
