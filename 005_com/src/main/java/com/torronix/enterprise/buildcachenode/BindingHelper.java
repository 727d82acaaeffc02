package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

/**
 * An application event; it hands itself to each listener of type {@code L}.
 */
public abstract class BindingHelper<L> {

    public abstract Operation dispatch(L listener);
}
