/*
 * Wires the work-executor service into the injector and installs the modules it depends on.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.workexec.WorkExecutorServiceConfig;
import com.torronix.ratpack.workexec.WorkExecutorServiceImpl;

import ratpack.exec.ExecController;

/**
 * Reusable bindings for {@link WorkExecutorService} based executors.
 */
public final class WorkExecutorModule extends BaseModule {

    @Override
    protected void configure() {
        // Injector setup fails unless another module binds ExecController.
        requireBinding(ExecController.class);
        install(new ExecutionCoreModule());
        install(new CacheModule2());
        install(new ClockModule());
        install(new LoggingModule());
        install(new ProfilerModule());
        // Registers WorkExecutorServiceConfig under the /workExec config path.
        ConfigValue.bindConfig(binder(), "/workExec", WorkExecutorServiceConfig.class);
        // Eager singleton, built at startup; the interface binding below reuses it.
        bind(WorkExecutorServiceImpl.class).asEagerSingleton();
        bind(WorkExecutorService.class).to(WorkExecutorServiceImpl.class);
    }

}
