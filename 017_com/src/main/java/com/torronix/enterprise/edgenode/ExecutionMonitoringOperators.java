package com.torronix.enterprise.edgenode;

import java.time.Duration;

import ratpack.exec.Execution;
import ratpack.exec.Upstream;
import ratpack.func.Function;

public final class ExecutionMonitoringOperators {
  private ExecutionMonitoringOperators() {}

    /**
     * Returns an operator that ties a watch of the given duration to the current execution for the
     * life of the upstream.
     */
    public static <T> Function<Upstream<T>, Upstream<T>> watchExecution(Duration duration) {
      return upstream -> downstream -> {
        var execution = Execution.current();
        // The watch is closed when downstream receives its terminal signal. With no watcher
        // registered, upstream connects straight through and nothing is watched.
        execution.maybeGet(ExecutionWatcher.class)
            .ifPresentOrElse(watcher -> {
              var watch = watcher.watch(duration, execution);
              upstream.connect(downstream.closing(watch));
            }, () -> upstream.connect(downstream)
          );
      };
    }

    /**
     * Registered on an execution to start a watch. Closing the returned handle ends that watch.
     */
    interface ExecutionWatcher {
      AutoCloseable watch(Duration duration, Execution execution);
    }
}
