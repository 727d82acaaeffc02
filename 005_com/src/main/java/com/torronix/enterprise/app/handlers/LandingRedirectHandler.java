/*
 * Handles GET on the root path by redirecting each visitor to the first page they may use. The
 * request goes through the authentication handler when enterprise auth is enabled, or through the
 * unauthenticated declaration's handler otherwise. Permission checks then run in turn, each only
 * after the previous one denies, leading to /scans, /settings, /admin, a login redirect or a 404.
 */
package com.torronix.enterprise.app.handlers;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.action.ConfigurationAuthAction;
import com.torronix.enterprise.auth.action.GlobalAuthAction;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.request.EnterpriseAuthFeature;
import com.torronix.enterprise.auth.resource.ConfigurableAuthResource;
import com.torronix.enterprise.auth.resource.DevelocityAuthResource;
import com.torronix.enterprise.buildcachenode.AuthorizationService;
import com.torronix.endpoint.auth.AuthDeclaration;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Handler;
import ratpack.handling.Handlers;

@Singleton
public final class LandingRedirectHandler implements Action {

    private final AuthorizationService authService;
    private final EnterpriseAuthFeature enterpriseAuth;

    @Inject
    LandingRedirectHandler(AuthorizationService authService, EnterpriseAuthFeature enterpriseAuth) {
        this.authService = authService;
        this.enterpriseAuth = enterpriseAuth;
    }

    public void registerRoutes(Chain chain) {
        // With no path given, only GET requests to this chain's own path match, and the auth step
        // runs before the redirect step.
        chain.get(Handlers.chain(new Handler[]{
            Handlers.whenOrElse(
                (var ctx) -> enterpriseAuth.isEnabled(),
                enterpriseAuth.authenticationHandler(),
                AuthDeclaration.UNAUTHENTICATED.handler()
            ),
            (var ctx) -> {
                // Throws NoSuchElementException if no principal is present, so this step relies on
                // the auth step above having set one.
                UserPrincipal principal = (UserPrincipal) enterpriseAuth.currentPrincipal().orElseThrow();
                authService.authorizeSecondary(principal, GlobalAuthAction.LIST_SCANS, DevelocityAuthResource.INSTANCE)
                    .then(authResultTryList -> {
                        // With enterprise auth disabled the visitor always goes to /scans,
                        // whatever the LIST_SCANS result.
                        if (authResultTryList.isPermitted() || !enterpriseAuth.isEnabled()) {
                            ctx.redirect("/scans");
                        } else {
                            // Nesting each check in the previous callback keeps the checks in
                            // order.
                            authService.authorizeSecondary(principal, GlobalAuthAction.MY_SETTINGS, DevelocityAuthResource.INSTANCE)
                                .then(authResultTrySecondary -> {
                                    if (authResultTrySecondary.isPermitted()) {
                                        ctx.redirect("/settings");
                                    } else {
                                        // This final check uses authorize, not authorizeSecondary,
                                        // against the configurable resource rather than the global
                                        // one.
                                        authService.authorize(principal, ConfigurationAuthAction.CONFIGURE, ConfigurableAuthResource.DEVELOCITY)
                                            .then(authResultTryConfigure -> {
                                            if (authResultTryConfigure.isPermitted()) {
                                                ctx.redirect("/admin");
                                            } else if (principal.userId().equals("anonymous-1c82-4176-9316-f29d61d7657f") && enterpriseAuth.loginRedirectUrl().isPresent()) {
                                                enterpriseAuth.redirectToLogin(ctx);
                                            } else {
                                                ctx.notFound();
                                            }
                                        });
                                    }
                                });
                        }
                    });
            }
        }));
    }

    @Override
    public void execute(Object chain) throws Exception {
        registerRoutes((Chain) chain);
    }

}
