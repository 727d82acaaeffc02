package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.uibase.UiBasePageLayout;

import ratpack.handling.Context;
import ratpack.render.RendererSupport;

/**
 * Renderer bound to the Guice base module via the {@link UiBasePageModule} allowing
 * for features of RatPack to render an instance of {@link UiBasePage} when returned from
 * RatPack handler.
 * <pre>
 *     ctx.render(uiBasePageInstance)
 * </pre>
 */
final class UiBasePageRenderer extends RendererSupport<UiBasePage> {
    @Override
    public void render(Context ctx, UiBasePage uiBasePage) {
        ctx.render(UiBasePageLayout.create(uiBasePage));
    }
}
