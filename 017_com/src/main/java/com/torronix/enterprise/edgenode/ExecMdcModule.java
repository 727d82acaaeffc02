/*
 * Guice module that binds the MDC initializer and interceptor and declares an MdcInitializer set,
 * which still injects when no module adds to it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;

public final class ExecMdcModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ExecMdcInterceptor.class);
        bind(ExecMdcInitializer.class);
        Multibinder.newSetBinder(binder(), MdcInitializer.class);
    }

}
