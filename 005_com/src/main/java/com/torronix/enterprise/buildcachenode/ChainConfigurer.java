/*
 * Builds the request handling chain. Each request passes the correlation id, CSRF, request
 * validation, browser security and URI validation handlers in that order, then the handler made by
 * the synthetic error feature. The assets action and the not-found route are inserted after these
 * handlers.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.ratpack.asset.AssetsAction;
import com.torronix.ratpack.browsersecurity.BrowserSecurityHandler;
import com.torronix.ratpack.csrf.CsrfHandler;
import com.torronix.ratpack.syntherror.SyntheticErrorFeature;

import ratpack.handling.Chain;

public final class ChainConfigurer {

    public static void configureChain(Chain chain) throws Exception {
        // Order matters: Ratpack calls handlers in registration order, and a later handler is
        // reached only if the earlier ones pass the request on.
        chain
            .all(CorrelationIdHandler.class)
            .all(CsrfHandler.class)
            .all(RequestValidationHandler.class)
            .all(BrowserSecurityHandler.class)
            .all(UriValidationHandler.class)
            .all(chain.getRegistry().get(SyntheticErrorFeature.class).createHandler())
            .insert(AssetsAction.class)
            .insert(NotFoundRoute.class)
        ;
    }

    private ChainConfigurer() {
    }

}
