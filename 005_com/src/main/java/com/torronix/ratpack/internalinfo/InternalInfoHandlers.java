/*
 * Mounts the internal-info routes under the configured prefix, "info" by default. Every request
 * under it is marked to skip metrics and declared unauthenticated before the non-sensitive
 * providers register their routes. When the auth handler is enabled, the sensitive providers go
 * under "secure", behind an authenticated declaration chained with that handler. Unmatched paths
 * end in not found, and a disabled feature turns the whole prefix into not found.
 */
package com.torronix.ratpack.internalinfo;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.enterprise.buildcachenode.SkipMetricsMarker;
import com.torronix.enterprise.edgenode.InternalInfoAuthHandler;
import com.torronix.enterprise.edgenode.InternalInfoChainAction;
import com.torronix.enterprise.edgenode.SecondaryChainAction;
import com.torronix.obfuscation.KeepName;

import java.util.Set;

import ratpack.handling.Chain;

@KeepName
@Singleton
public final class InternalInfoHandlers implements Handler2 {
    private final InternalInfoFeature feature;
    private final InternalInfoAuthHandler authHandler;
    private final Set<InternalInfoChainAction> nonSensitiveProviders;
    private final Set<SecondaryChainAction> sensitiveProviders;

    @Inject
    InternalInfoHandlers(InternalInfoFeature internalInfoFeature,
                         InternalInfoAuthHandler sensitiveInfoAuthHandler,
                         Set<InternalInfoChainAction> nonSensitiveProviders,
                         Set<SecondaryChainAction> sensitiveProviders) {
        this.feature = internalInfoFeature;
        this.authHandler = sensitiveInfoAuthHandler;
        this.nonSensitiveProviders = nonSensitiveProviders;
        this.sensitiveProviders = sensitiveProviders;
    }

    public void registerRoutes(Chain chain) throws Exception {
        // The prefix is read when routes are registered, not per request.
        chain.prefix(feature.conf().getPath(), prefixChain -> {
            // The prefix is still claimed while disabled, so requests under it get 404 rather than
            // reaching later handlers.
            if (!feature.isEnabled()) {
                prefixChain.notFound();
                return;
            }

            prefixChain.all(ctx -> {
                // next() is required after marking, or the request would stop here without a
                // response.
                ctx.getRequest().add(SkipMetricsMarker.class);
                ctx.next();
            });

            prefixChain.all(AuthDeclaration.UNAUTHENTICATED.handler());

            // Providers register in the set's iteration order; where routes overlap, the earlier
            // handler matches first.
            for (InternalInfoChainAction nonSensitiveProvider : nonSensitiveProviders) {
                nonSensitiveProvider.execute(prefixChain);
            }

            // When auth is disabled no "secure" branch exists, and such requests fall to the final
            // notFound.
            prefixChain.when(authHandler.isEnabled(), conditional -> conditional.prefix("secure", securedChain -> {
                securedChain.all(AuthDeclaration.AUTHENTICATED.chainWith(authHandler));

                for (SecondaryChainAction provider : sensitiveProviders) {
                    provider.execute(securedChain);
                }

                securedChain.notFound();
            }));

            prefixChain.notFound();
        });
    }

    @Override
    public void execute(Chain chain) throws Exception {
        registerRoutes(chain);
    }
}
