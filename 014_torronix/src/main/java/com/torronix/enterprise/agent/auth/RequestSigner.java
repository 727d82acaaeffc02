/*
 * Signs a request's method and target URI at a given time and exposes the config it signs with.
 */
package com.torronix.enterprise.agent.auth;

import com.torronix.scan.agent.http.client.HttpRequest.HttpMethod;
import com.torronix.scan.plugin.internal.dep.com.authlete.hms.SigningInfo;

import java.net.URI;
import java.security.SignatureException;
import java.time.Instant;

interface RequestSigner {

    SigningInfo sign(HttpMethod method, URI target, Instant signingTime) throws SignatureException;

    SignedRequestConfig getConfig();

    /**
     * The implementation returned is HttpSignatureSigner, bound to the given config.
     */
    static RequestSigner create(SignedRequestConfig signedRequestConfig) {
        return new HttpSignatureSigner(signedRequestConfig);
    }

}
