/*
 * Binds a Ratpack renderer for PageModel, so handlers can render a page model directly. The
 * renderer copies the page's base UI into a fresh builder and adds the fallback fragment, if any,
 * at the start of the body. It then renders the resulting base page layout.
 */
package com.torronix.buildcache.node.ui.a;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.app.ui.page.PageModel;
import com.torronix.enterprise.uibase.UiBasePage;
import com.torronix.enterprise.uibase.UiBasePageLayout;

import ratpack.handling.Context;
import ratpack.render.RendererSupport;

/**
 * Makes {@link PageModel}s renderable: the page's content goes first in the body of the base page.
 */
public final class PageModelRendererModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(PageModelRenderer.class).toInstance(new PageModelRenderer());
    }

    static final class PageModelRenderer extends RendererSupport<PageModel> {
        @Override
        public void render(Context ctx, PageModel page) {
            UiBasePage.Builder ui = UiBasePage.builder().from(page.getUi());
            // A page without a fallback is rendered with its base UI unchanged.
            page.getFallback().ifPresent(ui::addBodyStart);
            ctx.render(UiBasePageLayout.create(ui.build()));
        }
    }
}
