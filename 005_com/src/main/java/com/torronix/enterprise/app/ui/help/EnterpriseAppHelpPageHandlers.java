/*
 * Serves the help path without authentication. The constructor decides once between rendering the
 * built-in help page and redirecting elsewhere, and that handler is reused for every request. The
 * built-in page wins when both features are enabled. execute casts its argument to a Chain and
 * passes it to addRoutes.
 */
package com.torronix.enterprise.app.ui.help;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.ui.page.PageModel;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Handler2;
import com.torronix.enterprise.buildcachenode.RequestTag;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.obfuscation.KeepName;

import ratpack.handling.Chain;
import ratpack.handling.Handler;

@KeepName
@Singleton
final class EnterpriseAppHelpPageHandlers implements Handler2 {

    private final Handler handler;

    @Inject
    EnterpriseAppHelpPageHandlers(
            EnterpriseAppHelpPageFeature appHelpPageFeature,
            EnterpriseAppRedirectHelpPageFeature redirectHelpPageFeature) {
        // Checked once at construction, so a feature change only takes effect when this singleton
        // is built again.
        if (appHelpPageFeature.isEnabled()) {
            handler = context -> {
                // Tags the request as UI, then renders a PageModel titled Help whose entry point
                // is the helpPage page in the ui folder.
                context.getRequest().add(RequestTag.UI);
                context.render(
                        Buildable.builder(PageModel.class)
                                .configure(cfg -> {
                                    cfg.getUi().title("Help");
                                })
                                .configure(cfg -> {
                                    cfg.getEntryPoint().folder("ui").page("helpPage");
                                })
                                .build()
                );
            };
        } else if (redirectHelpPageFeature.isEnabled()) {
            // Sends a 302 to the redirectTo URI from the redirect feature's config.
            handler = context -> context.redirect(302, redirectHelpPageFeature.conf().redirectTo);
        } else {
            // With neither feature enabled, construction fails, so the handler cannot be created
            // without a help page setup.
            throw new IllegalStateException("Unhandled help page configuration state");
        }
    }

    public void addRoutes(Chain chain) {
        chain.get("help", AuthDeclaration.UNAUTHENTICATED.wrap(handler));
    }

    @Override
    public void execute(Object chain) throws Exception {
        addRoutes((Chain) chain);
    }
}
