/*
 * Combines lifecycle, transfer, executor-event and exclusion callbacks into the one listener type
 * that subscribe takes.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionListener;

public interface ExecutorListener extends
        ExecutorLifecycleListener,
        TransferListener,
        ExecutorEventListener,
        ExclusionListener {
}
