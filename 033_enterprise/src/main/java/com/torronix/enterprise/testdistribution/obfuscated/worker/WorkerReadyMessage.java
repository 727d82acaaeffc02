/*
 * Field-free message from a worker; every instance compares equal and hashes to 0.
 */
package com.torronix.enterprise.testdistribution.obfuscated.worker;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface WorkerReadyMessage extends Message {

    Class<? extends WorkerReadyMessage> implementation = WorkerReadyMessageImpl.class;

}
