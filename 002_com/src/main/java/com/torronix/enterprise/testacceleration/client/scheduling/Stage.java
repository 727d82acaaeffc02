/*
 * A step in the scheduling chain that receives the execution context.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

public interface Stage {

    void awaitEvent(ExecutionContext ctx) throws InterruptedException;
}
