/*
 * Checks that the remote cache server can sign a random challenge with the private key matching a
 * known public key. One instance serves as both request and response interceptor on one client. It
 * adds a fresh UUID challenge header to each outgoing request until some response has verified,
 * and passes the challenge to the response side through the per-request context. A 2xx or 404
 * response must carry a valid SHA256withRSA signature of that challenge, or an exception naming
 * the target host is thrown. After one valid signature, checking stops for the rest of the
 * instance's life.
 */
package com.torronix.maven.buildcache.remote;

import com.torronix.maven.common.entitlement.PublicKeyProvider;
import com.torronix.maven.common.logging.MavenLogger;
import com.torronix.maven.common.logging.MavenLoggerFactory;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Strings;
import com.torronix.maven.extension.internal.dep.org.apache.http.Header;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpRequest;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.client.protocol.HttpClientContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpProcessor;
import com.torronix.nullability.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.a.b.BuildCacheException;

/**
 * Verifies that the cache is a trusted cache node from Gradle Enterprise.
 */
class ChallengeInterceptor implements HttpProcessor {

    private static final MavenLogger logger = MavenLoggerFactory.getLogger(ChallengeInterceptor.class);

    /**
     * Package-visible context key that links a request's challenge to its response.
     */
    static final String challengeAttributeName = "gradle.enterprise.challenge";

    private static final String challengeHeaderName = "X-Gradle-Client-Challenge";
    private static final String challengeResultHeaderName = "X-Gradle-Client-Challenge-Result";

    /**
     * Shared by all requests through this instance. Once true, no further challenges are sent.
     */
    private final AtomicBoolean challengeVerified = new AtomicBoolean();
    private final PublicKeyProvider publicKeyProvider;

    ChallengeInterceptor(PublicKeyProvider publicKeyProvider) {
        this.publicKeyProvider = publicKeyProvider;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // Requests sent concurrently before the first verification each get their own challenge,
        // and each is checked.
        if (!challengeVerified.get()) {
            String challenge = UUID.randomUUID().toString();
            context.setAttribute(challengeAttributeName, challenge);
            request.setHeader(challengeHeaderName, challenge);
        }
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        // Removed rather than read, so a reused context cannot check a later response against a
        // stale challenge. Null means no challenge was sent for this request.
        String challenge = (String) context.removeAttribute(challengeAttributeName);
        if (challenge != null && isSuccessfulStatus(response)) {
            Header responseHeader = response.getFirstHeader(challengeResultHeaderName);
            if (isInvalidResult(challenge, responseHeader)) {
                HttpClientContext clientContext = HttpClientContext.adapt(context);
                throw new BuildCacheException(String.format(
                    "Build cache at '%s' is not a Gradle Enterprise build cache that is compatible with Maven builds.",
                    clientContext.getTargetHost()
                ));
            }

            // Set only after a valid signature. A failed or skipped check leaves it false, so the
            // next request is challenged again.
            challengeVerified.set(true);
        }
    }

    private boolean isInvalidResult(String challenge, @Nullable Header header) {
        // A missing or empty header fails without any verification attempt.
        return header == null || Strings.isNullOrEmpty(header.getValue()) || !verifySignature(challenge, header.getValue());
    }

    private boolean verifySignature(String challenge, String encodedSignature) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKeyProvider.getPublicKey());
            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
            // The header value is base64url-decoded and checked against the UTF-8 bytes of the
            // challenge string.
            return signature.verify(Base64.getUrlDecoder().decode(encodedSignature));
        } catch (GeneralSecurityException e) {
            logger.debug("Error checking signature from build cache node", e);
            return false;
        }
    }

    private boolean isSuccessfulStatus(HttpResponse response) {
        int statusCode = response.getStatusLine().getStatusCode();
        // 404 counts as success so a cache miss still proves the server. For example, 204 and 404
        // are checked, while 302, 401 and 500 skip the check.
        return (statusCode >= 200 && statusCode < 300) || statusCode == 404;
    }
}
