/*
 * Wraps an upstream so that, when the current execution holds an ExecutionWatcher, a watch for the
 * given duration opens as the upstream is connected and closes just before the terminal signal
 * goes downstream. Without a watcher, the upstream connects unchanged.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;

import ratpack.exec.Downstream;
import ratpack.exec.Execution;
import ratpack.exec.Upstream;
import ratpack.func.Function;
import ratpack.util.Exceptions;

public final class ExecutionMonitoringOperators {
  private ExecutionMonitoringOperators() {}

    public static <T> Function<Upstream<? extends T>, Upstream<T>> watchExecution(Duration duration) {
      return upstream -> downstream -> {
        var execution = Execution.current();
        // maybeGet lets executions with no registered watcher skip monitoring instead of failing.
        execution.maybeGet(ExecutionWatcher.class)
            .ifPresentOrElse(watcher -> {
              var watch = watcher.watch(duration, execution);
              Exceptions.uncheck(() -> upstream.connect(closing(downstream, watch)));
            }, () -> Exceptions.uncheck(() -> upstream.connect(downstream))
          );
      };
    }

    /**
     * The downstream that closes the watch before it passes on the terminal signal (Ratpack 1.9's
     * Downstream has no closing member).
     */
    private static <T> Downstream<T> closing(Downstream<T> downstream, AutoCloseable watch) {
      return new Downstream<T>() {
        @Override
        public void success(T value) {
          close();
          downstream.success(value);
        }

        @Override
        public void error(Throwable throwable) {
          close();
          downstream.error(throwable);
        }

        @Override
        public void complete() {
          close();
          downstream.complete();
        }

        // Runs first in each signal, so the watch ends before downstream code runs. If close
        // throws, the exception is rethrown unchecked and the signal is not passed on.
        private void close() {
          Exceptions.uncheck(watch::close);
        }
      };
    }

    interface ExecutionWatcher {
      AutoCloseable watch(Duration duration, Execution execution);
    }
}
