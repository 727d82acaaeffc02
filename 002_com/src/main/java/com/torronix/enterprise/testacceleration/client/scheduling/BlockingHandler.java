/*
 * Single-method callback that waits on an ExecutionContext and may be interrupted.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

public interface BlockingHandler {

    void awaitEvent(ExecutionContext context) throws InterruptedException;
}
