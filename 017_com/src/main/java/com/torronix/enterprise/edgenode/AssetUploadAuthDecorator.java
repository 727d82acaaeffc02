/*
 * Guards asset uploads by parsing the bearer token from the Authorization header and asking the
 * authorizer for the configure-edge-nodes action with no project. The promise first turns the
 * result into an optional refusal and turns errors into a refusal as well. Only when no refusal is
 * present is the request handed to the delegate. Refusals abort the request and answer 403. Node
 * sign-in or connection failures instead answer 503 through the helper shared with
 * CacheIsolationAuthDecorator.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.Action;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gates asset uploads behind the {@link Action#CONFIGURE_EDGE_NODES} permission.
 */
@Singleton
public class AssetUploadAuthDecorator implements DecoratingHttpServiceFunction {
    private static final Logger LOG = LoggerFactory.getLogger(AssetUploadAuthDecorator.class);

    private final Authorizer2 authenticator;
    private final CredentialsParser credentialsParser;
    private final TokenExceptionThrottlingLoggerService throttlingLogger;

    @Inject
    public AssetUploadAuthDecorator(
        Authorizer2 authenticator,
        CredentialsParser credentialsParser,
        TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService
    ) {
        this.authenticator = authenticator;
        this.credentialsParser = credentialsParser;
        this.throttlingLogger = tokenExceptionThrottlingLoggerService;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        // A missing, empty or non-bearer header yields an empty Optional, so the authorizer is
        // called with a null key.
        var credentials = credentialsParser.parse(req.headers().get(HttpHeaderNames.AUTHORIZATION));
        return HttpResponse.of(
            authenticator.authenticate(credentials.orElse(null), Action.CONFIGURE_EDGE_NODES, null)
                .map(result -> result instanceof AuthorizationResult2.Granted
                    ? Optional.<HttpResponse>empty()
                    : Optional.of(refuseWithoutPermission(req)))
                .mapError(t -> Optional.of(handleAuthFailure(t, req)))
                .map(refusal ->
                    refusal.isPresent()
                        ? refusal.get()
                        : delegate.serve(ctx, req))
                .toCompletableFuture()
        );
    }

    private HttpResponse handleAuthFailure(Throwable t, HttpRequest req) {
        if (CacheIsolationAuthDecorator.isAuthFailure(t)) {
            // Node auth/communication failure: answered as unavailable.
            req.abort();
            return CacheIsolationAuthDecorator.unavailableResponse(throttlingLogger, "asset-upload-auth-decorator");
        }
        LOG.warn("Refused an asset upload because Develocity failed to check the Configure edge nodes permission. "
            + "Develocity versions before 2026.3.4 do not support this check.", t);
        // Any other error, such as the controller not supporting the check (as the log text
        // describes), is refused with 403 instead of being let through.
        return forbidden(req);
    }

    private static HttpResponse refuseWithoutPermission(HttpRequest req) {
        LOG.info("Refused an asset upload to {}: the access key does not have the Configure edge nodes permission", req.path());
        return forbidden(req);
    }

    private static HttpResponse forbidden(HttpRequest req) {
        req.abort();
        return HttpResponse.of(HttpStatus.FORBIDDEN, MediaType.PLAIN_TEXT_UTF_8, "Forbidden");
    }
}
