/*
 * Armeria decorator that can answer cache requests with a bare status before they reach the
 * wrapped service. The request method is classed as a read (GET, HEAD) or a write (PUT). The
 * current cache control state then picks that access's Optional status from CacheAvailability. A
 * present status becomes a header-only response, and an empty one lets the request through to the
 * delegate.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.util.Optional;

import ratpack.http.Status;

@Singleton
public class CacheAvailabilityFilter implements DecoratingHttpServiceFunction {
    enum CacheAccess {
        READ, WRITE
    }

    /**
     * Read on every request, so a change of cache state applies from the next request on.
     */
    private final Ref<CacheControl> controlReference;

    @Inject
    public CacheAvailabilityFilter(Ref<CacheControl> controlRef) {
        this.controlReference = controlRef;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        // The Ratpack status is converted to an Armeria status by its numeric code; the response
        // has headers and no body.
        Optional<HttpResponse> response = actionFor(ctx.method())
                .flatMap(this::statusFor)
                .map(it -> HttpResponse.of(ResponseHeaders.of(HttpStatus.valueOf(it.getCode()))));
        if (response.isPresent()) {
            return response.get();
        }
        return delegate.serve(ctx, req);
    }

    private Optional<Status> statusFor(CacheAccess action) {
        // A switch expression must cover every state, so a new state of the control fails
        // compilation until it is handled here.
        return switch (controlReference.get().state()) {
            // Example: in the INSUFFICIENT_SPACE state a PUT takes that constant's writeStatus and
            // a GET its readStatus. If the chosen Optional is empty, serve falls through to the
            // delegate.
            case ENABLED -> action == CacheAccess.READ ? CacheAvailability.ENABLED.readStatus : CacheAvailability.ENABLED.writeStatus;
            case DISABLED -> action == CacheAccess.READ ? CacheAvailability.DISABLED.readStatus : CacheAvailability.DISABLED.writeStatus;
            case INSUFFICIENT_SPACE -> action == CacheAccess.READ ? CacheAvailability.INSUFFICIENT_SPACE.readStatus : CacheAvailability.INSUFFICIENT_SPACE.writeStatus;
        };
    }

    private static Optional<CacheAccess> actionFor(HttpMethod method) {
        return switch (method) {
            // POST, DELETE and every other method map to empty, so this filter never blocks them.
            case GET, HEAD -> Optional.of(CacheAccess.READ);
            case PUT -> Optional.of(CacheAccess.WRITE);
            default -> Optional.empty();
        };
    }
}
