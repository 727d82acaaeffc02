/*
 * Builds and signs an HTTP message signature for one request. sign computes the expiry from the
 * configured validity and assembles a signature base from a fixed list of covered components, plus
 * the alg, tag, created and expires parameters. It then signs that base with a JoseHttpSigner over
 * the configured key and algorithm. RequestComponentContext supplies each component's value from
 * the request method and URI, the two timestamps and the config. The code that sends the headers
 * must therefore take the client-cert and host values from the same SignedRequestConfig the signer
 * uses.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.scan.agent.http.client.HttpRequest.HttpMethod;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.ComponentIdentifier;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.ComponentIdentifierParameters;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SignatureBase;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SignatureBaseBuilder;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SignatureContext;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SignatureMetadata;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SignatureMetadataParameters;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SigningInfo;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.impl.JoseHttpSigner;

import java.net.URI;
import java.security.SignatureException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

final class HttpSignatureSigner implements RequestSigner {

    /**
     * getComponentValue matches components with equals against these constants, so the identifiers
     * listed in buildMetadata must be these same constants for their values to resolve.
     */
    private static final ComponentIdentifier methodComponent = new ComponentIdentifier("@method");

    private static final ComponentIdentifier targetUriComponent = new ComponentIdentifier("@target-uri");

    private static final ComponentIdentifier pathComponent = new ComponentIdentifier("@path");

    private static final ComponentIdentifier queryComponent = new ComponentIdentifier("@query");

    /**
     * created and expires are covered as components carrying the tr parameter. This is in addition
     * to the created and expires signature parameters set in buildMetadata.
     */
    private static final ComponentIdentifier createdComponent = new ComponentIdentifier("created", new ComponentIdentifierParameters().setTr(true));

    private static final ComponentIdentifier expiresComponent = new ComponentIdentifier("expires", new ComponentIdentifierParameters().setTr(true));

    private static final ComponentIdentifier clientCertComponent = new ComponentIdentifier("client-cert");

    private static final ComponentIdentifier hostComponent = new ComponentIdentifier("x-develocity-host");

    private final SignedRequestConfig config;

    HttpSignatureSigner(SignedRequestConfig signedRequestConfig) {
        this.config = signedRequestConfig;
    }

    @Override
    public SigningInfo sign(HttpMethod method, URI target, Instant signingTime) throws SignatureException {
        // signingTime may already be shifted by the caller's clock offset. With signingTime at
        // epoch second 1000 and a 300-second validity, expires is 1300.
        Instant expires = signingTime.plus(config.signatureValidity);
        SignatureBase signingData = buildSignatureBase(method.name(), target, signingTime, expires);
        byte[] signature = signBase(signingData);

        // The result bundles key, base and raw signature, from which the caller serializes both
        // the signature and its metadata into request headers.
        return new SigningInfo()
                .setSigningKey(config.signingKey)
                .setSignatureBase(signingData)
                .setSignature(signature);
    }

    private byte[] signBase(SignatureBase signingData) throws SignatureException {
        return signingData.sign(new JoseHttpSigner(config.signingKey, config.algorithm));
    }

    private SignatureBase buildSignatureBase(String method, URI target, Instant now, Instant expires) throws IllegalStateException, SignatureException {
        SignatureMetadata metadata = buildMetadata(now, expires);
        SignatureContext context = new RequestComponentContext(method, target, now, expires);
        SignatureBaseBuilder builder = new SignatureBaseBuilder(context);
        return builder.build(metadata);
    }

    private SignatureMetadata buildMetadata(Instant now, Instant expires) {
        // Every component listed here must have a value in RequestComponentContext, since the base
        // is built from these identifiers.
        List<ComponentIdentifier> components = new ArrayList<>();
        components.add(methodComponent);
        components.add(pathComponent);
        components.add(queryComponent);
        components.add(createdComponent);
        components.add(expiresComponent);
        components.add(clientCertComponent);
        components.add(hostComponent);

        SignatureMetadataParameters parameters = new SignatureMetadataParameters();
        // alg is the JWS algorithm name, such as PS256 or ES256, the same algorithm that signBase
        // hands to the signer.
        parameters.setAlg(config.algorithm.getName());

        // Tag identifying this type of signature input
        parameters.setTag("develocity-request");
        // The created and expires parameters use the same two instants that
        // RequestComponentContext renders as component values, so both forms agree.
        parameters.setCreated(now);
        parameters.setExpires(expires);

        return new SignatureMetadata(components, parameters);
    }

    @Override
    public SignedRequestConfig getConfig() {
        return config;
    }

    private final class RequestComponentContext implements SignatureContext {

        private final String method;

        private final URI targetUri;

        private final Instant created;

        private final Instant expires;

        RequestComponentContext(String method, URI targetUri, Instant created, Instant expires) {
            this.method = method;
            this.targetUri = targetUri;
            this.created = created;
            this.expires = expires;
        }

        @Override
        public String getComponentValue(SignatureMetadata metadata, ComponentIdentifier component) {
            if (component.equals(methodComponent)) {
                return method;
            } else if (component.equals(targetUriComponent)) {
                return targetUri.toASCIIString();
            } else if (component.equals(pathComponent)) {
                return targetUri.getRawPath();
            } else if (component.equals(queryComponent)) {
                // An absent query yields a lone "?", and a query a=1 yields "?a=1". For a URI with
                // path /x, the path component is "/x".
                return targetUri.getRawQuery() != null ? ("?" + targetUri.getRawQuery()) : "?";
            } else if (component.equals(createdComponent)) {
                return Long.toString(created.getEpochSecond());
            } else if (component.equals(expiresComponent)) {
                return Long.toString(expires.getEpochSecond());
            } else if (component.equals(clientCertComponent)) {
                // The client-cert and host values are the same config strings sent as request
                // headers, so the signature covers those header values.
                return config.clientCertHeader;
            } else if (component.equals(hostComponent)) {
                return config.signatureHost;
            }

            return null;
        }
    }

}
