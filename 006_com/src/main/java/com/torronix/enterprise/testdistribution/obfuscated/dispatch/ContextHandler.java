/*
 * A processing step that receives an ExecutionContext; handling may block and be interrupted.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.ExecutionContext;

public interface ContextHandler {
    void handle(ExecutionContext context) throws InterruptedException;
}
