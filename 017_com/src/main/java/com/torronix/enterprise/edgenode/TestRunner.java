/*
 * Runs test work inside a full Guice and Ratpack setup. The constructor builds an injector from
 * the standard modules, overridden by the caller's module. It fetches the ExecController and
 * creates a ServiceLifecycle over all registered services. runInjectorWork starts the services,
 * forks one execution for the work, blocks the caller until it completes and rethrows any error.
 * close stops the services, closes the injector and shuts down the controller. The static helpers
 * wrap this in try-with-resources for one-shot runs.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Guice;
import com.google.inject.Injector;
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
import ratpack.service.internal.DefaultEvent;
import ratpack.util.Exceptions;

public final class TestRunner implements AutoCloseable {

  private final Injector injector;

  private final Registry registry;
  private final ExecController execController;
  private final ServiceLifecycle serviceLifecycle;

  /**
   * Runs the operation to completion without additional bindings.
   */
  public static void runOperation(Operation op) {
    TestRunner.runPromise(op.promise());
  }

  public static <E> void runWithEntryPoint(com.google.inject.Module module, Class<E> entryPointType, Function<? super E, ? extends Operation> work) {
    // Turns the Operation into a Promise, so only completion or failure matters.
    TestRunner.runEntryPointWithModule(module, entryPointType, (entryPoint) -> work.apply(entryPoint).promise());
  }

  public static <T> T runPromise(Promise<T> promise) {
    // Uses an empty module, so only the standard bindings are present.
    return runWithInjector(Modules.EMPTY_MODULE, injector -> promise);
  }

  public static <E, T> T runEntryPointWithModule(com.google.inject.Module module, Class<E> entryPointType, Function<? super E, ? extends Promise<T>> work) {
    return TestRunner.runWithInjector(
      module,
      injector -> {
        var entryPoint = injector.getInstance(entryPointType);
        return work.apply(entryPoint);
      }
    );
  }

  public static <T> T runWithInjector(com.google.inject.Module module, Function<? super Injector, ? extends Promise<T>> work) {
    try (var testRunner = new TestRunner(module)) {
      return testRunner.runInjectorWork(work);
    }
  }


  public TestRunner(com.google.inject.Module module) {
    // The caller's module overrides these, so a test can replace any standard binding.
    Modules.OverriddenModuleBuilder moduleBundle = Modules.override(
      new ExecControllerModule(),
      new EdgeNodeModule(),
      new LongComputeBundle(),
      new LongComputeModule(),
      new ObservationModule()
    );
    this.injector = Guice.createInjector(moduleBundle.with(module));
    this.registry = Registry.backedBy(new InjectorRegistryBacking(injector));
    this.execController = injector.getInstance(ExecController.class);
    this.serviceLifecycle = Unchecked.callUnchecked(() -> new ServiceLifecycle(execController,
      ImmutableSet.copyOf(registry.getAll(Service.class)),
      ImmutableSet.copyOf(registry.getAll(ServiceDependencies.class)),
      false
    ));
  }

  public <E, T> T runEntryPoint(Class<E> entryPointType, Function<? super E, ? extends Promise<T>> work) {
    return runInjectorWork(injector -> {
      var entryPoint = injector.getInstance(entryPointType);
      return work.apply(entryPoint);
    });
  }


  public <T> T runInjectorWork(Function<? super Injector, ? extends Promise<T>> work) {
    return Unchecked.callUnchecked(() -> {
      var resultRef = new AtomicReference<Result<T>>();
      var latch = new CountDownLatch(1);
      return ExecThreadBinding.bindFor(true, execController, () -> {
        // Services are started before the work is forked, so the work sees them running.
        serviceLifecycle.onStart(new DefaultEvent(registry, false));

        // onComplete fires after success or failure, so the latch is released. onError records
        // errors raised outside the promise chain.
        execController.fork().onComplete(execution -> latch.countDown())
          .onError(e -> resultRef.set(Result.error(e)))
          .start(execution -> {
            var promise = work.apply(injector);
            // The promise's value or error is stored for the waiting thread.
            promise.result(resultRef::set);
          });

        // Blocks the bound thread until the forked execution finishes.
        Exceptions.uncheck((Block) latch::await);

        var result = resultRef.get();
        // Null means nothing was recorded, for example when the promise never yields, and the
        // caller then gets null.
        if (result == null) {
          return null;
        }
        if (result.isError()) {
          // Checked throwables are rethrown unchecked.
          throw Exceptions.uncheck(result.getThrowable());
        }
        return result.getValue();
      });
    });
  }

  @Override
  public void close() {
    Unchecked.runUnchecked(() -> {
      try {
        // Nested finally blocks still close the injector if stopping services fails, and still
        // shut down the controller if closing fails.
        try {
          serviceLifecycle.onStop(new DefaultEvent(registry, false));
        } finally {
          Closeables2.closeAll(injector);
        }
      } finally {
        ExecControllers.shutdown(execController);
      }
    });
  }
}
