/*
 * Pipeline stage that rejects a run whose forked Java runtime has a major version below 8, before
 * any later stage runs.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;

public final class JavaVersionCheck implements BlockingHandler {

    private final BlockingHandler next;


    public JavaVersionCheck(BlockingHandler next) {
        this.next = next;
    }


    @Override
    public void awaitEvent(ExecutionContext context) throws InterruptedException {
        // For example, major version 7 throws here, while 8 or higher continues down the chain.
        if (context.getRequest().getForkOptions().getJavaRuntime().getVersion().getMajorVersion() < 8) {
            throw new TestAccelerationException("Running JUnit Platform requires Java 8 or higher");
        }

        next.awaitEvent(context);
    }

}
