/*
 * Combines execution, file transfer, session and exclusion callbacks into the one listener type
 * that executor providers receive.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionListener;

public interface ExecutorListener extends
        ExecutionListener,
        ExecutorEventListener,
        SessionEventListener,
        ExclusionListener
{}
