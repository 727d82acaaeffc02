package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

/**
 * Hands application events to their listeners.
 */
public interface EventDispatcher {

    <L> Operation dispatch(BindingHelper<L> event);
}
