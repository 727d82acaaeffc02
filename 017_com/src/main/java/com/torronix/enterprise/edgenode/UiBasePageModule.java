/*
 * Installs the Rocker config and assets modules and binds Ratpack's Renderer for UiBasePage to
 * UiBasePageRenderer, so handlers can render page values directly.
 */
package com.torronix.enterprise.edgenode;

import ratpack.render.Renderer;

public final class UiBasePageModule extends BaseModule {
    @Override
    protected void configure() {
        install(new RockerConfigModule());
        install(new AssetsModule());

        bind(TypeKeys.toTypeToken(Renderer.typeOf(UiBasePage.class)))
                .to(UiBasePageRenderer.class);
    }
}
