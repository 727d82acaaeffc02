/*
 * Turns an HTTP error response that carries a server message into a BuildCacheException holding
 * that message. Responses without one go to the default handler, and its boolean result is
 * returned unchanged.
 */
package com.torronix.maven.buildcache.remote;

import com.torronix.maven.common.entitlement.ErrorResponse;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpResponse;

import java.util.Optional;

import org.a.b.BuildCacheException;

class CacheErrorHandler implements org.a.b.a.a.HttpBuildCacheClient.ErrorHandler {

    @Override
    public boolean handleError(HttpResponse response, String entity) {
        Optional<String> message = ErrorResponse.fromResponse(response).getMessage();
        if (message.isPresent()) {
            throw new BuildCacheException(String.format("Cache client not accepted '%s'.", message.get()));
        }
        return org.a.b.a.a.HttpBuildCacheClient.ErrorHandler.DEFAULT.handleError(response, entity);
    }
}
