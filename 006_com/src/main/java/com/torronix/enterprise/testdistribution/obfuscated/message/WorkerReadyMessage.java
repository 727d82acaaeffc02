/*
 * Singleton message with no attributes: every instance equals every other and shares one constant
 * hash code.
 */
package com.torronix.enterprise.testdistribution.obfuscated.message;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public interface WorkerReadyMessage extends Message {
    Class<? extends WorkerReadyMessage> IMPLEMENTATION = WorkerReadyMessageImpl.class;
}
