/*
 * Builds a Netty server SslContext from a JSON or config object, checking three sources in order.
 * If keyFile or certFile is given, both must be present, and the PEM files are read with
 * keyPassword when one is set. Otherwise, if selfSignedCertHost is set, a self-signed certificate
 * is generated for that host. Otherwise the object is handed to Ratpack's
 * NettySslContextDeserializer. Blank settings count as absent.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.SelfSignedCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateException;

import ratpack.config.internal.module.NettySslContextDeserializer;
import ratpack.util.Exceptions;

public class SslContextDeserializer extends NettySslContextDeserializer {

    @Override
    public SslContext deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // Reading the whole tree first allows several fields to be checked and the object to be
        // re-read later by the parent class.
        ObjectNode node = jp.readValueAsTree();
        // path() yields a missing node for an absent field and asText() then gives "", which
        // nonBlankOrNull turns into null.
        String selfSignedCertHost = nonBlankOrNull(node.path("selfSignedCertHost").asText());
        String keyFile = nonBlankOrNull(node.path("keyFile").asText());
        String keyPassword = nonBlankOrNull(node.path("keyPassword").asText());
        String certFile = nonBlankOrNull(node.path("certFile").asText());
        if (keyFile != null || certFile != null) {
            // Exactly one of the two set is a configuration error, reported before any file is
            // opened.
            if (keyFile == null || certFile == null) {
                throw new IllegalStateException("keyFile and certFile must be specified together");
            }
            // Both streams are closed when the block ends, after build() has read them.
            try (InputStream certStream = Files.newInputStream(Path.of(certFile)); InputStream keyStream = Files.newInputStream(Path.of(keyFile))) {
                if (keyPassword == null) {
                    return SslContextBuilder.forServer(certStream, keyStream).build();
                } else {
                    return SslContextBuilder.forServer(certStream, keyStream, keyPassword).build();
                }
            }
        }
        if (selfSignedCertHost != null) {
            try {
                // A new key pair and certificate are generated on each call; the context uses the
                // generated key and certificate directly.
                SelfSignedCertificate certificate = new SelfSignedCertificate(selfSignedCertHost);
                return SslContextBuilder.forServer(certificate.key(), certificate.cert()).build();
            } catch (CertificateException e) {
                throw Exceptions.uncheck(e);
            }
        }
        // The original parser has already consumed the object, so a new parser over the tree is
        // built; nextToken() places it on START_OBJECT as the parent deserializer expects.
        JsonParser treeParser = node.traverse(jp.getCodec());
        treeParser.nextToken();
        return super.deserialize(treeParser, ctxt);
    }

    private static String nonBlankOrNull(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        return value;
    }
}
