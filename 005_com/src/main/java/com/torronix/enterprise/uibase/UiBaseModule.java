/*
 * Sets up page rendering: installs the Rocker and asset modules, then binds the renderer for
 * UiBasePageModel to UiBaseRenderer.
 */
package com.torronix.enterprise.uibase;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.edgenode.TypeKeys;
import com.torronix.ratpack.asset.AssetModule;
import com.torronix.ratpack.rocker.RockerIntegrationModule;

import ratpack.render.Renderer;

public final class UiBaseModule extends BaseModule {
  @Override
  protected void configure() {
    install(new RockerIntegrationModule());
    install(new AssetModule());

    // The generic renderer type is turned into a type literal so it can serve as the binding key.
    bind(TypeKeys.toTypeLiteral(Renderer.typeOf(UiBasePageModel.class))).to(UiBaseRenderer.class);
  }
}
