/*
 * Renders a UiBasePageModel by wrapping it in a UiBasePageLayout and passing that to the context's
 * render call.
 */
package com.torronix.enterprise.uibase;

import ratpack.handling.Context;
import ratpack.render.RendererSupport;

final class UiBaseRenderer extends RendererSupport<UiBasePageModel> {
  public void renderPage(Context ctx, UiBasePageModel uiBasePage) {
    ctx.render(UiBasePageLayout.create(uiBasePage));
  }

  @Override
  public void render(Context ctx, UiBasePageModel uiBasePage) throws Exception {
    // Delegates so that rendering through the renderer and calling renderPage directly give the
    // same output.
    renderPage(ctx, uiBasePage);
  }
}
