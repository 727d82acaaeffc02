/*
 * An Injector that can be closed. wrap returns a DelegatingInjector around an existing injector.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Injector;

public interface ClosableInjector extends Injector, AutoCloseable {

    static ClosableInjector wrap(Injector delegate) {
        return new DelegatingInjector(delegate);
    }

    @Override
    public void close();

}
