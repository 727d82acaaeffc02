/*
 * Runs the wrapped handler only while the feature is enabled, checking it again on each request;
 * otherwise the request passes to the next handler in the chain.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.ratpack.feature.Feature;

import ratpack.handling.Context;
import ratpack.handling.Handler;

public abstract class FeatureGatedHandler implements Handler {

  private final Feature feature;
  private final Handler handler;

  protected FeatureGatedHandler(Feature feature, Handler handler) {
    this.feature = feature;
    this.handler = handler;
  }

  @Override
  public void handle(Context ctx) throws Exception {
    if (feature.isEnabled()) {
      handler.handle(ctx);
    } else {
      ctx.next();
    }
  }

  public boolean isEnabled() {
    return feature.isEnabled();
  }
}
