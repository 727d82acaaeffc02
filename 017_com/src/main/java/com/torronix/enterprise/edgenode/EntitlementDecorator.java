/*
 * Passes a request on to the wrapped service only while SETUP_CACHE or ARTIFACT_CACHE is OK or
 * HISTORICALLY_OK in the connection state. Otherwise it answers 403 with a text reason naming both
 * features. The state is read on every request, so a change applies from the next call.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

@Singleton
public class EntitlementDecorator implements DecoratingHttpServiceFunction {

    /**
     * The text block holds a single line, so the message is "Neither SETUP_CACHE nor
     * ARTIFACT_CACHE are enabled" with no trailing newline.
     */
    private static final String NOT_ENABLED_MESSAGE =
        """
            Neither %s nor %s are enabled""".formatted(CacheFeature.SETUP_CACHE.name(), CacheFeature.ARTIFACT_CACHE.name());

    private final ConnectionStatusTracker state;

    @Inject
    EntitlementDecorator(final ConnectionStatusTracker state) {
        this.state = state;
    }

    @Override
    public HttpResponse serve(final HttpService delegate, final ServiceRequestContext ctx, final HttpRequest req) throws Exception {
        if (isEntitled()) {
            return delegate.serve(ctx, req);
        } else {
            return forbidden(NOT_ENABLED_MESSAGE);
        }
    }

    private boolean isEntitled() {
        return switch (resolveState()) {
            case OK, HISTORICALLY_OK -> true;
            default -> false;
        };
    }

    /**
     * SETUP_CACHE's state wins when usable; otherwise ARTIFACT_CACHE's state is returned as is.
     * For example, setup in any other state with artifact HISTORICALLY_OK yields HISTORICALLY_OK,
     * and the request is entitled.
     */
    private ConnectionStatusTracker.CacheAvailability resolveState() {
        var setupState = state.availability(CacheFeature.SETUP_CACHE);
        return switch (setupState) {
            // Falls back to ARTIFACT_CACHE when SETUP_CACHE is not available
            case OK, HISTORICALLY_OK -> setupState;
            default -> state.availability(CacheFeature.ARTIFACT_CACHE);
        };
    }

    private static HttpResponse forbidden(final String reason) {
        return HttpResponse.of(HttpStatus.FORBIDDEN, MediaType.parse("text/vnd.gradle.client-not-accepted-reason"), reason);
    }
}
