/*
 * Runs asynchronous work to completion from plain blocking code. The constructor builds a Guice
 * injector from the execution, core and computing modules plus a caller module, exposes it as a
 * Ratpack registry and creates a ServiceManager over the Service and ServiceDependencies bindings
 * found there. runWork starts those services, forks one execution for the work and blocks the
 * calling thread until it ends, then returns its value or rethrows its error. The static helpers
 * build a harness, run one unit of work and close it.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.util.Modules;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.exec.internal.ExecThreadBinding;
import ratpack.func.Block;
import ratpack.func.Function;
import ratpack.guice.internal.InjectorRegistryBacking;
import ratpack.registry.Registry;
import ratpack.service.Service;
import ratpack.service.ServiceDependencies;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;
import ratpack.service.internal.DefaultEvent;
import ratpack.util.Exceptions;

public final class AppHarness implements AutoCloseable {

    public static void runOperation(Operation op) {
        runPromise(op.promise());
    }

    public static <E> void runEntryPointOperation(Module module, Class<E> entryType, Function<? super E, ? extends Operation> work) {
        runEntryPointPromise(module, entryType, entry -> work.apply(entry).promise());
    }

    public static <T> T runPromise(Promise<T> promise) {
        // The empty module adds no bindings, and the promise is returned as given, ignoring the
        // injector.
        return runWithModule(Modules.EMPTY_MODULE, injector -> promise);
    }

    public static <E, T> T runEntryPointPromise(Module module, Class<E> entryType, Function<? super E, ? extends Promise<T>> work) {
        // The entry point is looked up from the injector only when the work runs on the forked
        // execution.
        return runWithModule(module, injector -> work.apply(injector.getInstance(entryType)));
    }

    public static <T> T runWithModule(Module module, Function<? super Injector, ? extends Promise<T>> work) {
        try (AppHarness harness = new AppHarness(module)) {
            return harness.runWork(work);
        }
    }

    private final Injector injector;
    private final Registry registry;
    private final ExecController execController;
    private final ServiceManager services;

    public AppHarness(Module module) {
        this.injector = Guice.createInjector(
            new ExecControllerModule(),
            new ExecLifecycleModule(),
            new CoreModule(),
            new com.torronix.ratpack.exec.computing.ComputingModule(),
            module
        );
        this.registry = Registry.backedBy(new InjectorRegistryBacking(injector));
        this.execController = injector.getInstance(ExecController.class);
        this.services = Unchecked.call(() -> new ServiceManager(
            execController,
            ImmutableSet.copyOf(registry.getAll(Service.class)),
            ImmutableSet.copyOf(registry.getAll(ServiceDependencies.class)),
            false
        ));
    }

    public <E, T> T runEntryPoint(Class<E> entryType, Function<? super E, ? extends Promise<T>> work) {
        return runWork(injector -> work.apply(injector.getInstance(entryType)));
    }

    public <T> T runWork(Function<? super Injector, ? extends Promise<T>> work) {
        return Unchecked.call(() -> {
            // Holds the promise outcome, or an error the execution raised outside the promise; it
            // is read only after the latch opens.
            AtomicReference<Result<T>> resultRef = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);
            // The whole block runs with the calling thread bound to execController, and its return
            // value or exception becomes runWork's.
            return ExecThreadBinding.bindFor(true, execController, () -> {
                // Services are started on every runWork call, before the work is forked.
                services.start((StartEvent) new DefaultEvent(registry, false));
                // onComplete fires when the execution ends, whether it succeeded or failed, so the
                // latch opens once the work settles.
                execController.fork()
                    .onComplete(execution -> done.countDown())
                    .onError(throwable -> resultRef.set(Result.error(throwable)))
                    .start(execution -> work.apply(injector).result(resultRef::set));
                Exceptions.uncheck((Block) done::await);
                Result<T> result = resultRef.get();
                // When the execution ended without the promise yielding and without an error, null
                // is returned in place of a value.
                if (result == null) {
                    return null;
                }
                if (result.isError()) {
                    // The error is rethrown through Exceptions.uncheck, which wraps checked
                    // exceptions.
                    throw Exceptions.uncheck(result.getThrowable());
                }
                return result.getValue();
            });
        });
    }

    @Override
    public void close() {
        Unchecked.run(() -> {
            try {
                // The nested finally blocks make the injector and then the exec controller shut
                // down even when an earlier step throws.
                try {
                    services.stop((StopEvent) new DefaultEvent(registry, false));
                } finally {
                    InjectorShutdown.shutdown(injector);
                }
            } finally {
                ExecControllerShutdown.shutdown(execController);
            }
        });
    }

}
