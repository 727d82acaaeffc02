package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.Multibinder;

public final class ExecMdcCoreModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ExecMdcInterceptor.class);
        bind(ExecMdcInitializer.class);
        // declares the initializer set so that it exists even when empty
        Multibinder.newSetBinder(binder(), MdcInitializer.class);
    }
}
