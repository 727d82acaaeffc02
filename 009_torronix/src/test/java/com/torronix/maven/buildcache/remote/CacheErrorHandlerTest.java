/*
 * Checks how CacheErrorHandler turns a failed HTTP response into an outcome. A 403 whose body has
 * the client-not-accepted-reason content type becomes a BuildCacheException that quotes the body
 * text. A 500 with a plain-text body is not handled: handleError returns false and leaves the
 * error to the caller.
 */
package com.torronix.maven.buildcache.remote;

import com.torronix.maven.extension.internal.dep.org.apache.http.HttpVersion;
import com.torronix.maven.extension.internal.dep.org.apache.http.entity.ContentType;
import com.torronix.maven.extension.internal.dep.org.apache.http.entity.StringEntity;
import com.torronix.maven.extension.internal.dep.org.apache.http.message.BasicHttpResponse;

import org.a.b.BuildCacheException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CacheErrorHandlerTest {

    /**
     * Builds an HTTP/1.1 response with an empty reason phrase and the given body and content type,
     * so the cases below differ only in status and entity.
     */
    private static BasicHttpResponse response(int status, String body, ContentType type) {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
        response.setEntity(new StringEntity(body, type));
        return response;
    }

    @Test
    void aClientNotAcceptedReasonFailsWithItsTextOtherErrorsAreLeftToTheClient() {
        // Only the vendor content type marks this body as a refusal reason, which is why a 403 is
        // enough to fail here.
        BasicHttpResponse refused = response(403, "Maven extension 1.0 is too old", ContentType.create("text/vnd.gradle.client-not-accepted-reason"));
        // The message wraps the body text in single quotes and ends with a full stop; the second
        // argument to handleError is empty in this case.
        assertEquals("Cache client not accepted 'Maven extension 1.0 is too old'.",
            assertThrows(BuildCacheException.class, () -> new CacheErrorHandler().handleError(refused, "")).getMessage());
        // Plain text counts as a message only for 400.
        assertFalse(new CacheErrorHandler().handleError(response(500, "boom", ContentType.TEXT_PLAIN), "boom"));
    }
}
