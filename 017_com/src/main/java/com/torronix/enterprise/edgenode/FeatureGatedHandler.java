/*
 * Base handler that runs the wrapped handler only while the feature is enabled and otherwise
 * passes the request on with next. The feature is queried on every request, not once at
 * construction.
 */
package com.torronix.enterprise.edgenode;

import ratpack.handling.Context;
import ratpack.handling.Handler;

public abstract class FeatureGatedHandler implements Handler {
    private final Feature3 feature;
    private final Handler handler;

    protected FeatureGatedHandler(Feature3 feature, Handler handler) {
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

    public boolean isFeatureEnabled() {
        return feature.isEnabled();
    }
}
