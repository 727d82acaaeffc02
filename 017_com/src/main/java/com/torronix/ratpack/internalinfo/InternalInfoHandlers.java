/*
 * Registers the internal-info routes on a Ratpack chain under the configured prefix. When the
 * feature is enabled, each request under the prefix is first marked to skip metrics and declared
 * unauthenticated, and then each non-sensitive provider adds its handlers. Sensitive providers are
 * mounted under a nested secure prefix, which exists only while the auth handler is enabled and
 * which requires authentication before any of them runs. Paths that no handler claims end in
 * notFound. When the feature is disabled, the whole prefix answers with notFound.
 */
package com.torronix.ratpack.internalinfo;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.AuthDeclaration;
import com.torronix.enterprise.edgenode.InternalInfoAuthHandler;
import com.torronix.enterprise.edgenode.InternalInfoChainAction;
import com.torronix.enterprise.edgenode.NoMetricsMarker;
import com.torronix.enterprise.edgenode.SecondaryChainAction;
import com.torronix.enterprise.edgenode.TypedHandlerSet;
import com.torronix.obfuscation.KeepName;

import java.util.Set;

import ratpack.handling.Chain;

@Singleton
@KeepName
public final class InternalInfoHandlers implements TypedHandlerSet {

    private final InternalInfoFeature feature;
    private final InternalInfoAuthHandler sensitiveInfoAuthHandler;
    private final Set<InternalInfoChainAction> nonSensitiveProviders;
    private final Set<SecondaryChainAction> sensitiveProviders;

    @Inject
    InternalInfoHandlers(
        InternalInfoFeature internalInfoFeature,
        InternalInfoAuthHandler sensitiveInfoAuthHandler,
        Set<InternalInfoChainAction> nonSensitiveProviders,
        Set<SecondaryChainAction> sensitiveProviders
    ) {
        this.feature = internalInfoFeature;
        this.sensitiveInfoAuthHandler = sensitiveInfoAuthHandler;
        this.nonSensitiveProviders = nonSensitiveProviders;
        this.sensitiveProviders = sensitiveProviders;
    }

    public void registerRoutes(Chain chain_) {
        chain_.prefix(feature.conf().getPrefix(), chain -> {
            // This is evaluated once, when the chain is built, not on each request.
            if (feature.isEnabled()) {

                // Don't produce any metrics about these requests
                chain.all(context -> {
                    // The marker is added to the request registry before next(), so every handler
                    // that runs after this one for the request can see it.
                    context.getRequest().add(NoMetricsMarker.class);
                    context.next();
                });

                // Exemption from auth
                chain.all(AuthDeclaration.UNAUTHENTICATED.asHandler());

                // These run after the unauthenticated declaration, so their routes are reachable
                // without credentials.
                for (InternalInfoChainAction provider : nonSensitiveProviders) {
                    provider.execute(chain);
                }

                // If the auth handler is disabled, no secure branch is built, and secure paths
                // fall through to the outer notFound.
                chain.when(sensitiveInfoAuthHandler.isEnabled(), whenChain -> whenChain.prefix("secure", secureChain -> {
                    // Registered ahead of every sensitive provider, so each of their routes is
                    // reached only after the auth handler has run.
                    secureChain.all(AuthDeclaration.AUTHENTICATED.chain(sensitiveInfoAuthHandler));
                    for (SecondaryChainAction sensitiveProvider : sensitiveProviders) {
                        sensitiveProvider.execute(secureChain);
                    }
                    // Ends the secure prefix, so unmatched secure paths get a 404 here instead of
                    // returning to the outer chain.
                    secureChain.notFound();
                }));

                chain.notFound();
            } else {
                chain.notFound();
            }
        });
    }

    @Override
    public void execute(Object chain) throws Exception {
        // The handler-set contract passes an untyped object, which must be a Ratpack Chain or this
        // cast throws ClassCastException.
        registerRoutes((Chain) chain);
    }
}
