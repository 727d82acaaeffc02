/*
 * Guice module that installs the MDC machinery, serves ExecTraceContext from the current execution
 * and adds the trace initializer to the MdcInitializer set.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;

public final class ExecTraceModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ExecMdcModule());
        bind(ExecTraceContext.class).to(CurrentExecTraceContext.class);
        Multibinder.newSetBinder(binder(), MdcInitializer.class).addBinding().to(ExecTraceMdcInitializer.class);
    }

}
