/*
 * Builds the request handler chain in a fixed order: client address, CSRF token, cache control,
 * security headers, URI validation, then the synthetic error handler, with asset routes and the
 * not-found action inserted last. SyntheticErrorFeature must already be in the chain's registry,
 * because get fails if it is absent.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.syntherror.SyntheticErrorFeature;

import ratpack.handling.Chain;

public final class HandlerChainConfigurer {

    private HandlerChainConfigurer() {}

    public static void configure(Chain chain) throws Exception {
        chain
            .all(ClientAddressHandler.class)
            .all(CsrfTokenHandler.class)
            .all(CacheControlHandler.class)
            .all(SecurityHeadersHandler.class)
            .all(UriValidationHandler.class)
            .all(chain.getRegistry().get(SyntheticErrorFeature.class).handler())
            .insert(AssetRouteRegistry.class)
            .insert(NotFoundRouteAction.class);
    }

}
