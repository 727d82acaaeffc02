/*
 * Builds the root of the handler chain in a fixed order: handlers from the PreBrowserAuthHandler
 * set, then the enterprise browser auth handlers, then the PreRootPathHandler set, the Content
 * Security Policy handler and finally the landing redirect. Guice supplies both sets.
 */
package com.torronix.enterprise.app.handlers;

import com.google.inject.Inject;
import com.torronix.enterprise.auth.request.EnterpriseBrowserAuthHandlers;
import com.torronix.enterprise.buildcachenode.ChainHandler;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyHandler;

import java.util.Set;

import ratpack.func.Action;
import ratpack.handling.Chain;

public final class RootHandlerChain implements Action {

    private final Set<PreBrowserAuthHandler> preBrowserAuthHandlers;
    private final Set<PreRootPathHandler> preRootPathHandlers;

    @Inject
    public RootHandlerChain(
        Set<PreBrowserAuthHandler> preBrowserAuthHandlers,
        Set<PreRootPathHandler> preRootPathHandlers
    ) {
        this.preBrowserAuthHandlers = preBrowserAuthHandlers;
        this.preRootPathHandlers = preRootPathHandlers;
    }

    /**
     * Handlers run in insertion order, so reordering these lines changes which handlers see a
     * request before authentication.
     */
    public void insertHandlers(Chain chain) throws Exception {
        ChainHandler.insertAll(chain, preBrowserAuthHandlers);
        chain.insert(EnterpriseBrowserAuthHandlers.class);
        ChainHandler.insertAll(chain, preRootPathHandlers);
        chain.insert(ContentSecurityPolicyHandler.class);
        chain.insert(LandingRedirectHandler.class);
    }

    @Override
    public void execute(Object chain) throws Exception {
        insertHandlers((Chain) chain);
    }
}
