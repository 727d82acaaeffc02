/*
 * Each request goes through one promise chain. The Authorization header is parsed into a bearer
 * token, and the authorizer is asked about the action derived from the method and the X-Project-Id
 * value. The result is checked for a cache-isolation conflict before its Granted or Denied type is
 * considered. A granted request stores its access decision on the request context, where
 * CacheIsolationAttributes reads it downstream, and then reaches the delegate. The static helpers
 * are shared with AssetUploadAuthDecorator, so both classify and answer node connection failures
 * the same way.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Action;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

/**
 * Authorizes build cache requests with Develocity: PUT requests need {@link Action#CACHE_WRITE},
 * all others {@link Action#CACHE_READ}. Cache isolation conflicts are answered with
 * {@link HttpStatus#CONFLICT}, denied requests with {@link HttpStatus#FORBIDDEN}, and failures to
 * reach Develocity with {@link HttpStatus#SERVICE_UNAVAILABLE}.
 */
@Singleton
public class CacheIsolationAuthDecorator implements DecoratingHttpServiceFunction {

    private static final Logger LOG = LoggerFactory.getLogger(CacheIsolationAuthDecorator.class);

    private final Authorizer2 authenticator;
    private final CredentialsParser credentialsParser;
    private final TokenExceptionThrottlingLoggerService throttlingLogger;

    @Inject
    public CacheIsolationAuthDecorator(Authorizer2 authenticator, CredentialsParser credentialsParser, TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService) {
        this.authenticator = authenticator;
        this.credentialsParser = credentialsParser;
        this.throttlingLogger = tokenExceptionThrottlingLoggerService;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        // A missing header leaves projectId null, and it is passed to the authorizer as is.
        var projectId = req.headers().get("X-Project-Id");
        // Only PUT counts as a write; GET, HEAD and POST all ask for CACHE_READ.
        var authZAction = req.method().equals(HttpMethod.PUT) ? Action.CACHE_WRITE : Action.CACHE_READ;
        String authHeader = req.headers().get(HttpHeaderNames.AUTHORIZATION);
        return HttpResponse.of(
            Promise.value(credentialsParser.parse(authHeader))
                .flatMap(credentials -> authenticator.authenticate(credentials.orElse(null), authZAction, projectId))
                .map(result -> {
                    // A conflict is checked before the result type, so even a Granted result with
                    // a conflicting decision gets 409 and never reaches the delegate.
                    Optional<CacheAccessDecision.ConflictKind> conflict =
                        result.level().flatMap(CacheAccessDecision::conflict);
                    if (conflict.isPresent()) {
                        return conflictResponse(conflict.get());
                    }
                    // This pattern switch has no default, so a new AuthorizationResult2 subtype
                    // must be handled here before it compiles.
                    return switch (result) {
                        case AuthorizationResult2.Granted success -> serveAuthorized(delegate, ctx, req, success);
                        case AuthorizationResult2.Denied ignored ->
                            HttpResponse.of(HttpStatus.FORBIDDEN, MediaType.PLAIN_TEXT_UTF_8, "Forbidden");
                    };
                })
                // Auth-path failures are answered with 503 rather than 403.
                .mapError(CacheIsolationAuthDecorator::isAuthFailure, t -> unavailableResponse(throttlingLogger, "auth-decorator"))
                .toCompletableFuture()
        );
    }

    private HttpResponse serveAuthorized(HttpService delegate, ServiceRequestContext ctx, HttpRequest req, AuthorizationResult2.Granted success) throws Exception {
        // The attribute must be set before delegate.serve so downstream isolation checks see it;
        // with no level nothing is stored and those checks return false.
        success.level().ifPresent(md -> ctx.setAttr(CacheIsolationAttributes.CACHE_ISOLATION_KEY, md));
        return delegate.serve(ctx, req);
    }

    private static HttpResponse conflictResponse(CacheAccessDecision.ConflictKind conflict) {
        // For example, UNSAFE_COMBINATION is sent as CACHE_ISOLATION_UNSAFE_COMBINATION in a
        // header-only 409 with no body.
        String header = switch (conflict) {
            case MATCHER_CONFLICT -> "CACHE_ISOLATION_MATCHER_CONFLICT";
            case UNSAFE_COMBINATION -> "CACHE_ISOLATION_UNSAFE_COMBINATION";
            case UNRECOGNIZED_LEVEL -> "CACHE_ISOLATION_UNRECOGNIZED_LEVEL";
            case UNRECOGNIZED -> "CACHE_ISOLATION_UNRECOGNIZED";
        };
        return HttpResponse.of(
            ResponseHeaders.builder(HttpStatus.CONFLICT)
                .add("X-Cache-Isolation-Conflict", header)
                .build()
        );
    }

    static HttpResponse unavailableResponse(TokenExceptionThrottlingLoggerService throttlingLogger, String callSite) {
        // The warning goes through the throttling logger under callSite instead of straight to
        // LOG, since it can fire for every request while the node is disconnected.
        throttlingLogger.logThrottled(
            callSite,
            () -> LOG.warn("Error authorizing the request. The Edge is not connected to Develocity.")
        );
        return HttpResponse.of(HttpStatus.SERVICE_UNAVAILABLE, MediaType.PLAIN_TEXT_UTF_8, "Edge is not connected to DV");
    }

    static boolean isAuthFailure(Throwable t) {
        if (t instanceof MissingSessionTokenException) {
            // The node has not signed in yet.
            return true;
        }
        // Besides a missing session token, only unavailable and timeout gRPC errors count, so
        // other errors surface as failures rather than 503.
        return GrpcErrors.isUnavailable(t) || GrpcErrors.isTimeout(t);
    }
}
