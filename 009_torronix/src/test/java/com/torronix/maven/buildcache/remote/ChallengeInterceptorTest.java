/*
 * Checks ChallengeInterceptor on both sides of an exchange: process on a request adds a challenge
 * header, and process on a response checks what the cache sent back. After a 401 nothing is
 * checked, and the next request carries a fresh challenge. A 404 whose result header does not hold
 * a valid signature makes process throw a BuildCacheException instead of being taken as a plain
 * miss.
 */
package com.torronix.maven.buildcache.remote;

import com.torronix.maven.common.entitlement.PublicKeyProvider;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpVersion;
import com.torronix.maven.extension.internal.dep.org.apache.http.message.BasicHttpRequest;
import com.torronix.maven.extension.internal.dep.org.apache.http.message.BasicHttpResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.BasicHttpContext;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpContext;

import java.util.Base64;

import org.a.b.BuildCacheException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ChallengeInterceptorTest {

    /**
     * The same context object is passed to every process call in the test, requests and responses
     * alike.
     */
    private final HttpContext context = new BasicHttpContext();

    /**
     * Sends a GET for one cache key through the interceptor and returns the challenge header it
     * added; getFirstHeader gives null when no such header exists, so getValue would throw there.
     */
    private String send(ChallengeInterceptor interceptor) {
        BasicHttpRequest request = new BasicHttpRequest("GET", "/cache/0123abcd");
        interceptor.process(request, context);
        return request.getFirstHeader("X-Gradle-Client-Challenge").getValue();
    }

    @Test
    void refusedRequestLeavesTheNodeUnverifiedAndAMissNeedsAValidSignature() throws Exception {
        ChallengeInterceptor interceptor = new ChallengeInterceptor(new PublicKeyProvider());
        String first = send(interceptor);
        // 401 is not an answer of the cache: no check, and the next request is challenged again.
        interceptor.process(new BasicHttpResponse(HttpVersion.HTTP_1_1, 401, "Unauthorized"), context);
        // This is a second request after the unchecked 401, and it must be challenged again.
        String second = send(interceptor);
        assertNotNull(second);
        // A different value each time shows the challenge of the refused request is not reused.
        assertNotEquals(first, second);

        HttpResponse miss = new BasicHttpResponse(HttpVersion.HTTP_1_1, 404, "Not Found");
        // The result header carries the challenge's own bytes in URL-safe Base64, not a signature
        // made with a key, so the check must fail.
        miss.setHeader("X-Gradle-Client-Challenge-Result", Base64.getUrlEncoder().encodeToString(second.getBytes()));
        assertThrows(BuildCacheException.class, () -> interceptor.process(miss, context));
    }
}
