/*
 * Decorates an HTTP service so that reads (HEAD, GET) and writes (PUT) can be answered with a bare
 * status chosen from the current cache state instead of reaching the service. The state is read
 * from the control reference on every request, so a state change applies from the next request on.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.ControlReference;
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
public class CacheAccessFilter implements DecoratingHttpServiceFunction {
    private final ControlReference<CacheConfig> stateRef;

    @Inject
    public CacheAccessFilter(ControlReference<CacheConfig> controlRef) {
        this.stateRef = controlRef;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        // Reads and writes may be answered directly with a status depending on the cache state
        Optional<HttpResponse> rejection = actionFor(ctx.method())
            .flatMap(this::statusFor)
            .map(status -> HttpResponse.of(ResponseHeaders.of(HttpStatus.valueOf(status.getCode()))));
        // An empty result at any step sends the request to the delegate. That happens for methods
        // other than HEAD, GET and PUT, or for a state whose status for that action is empty. A
        // present status becomes a headers-only response with the same numeric code.
        if (rejection.isPresent()) {
            return rejection.get();
        }
        return delegate.serve(ctx, req);
    }

    private Optional<Status> statusFor(AccessAction action) {
        // The switch expression must cover every value getStatus returns, so a new state fails
        // compilation until it is mapped here. Each case picks the read or write status of the
        // matching ControlState constant.
        return switch (stateRef.get().getStatus()) {
            case ENABLED -> action == AccessAction.READ
                ? ControlState.ENABLED.readStatus : ControlState.ENABLED.writeStatus;
            case DISABLED -> action == AccessAction.READ
                ? ControlState.DISABLED.readStatus : ControlState.DISABLED.writeStatus;
            case INSUFFICIENT_SPACE -> action == AccessAction.READ
                ? ControlState.INSUFFICIENT_SPACE.readStatus : ControlState.INSUFFICIENT_SPACE.writeStatus;
        };
    }

    private static Optional<AccessAction> actionFor(HttpMethod method) {
        switch (method) {
            case HEAD, GET -> {
                return Optional.of(AccessAction.READ);
            }
            case PUT -> {
                return Optional.of(AccessAction.WRITE);
            }
            default -> {
                return Optional.empty();
            }
        }
    }

    enum AccessAction {
        READ,
        WRITE,
    }
}
