/*
 * Ratpack handler that lets the node's internal paths through untouched and gates every other
 * request by the current UI access setting. For each request it fetches the effective access from
 * ConfigurationService and looks up a handler in a small cache. On a cache miss, the loader turns
 * the setting into one of three handlers: not found, pass-through, or authentication.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;
import ratpack.service.DependsOn;

@Singleton
@DependsOn({NodeConfigLifecycle.class})
final class ConfiguredNodeHandler implements NodeUiHandler, TrackerService {

    private final ConfigurationService configService;
    // Holds at most three entries, one for each shape the key can take: empty, access without
    // credentials, and access with credentials.
    private final LoadingCache<Optional<EffectiveUiAccess>, Handler> handlerCache;
    private final Set<String> internalPaths;

    @Inject
    ConfiguredNodeHandler(AuthHandlers authHandlers, ConfigurationService configurationService, NodeConfig appContext) {
        this.configService = configurationService;
        this.handlerCache = CacheBuilder.newBuilder()
                .maximumSize(3L)
                .initialCapacity(3)
                .build(new CacheLoader<>() {
                    @Override
                    public Handler load(Optional<EffectiveUiAccess> key) throws Exception {
                        // An absent access setting gives notFound. Access with credentials gives
                        // an auth handler with password validation disabled. Access without
                        // credentials falls through to Handlers.next.
                        return (Handler) (key.map(access -> access.credentials.map(
                                    authCreds -> authHandlers.createHandler("Gradle Build Cache Node", authCreds, AuthHandlers.PasswordValidation.DISABLED))
                                .orElseGet(Handlers::next))
                                .orElseGet(Handlers::notFound));
                    }
                });
        // The set is computed once at construction, so a change to the app path later is not
        // picked up.
        this.internalPaths = internalPathsOf(appContext.getAppPath(), List.of("internal-health"));
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // The request path is compared verbatim against the set, with no normalisation.
        if (internalPaths.contains(ctx.getRequest().getPath())) {
            ctx.next();
        } else {
            // Access is re-read on every request, so a configuration change takes effect through
            // the cache key without rebuilding this handler.
            configService
                    .getEffectiveUiAccess()
                    .map(handlerCache::get)
                    .then(handler -> handler.handle(ctx));
        }
    }

    /**
     * Get set of internal paths for the given app context path and inner paths.
     *
     * @param appPath the base path for the application
     * @return the set of full path values
     */
    private static Set<String> internalPathsOf(Optional<String> appPath, List<String> paths) {
        // With appPath "node", "internal-health" becomes "node/internal-health"; without an app
        // path, the inner path is used as is.
        return paths.stream()
                .map(innerPath -> appPath.map(ctx -> ctx + "/" + innerPath)
                        .orElse(innerPath))
                .collect(Collectors.toSet());
    }
}
