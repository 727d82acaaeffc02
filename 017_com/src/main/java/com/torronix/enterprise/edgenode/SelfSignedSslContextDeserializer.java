/*
 * Deserializes an SSL context from a config node, with two options checked before the default
 * Ratpack handling. If keyFile or certFile is non-blank, both are required, and a server context
 * is built from those files, using keyPassword when it is present. Otherwise a non-blank
 * selfSignedCertHost produces a context from a newly generated self-signed certificate. Otherwise
 * the node is passed to NettySslContextDeserializer.
 */
package com.torronix.enterprise.edgenode;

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

public class SelfSignedSslContextDeserializer extends NettySslContextDeserializer {

    @Override
    public SslContext deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        ObjectNode node = jsonParser.readValueAsTree();
        // An absent field reads as blank text through path and asText, so absent and
        // whitespace-only values both become null.
        String selfSignedCertHost = blankToNull(node.path("selfSignedCertHost").asText());
        String keyFile = blankToNull(node.path("keyFile").asText());
        String keyPassword = blankToNull(node.path("keyPassword").asText());
        String certFile = blankToNull(node.path("certFile").asText());
        // File settings take precedence: when either file is set, selfSignedCertHost is ignored.
        if (keyFile != null || certFile != null) {
            if (keyFile != null && certFile != null) {
                try (InputStream certificateChainInputStream = Files.newInputStream(Path.of(certFile));
                     InputStream keyInputStream = Files.newInputStream(Path.of(keyFile))
                ) {
                    SslContextBuilder sslContextBuilder;
                    if (keyPassword == null) {
                        sslContextBuilder = SslContextBuilder.forServer(certificateChainInputStream, keyInputStream);
                    } else {
                        sslContextBuilder = SslContextBuilder.forServer(certificateChainInputStream, keyInputStream, keyPassword);
                    }
                    return sslContextBuilder.build();
                }
            }
            else {
                // For example, keyFile set with certFile blank fails here and does not fall
                // through to the self-signed branch.
                throw new IllegalStateException("keyFile and certFile must be specified together");
            }
        }
        else if (selfSignedCertHost != null) {
            try {
                // A new key pair and certificate are generated each time this runs, so the
                // certificate differs between deserializations.
                SelfSignedCertificate cert = new SelfSignedCertificate(selfSignedCertHost);
                return SslContextBuilder.forServer(cert.key(), cert.cert()).build();
            } catch (CertificateException e) {
                throw Exceptions.uncheck(e);
            }
        }
        // The original parser has already been consumed into the tree, so a new parser over the
        // node is created and moved to its first token before the parent reads it.
        JsonParser treeParser = node.traverse(jsonParser.getCodec());
        treeParser.nextToken();
        return super.deserialize(treeParser, deserializationContext);
    }

    private static String blankToNull(String value) {
        return value == null || value.isBlank() ? null : value;
    }

}
