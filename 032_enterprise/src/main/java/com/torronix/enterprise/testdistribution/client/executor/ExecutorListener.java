/*
 * Combines four listener roles into one type that executor providers receive.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.args.ArgumentListener;

public interface ExecutorListener extends ExecutionEventSource, ExecutorEventListener, ExecutorProcessListener, ArgumentListener {

}
