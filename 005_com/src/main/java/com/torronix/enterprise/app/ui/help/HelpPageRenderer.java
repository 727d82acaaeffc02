/*
 * Decorates a rendered PageModel by adding the help page's contact name and email from
 * EnterpriseAppHelpPageFeature config. decorate casts the object to PageModel and delegates to
 * render, which builds a copy holding the two extra values.
 */
package com.torronix.enterprise.app.ui.help;

import com.google.inject.Inject;
import com.torronix.enterprise.app.ui.page.PageModel;
import com.torronix.enterprise.buildcachenode.PageValues;

import ratpack.exec.Promise;
import ratpack.handling.Context;
import ratpack.render.RenderableDecoratorSupport;

final class HelpPageRenderer extends RenderableDecoratorSupport {

    private final EnterpriseAppHelpPageFeature feature;

    @Inject
    HelpPageRenderer(EnterpriseAppHelpPageFeature appHelpPageFeature) {
        this.feature = appHelpPageFeature;
    }

    public Promise<PageModel> render(Context ctx, PageModel page) {
        // Promise.sync defers the config reads until the promise runs, and any exception there
        // becomes a failed promise rather than being thrown.
        return Promise.sync(
                () -> page.toBuilder()
                        .put("contactName", PageValues.of(feature.conf().contactName))
                        .put("contactEmail", PageValues.of(feature.conf().contactEmailAddress))
                        .build()
        );
    }

    @Override
    public Promise decorate(Context ctx, Object page) {
        // The cast throws for any object that isn't a PageModel.
        return render(ctx, (PageModel) page);
    }
}
