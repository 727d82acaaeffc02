/*
 * Contract for obtaining an Executor by purpose string and ExecLane.
 */
package com.torronix.enterprise.edgenode;

import java.util.concurrent.Executor;

/**
 * Provides {@link java.util.concurrent.Executor} instances.
 */
public interface ExecutorProvider {

  Executor executorFor(String purpose, ExecLane lane);

}
