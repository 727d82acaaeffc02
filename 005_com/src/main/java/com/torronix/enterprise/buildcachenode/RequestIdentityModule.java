/*
 * Binds RequestIdentity to the execution-backed lookup and adds the MdcInitializer that creates
 * each execution's identity and MDC ids, installing the MDC core it relies on.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.Multibinder;

public final class RequestIdentityModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ExecMdcCoreModule());

        bind(RequestIdentity.class).to(CurrentRequestIdentity.class);
        Multibinder.newSetBinder(binder(), MdcInitializer.class).addBinding().to(RequestIdMdcInitializer.class);
    }

}
