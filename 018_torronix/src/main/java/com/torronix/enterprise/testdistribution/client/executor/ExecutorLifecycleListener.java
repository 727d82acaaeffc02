/*
 * Adds agent start and stop notifications to the output callbacks it inherits.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.client.session.Agent;

public interface ExecutorLifecycleListener extends ExecutorOutputListener {
    void onExecutorStarted(Agent executor);

    void onExecutorStopped(Agent executor);
}
