package com.torronix.enterprise.buildcachenode;

import com.google.inject.ImplementedBy;

import ratpack.exec.Operation;

/**
 * Hands application events to their listeners.
 */
@ImplementedBy(EventDispatcherImpl.class)
public interface EventDispatcher {

    <L> Operation dispatch(BindingHelper<L> event);
}
