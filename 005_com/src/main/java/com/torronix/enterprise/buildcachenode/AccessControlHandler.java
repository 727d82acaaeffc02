/*
 * Guards every request to the node: a fixed set of health paths is marked unauthenticated and
 * passed on, while any other request is marked authenticated and routed through a handler chosen
 * from the current UI session's access settings. The chosen handler comes from a small cache keyed
 * by those settings, so repeated requests under the same settings reuse one handler. The path set
 * is computed once at construction and is prefixed by the node's configured directory when one is
 * set.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.ui.EffectiveUiAccess;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.enterprise.edgenode.AuthHandlers;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;
import ratpack.service.DependsOn;

@Singleton
@DependsOn(ConfigurationInitializer.class)
final class AccessControlHandler implements CacheService, AccessHandler {

    private final UiSession configurationService;
    // caching the basic auth handler to avoid recreating it on every request.
    // Keyed by the effective UI access.
    private final LoadingCache<Optional<EffectiveUiAccess>, Handler> handlerCache;
    private final Set<String> unauthenticatedPaths;

    @Inject
    AccessControlHandler(
        AuthHandlers basicAuth,
        UiSession configurationService,
        CacheNodeConfig nodeConfig
    ) {
        this.configurationService = configurationService;
        this.handlerCache = CacheBuilder
            .newBuilder()
            .maximumSize(3)
            .initialCapacity(3)
            .build(new CacheLoader<Optional<EffectiveUiAccess>, Handler>() {
                @Override
                public Handler load(Optional<EffectiveUiAccess> uiAccess) throws Exception {
                    // Absent access settings map to a not-found handler, settings with credentials
                    // to a basic auth handler with password validation disabled, and settings
                    // without credentials to a handler that just passes the request on.
                    return uiAccess
                        .map(it -> it.credentials
                            .map(credentials -> basicAuth.createHandler(
                                "Gradle Build Cache Node",
                                credentials,
                                AuthHandlers.PasswordValidation.DISABLED
                            )).orElseGet(Handlers::next)
                        ).orElseGet(Handlers::notFound);
                }
            });
        this.unauthenticatedPaths = resolvePaths(
            nodeConfig.getDirectory(),
            List.of(
                "internal-health"
            )
        );
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // The match is exact, so a path with a trailing slash or an extra segment takes the
        // authenticated branch.
        if (unauthenticatedPaths.contains(ctx.getRequest().getPath())) {
            AuthDeclaration.UNAUTHENTICATED.register(ctx);
            ctx.next();
        } else {
            AuthDeclaration.AUTHENTICATED.register(ctx);
            configurationService
                .findUiSession()
                .map(handlerCache::get)
                .then(handler -> handler.handle(ctx));
        }
    }

    private static Set<String> resolvePaths(Optional<String> app, List<String> paths) {
        return paths
            .stream()
            .map(it -> app.map(s -> s + "/" + it).orElse(it))
            .collect(Collectors.toSet());
    }

}
